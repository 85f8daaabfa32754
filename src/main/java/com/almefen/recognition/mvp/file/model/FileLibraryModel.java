/*
 * Sends one library fetch and three per-id file actions (delete, rename and pin to top) through
 * the HttpData singleton. Outcomes go to a single IFileLibraryPresentImpl listener. The fetch
 * delivers a FileBean to onSuccess. Each action delivers a BaseBean to its own callback
 * (DeleteNext, RenameNext or TopNext), so one presenter can serve all four requests. Every error
 * goes to the shared onFailure, so that call alone does not tell the listener which request
 * failed.
 */
package com.almefen.recognition.mvp.file.model;

import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.FileBean;
import com.almefen.recognition.mvp.file.present.IFileLibraryPresentImpl;
import com.almefen.recognition.netdata.httpdata.HttpData;

import rx.Observer;

public class FileLibraryModel {

    public void getFileLibrary(String id , final IFileLibraryPresentImpl iFileLibraryPresent){
        HttpData.getInstance().getFileLibrary(id, new Observer<FileBean>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                iFileLibraryPresent.onFailure(e);

            }

            @Override
            public void onNext(FileBean fileBean) {
                iFileLibraryPresent.onSuccess(fileBean);
            }
        });
    }

    public void getDelete(String id,final IFileLibraryPresentImpl listener){
        // Nothing here refreshes the library after a delete; the listener's DeleteNext decides
        // what to do with the returned BaseBean.
        HttpData.getInstance().getDeleteFile(id, new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);

            }
            @Override
            public void onNext(BaseBean fileBean) {
                listener.DeleteNext(fileBean);
            }
        });
    }


    public void getReName(String id,final IFileLibraryPresentImpl listener){
        // This is the same HttpData call as RedactTextModel.getReName, but here the result is
        // routed to IFileLibraryPresentImpl.RenameNext.
        HttpData.getInstance().getReName(id, new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }
            @Override
            public void onNext(BaseBean fileBean) {
                listener.RenameNext(fileBean);
            }
        });
    }

    public void getFileTop(String id,final IFileLibraryPresentImpl listener){

        HttpData.getInstance().getFileTop(id, new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);

            }
            @Override
            public void onNext(BaseBean fileBean) {
                listener.TopNext(fileBean);
            }
        });
    }
}
