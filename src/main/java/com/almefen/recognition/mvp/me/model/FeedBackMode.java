/*
 * Sends the token to the feedback endpoint through HttpData. The returned BaseBean goes to the
 * listener's onSuccess and any error goes to onFailure. Because the listener is raw, the receiver
 * sees the result as Object.
 */
package com.almefen.recognition.mvp.me.model;

import com.almefen.recognition.base.OnLoadDataListListener;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.netdata.httpdata.HttpData;

import rx.Observer;

public class FeedBackMode {
    public void getIndex(String token, OnLoadDataListListener listener){
        HttpData.getInstance().getFeedBack(token, new Observer<BaseBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                listener.onFailure( e);
            }

            @Override
            public void onNext(BaseBean modelFeedBack) {
                listener.onSuccess(modelFeedBack);
            }
        });
    }
}
