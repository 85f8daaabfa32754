package com.almefen.recognition.mvp.file.present;

import com.almefen.recognition.base.OnLoadDataListListener;
import com.almefen.recognition.bean.BaseBean;

/**
 * Adds a RenameNext callback to the generic success and failure listener, so one listener can also
 * take rename results.
 */
public interface IRedactTextImpl extends OnLoadDataListListener<BaseBean> {
    /**
     * 重命名
     */
    void RenameNext(BaseBean bean);

}
