/*
 * Issues two id-keyed HttpData requests and reports both to one IRedactTextImpl listener. Both
 * return a BaseBean, so only the callback separates them: getRedactText answers through onSuccess
 * and getReName through RenameNext. An error from either goes to onFailure.
 */
package com.almefen.recognition.mvp.file.model;

import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.mvp.file.present.IRedactTextImpl;
import com.almefen.recognition.netdata.httpdata.HttpData;

import rx.Observer;

public class RedactTextModel {

    public void getRedactText(String id , final IRedactTextImpl iRedactText){
        HttpData.getInstance().getRedactText(id, new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                iRedactText.onFailure(e);
            }
            @Override
            public void onNext(BaseBean baseBean) {
                iRedactText.onSuccess(baseBean);
            }
        });
    }

    public void getReName(String id, final IRedactTextImpl listener) {
        // Shares HttpData.getReName with FileLibraryModel; only the listener type and the callback
        // it reaches differ.
        HttpData.getInstance().getReName(id, new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }
            @Override
            public void onNext(BaseBean baseBean) {
                listener.RenameNext(baseBean);
            }
        });
    }
}
