/*
 * View that receives BaseBean results through BaseView, plus a separate callback for rename
 * results.
 */
package com.almefen.recognition.mvp.file.view;

import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.bean.BaseBean;

public interface RedactTextView extends BaseView<BaseBean> {

    void RenameNext(BaseBean bean);
}
