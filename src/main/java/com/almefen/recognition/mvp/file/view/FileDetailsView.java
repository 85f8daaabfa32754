/*
 * View contract for a file-details screen: BaseView callbacks typed to FileBean.FileListBean, plus
 * two separate handlers that each receive an UploadFileBean.
 */
package com.almefen.recognition.mvp.file.view;

import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.bean.FileBean;
import com.almefen.recognition.bean.UploadFileBean;

public interface FileDetailsView extends BaseView<FileBean.FileListBean> {

    void onSuccess1(UploadFileBean bean);

    void onSuccess2(UploadFileBean bean);


}
