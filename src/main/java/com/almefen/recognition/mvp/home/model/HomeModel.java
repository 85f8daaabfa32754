/*
 * Issues the home-screen network calls through the HttpData singleton and forwards each outcome to
 * an IHomePresent listener. Both methods pass the token straight through and return at once, and
 * results arrive later through the rx Observer. Errors from either call go to onFailure. A
 * HomeBean goes to onSuccess and a delete result goes to DeleteNext, so the listener can tell the
 * two calls apart.
 */
package com.almefen.recognition.mvp.home.model;

import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.HomeBean;
import com.almefen.recognition.mvp.home.present.IHomePresent;
import com.almefen.recognition.netdata.httpdata.HttpData;

import rx.Observer;

public class HomeModel {

    public void getIndex(String token, IHomePresent listener) {
        HttpData.getInstance().getHome(token, new Observer<HomeBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }

            @Override
            public void onNext(HomeBean modelHome) {
                listener.onSuccess(modelHome);
            }
        });
    }

    public void getDelete(String token, IHomePresent listener) {
        HttpData.getInstance().getDeleteFile(token, new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.onFailure( e);
            }

            @Override
            public void onNext(BaseBean bean) {
                // The result goes to DeleteNext, not onSuccess, because the listener's onSuccess
                // is typed to HomeBean while this result is a BaseBean.
                listener.DeleteNext(bean);
            }
        });

    }
}
