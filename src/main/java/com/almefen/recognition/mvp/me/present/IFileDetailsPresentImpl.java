/*
 * Listener contract for file-details loads: FileBean.FileListBean arrives through onSuccess, plus
 * two handlers that each take an UploadFileBean.
 */
package com.almefen.recognition.mvp.me.present;

import com.almefen.recognition.base.OnLoadDataListListener;
import com.almefen.recognition.bean.FileBean;
import com.almefen.recognition.bean.UploadFileBean;

public interface IFileDetailsPresentImpl extends OnLoadDataListListener<FileBean.FileListBean>{
    void onSuccess1(UploadFileBean bean);
    void onSuccess2(UploadFileBean bean);

}
