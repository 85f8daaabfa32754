/*
 * Sends the token to the splash endpoint through HttpData and reports back to an
 * OnLoadDataListListener. An ActivateBean goes to onSuccess and an error goes to onFailure, and
 * login returns before either callback runs.
 */
package com.almefen.recognition.mvp.home.model;

import com.almefen.recognition.base.OnLoadDataListListener;
import com.almefen.recognition.bean.ActivateBean;
import com.almefen.recognition.netdata.httpdata.HttpData;

import rx.Observer;

public class SplashModel {

    /**
     * The listener is a raw type, so onSuccess takes the ActivateBean as an untyped value and the
     * receiver must cast it.
     */
    public void login(String token, OnLoadDataListListener listener){
        HttpData.getInstance().getSplash(token, new Observer<ActivateBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                listener.onFailure( e);
            }

            @Override
            public void onNext(ActivateBean activateBean) {
                listener.onSuccess(activateBean);
            }
        });
    }


}
