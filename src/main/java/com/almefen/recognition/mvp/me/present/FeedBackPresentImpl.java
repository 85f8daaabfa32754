/*
 * Presenter for the feedback screen. The index method shows progress and starts FeedBackMode's
 * request with this presenter as listener. The callback hands the BaseBean or the error to the
 * view and then hides progress.
 */
package com.almefen.recognition.mvp.me.present;

import android.content.Context;

import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.base.OnLoadDataListListener;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.mvp.me.model.FeedBackMode;

public class FeedBackPresentImpl implements OnLoadDataListListener {
    Context context;
    FeedBackMode feedBackMode;
    BaseView<BaseBean> feedBackView;

    public FeedBackPresentImpl(BaseView<BaseBean> feedBackView, Context context) {
        this.feedBackView = feedBackView;
        feedBackMode = new FeedBackMode();
        this.context = context;
    }

    @Override
    public void onSuccess(Object bean) {
        // The raw listener delivers Object, and FeedBackMode passes only a BaseBean here, so the
        // cast holds.
        feedBackView.newDatas((BaseBean) bean);
        feedBackView.hideProgress();
    }

    @Override
    public void onFailure(Throwable e) {
        feedBackView.showLoadFailMsg(e);
        feedBackView.hideProgress();
    }

    public void index(String token) {
        feedBackView.showProgress();
        feedBackMode.getIndex(token, this);
    }
}
