package com.almefen.recognition.mvp.me.present;

import android.content.Context;

import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.base.OnLoadDataListListener;
import com.almefen.recognition.bean.FeedBackMsgBean;
import com.almefen.recognition.mvp.me.model.FeedBackMsgMode;

/**
 * Uses the raw listener type, so onSuccess gets Object. The cast holds because getFeedBackMsg
 * passes only FeedBackMsgBean.
 */
public class FeedBackMsgPresentImpl implements OnLoadDataListListener {
    Context context;
    FeedBackMsgMode meModel;
    BaseView<FeedBackMsgBean> splashView;

    public FeedBackMsgPresentImpl(BaseView<FeedBackMsgBean> splashView, Context context) {
        this.splashView = splashView;
        meModel = new FeedBackMsgMode();
        this.context = context;
    }

    @Override
    public void onSuccess(Object bean) {
        splashView.newDatas((FeedBackMsgBean) bean);
        splashView.hideProgress();
    }

    @Override
    public void onFailure(Throwable e) {
        splashView.showLoadFailMsg(e);
        splashView.hideProgress();
    }

    /**
     * Shows progress first. Exactly one of onSuccess or onFailure hides it once the request
     * reports back.
     */
    public void index(String token) {
        splashView.showProgress();
        meModel.getFeedBackMsg(token, this);
    }
}
