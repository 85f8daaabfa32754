/*
 * Fetches feedback messages for the token through HttpData, passing the FeedBackMsgBean to
 * onSuccess or the error to onFailure. The request is asynchronous, and the raw listener type
 * leaves the receiver to cast the result.
 */
package com.almefen.recognition.mvp.me.model;

import com.almefen.recognition.base.OnLoadDataListListener;
import com.almefen.recognition.bean.FeedBackMsgBean;
import com.almefen.recognition.netdata.httpdata.HttpData;

import rx.Observer;

public class FeedBackMsgMode {
    public void getFeedBackMsg(String token, OnLoadDataListListener listener){
        HttpData.getInstance().getFeedBackMsg(token, new Observer<FeedBackMsgBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                listener.onFailure( e);
            }

            @Override
            public void onNext(FeedBackMsgBean modelFeedBack) {
                listener.onSuccess(modelFeedBack);
            }
        });
    }
}
