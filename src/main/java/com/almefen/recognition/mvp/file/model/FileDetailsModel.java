/*
 * Bridges three id-keyed requests on the shared HttpData singleton to one IFileDetailsPresentImpl
 * listener, wrapping each in an RxJava Observer. Every error goes to the listener's onFailure.
 * Each result goes to its own success callback (onSuccess, onSuccess1 or onSuccess2), so the
 * listener can tell which request answered. The completion signal is ignored, so the listener
 * hears only results and errors.
 */
package com.almefen.recognition.mvp.file.model;

import com.almefen.recognition.bean.FileBean;
import com.almefen.recognition.bean.UploadFileBean;
import com.almefen.recognition.mvp.me.present.IFileDetailsPresentImpl;
import com.almefen.recognition.netdata.httpdata.HttpData;

import rx.Observer;

public class FileDetailsModel {
    /**
     * 文字识别返回信息
     */
    public void getFileDetails(String id , final IFileDetailsPresentImpl onLoadDataListListener){
        // onCompleted can stay empty because onNext has already handed the result over. Under
        // RxJava rules an error ends the stream, so a failed request reaches only onFailure.
        HttpData.getInstance().getFileDetails(id, new Observer<FileBean.FileListBean>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                onLoadDataListListener.onFailure(e);

            }

            @Override
            public void onNext(FileBean.FileListBean fileBean) {
                onLoadDataListListener.onSuccess(fileBean);
            }
        });
    }

    public void getFileOrText(String id , final IFileDetailsPresentImpl iFileDetailsPresent) {
        HttpData.getInstance().getFileOrText(id, new Observer<UploadFileBean>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                iFileDetailsPresent.onFailure(e);
            }
            @Override
            public void onNext(UploadFileBean fileBean) {
                // Both this request and getFileOrWhile yield an UploadFileBean, so the numbered
                // callback is what keeps their results apart.
                iFileDetailsPresent.onSuccess1(fileBean);
            }
        });
    }

    public void getFileOrWhile(String id , final IFileDetailsPresentImpl iFileDetailsPresent) {
        HttpData.getInstance().getFileOrWhile(id, new Observer<UploadFileBean>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                iFileDetailsPresent.onFailure(e);
            }
            @Override
            public void onNext(UploadFileBean fileBean) {
                iFileDetailsPresent.onSuccess2(fileBean);
            }
        });
    }
}
