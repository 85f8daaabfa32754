/*
 * Presenter for the feedback-message screen. The index method shows progress and asks
 * FeedBackMsgMode for the data with this presenter as listener. The callback then passes the
 * FeedBackMsgBean or the error to the view and hides progress.
 */
package com.almefen.recognition.mvp.me.present;

import android.content.Context;

import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.base.OnLoadDataListListener;
import com.almefen.recognition.bean.FeedBackMsgBean;
import com.almefen.recognition.mvp.me.model.FeedBackMsgMode;

public class FeedBackMsgPresentImpl implements OnLoadDataListListener {
    Context context;
    FeedBackMsgMode feedBackMsgMode;
    BaseView<FeedBackMsgBean> feedBackMsgView;

    public FeedBackMsgPresentImpl(BaseView<FeedBackMsgBean> feedBackMsgView, Context context) {
        this.feedBackMsgView = feedBackMsgView;
        feedBackMsgMode = new FeedBackMsgMode();
        this.context = context;
    }

    /**
     * The listener is implemented raw, so the result arrives as Object.
     */
    @Override
    public void onSuccess(Object bean) {
        // The cast holds because FeedBackMsgMode passes only a FeedBackMsgBean to onSuccess.
        feedBackMsgView.newDatas((FeedBackMsgBean) bean);
        feedBackMsgView.hideProgress();
    }

    @Override
    public void onFailure(Throwable e) {
        feedBackMsgView.showLoadFailMsg(e);
        feedBackMsgView.hideProgress();
    }

    public void index(String token) {
        feedBackMsgView.showProgress();
        feedBackMsgMode.getFeedBackMsg(token, this);
    }
}
