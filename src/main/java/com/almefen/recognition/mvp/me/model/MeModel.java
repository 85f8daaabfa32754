/*
 * Loads profile data for a token through HttpData, forwarding the MeBean to the listener's
 * onSuccess or the error to onFailure. The listener is typed to MeBean, so the receiver needs no
 * cast.
 */
package com.almefen.recognition.mvp.me.model;

import com.almefen.recognition.base.OnLoadDataListListener;
import com.almefen.recognition.bean.MeBean;
import com.almefen.recognition.netdata.httpdata.HttpData;

import rx.Observer;

public class MeModel {
    public void MyIndex(String token, OnLoadDataListListener<MeBean> onLoadDataListListener) {

        HttpData.getInstance().getMy(token, new Observer<MeBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onLoadDataListListener.onFailure(e);
            }

            @Override
            public void onNext(MeBean meBean) {
                onLoadDataListListener.onSuccess(meBean);
            }
        });
    }
}
