package com.almefen.recognition.mvp.me.present;

import android.content.Context;

import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.base.OnLoadDataListListener;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.mvp.me.model.FeedBackMode;

/**
 * Uses the raw listener type. onSuccess relies on FeedBackMode passing only BaseBean.
 */
public class FeedBackPresentImpl implements OnLoadDataListListener {
    Context context;
    FeedBackMode meModel;
    BaseView<BaseBean> splashView;

    public FeedBackPresentImpl(BaseView<BaseBean> splashView, Context context) {
        this.splashView = splashView;
        meModel = new FeedBackMode();
        this.context = context;
    }

    @Override
    public void onSuccess(Object bean) {
        splashView.newDatas((BaseBean) bean);
        splashView.hideProgress();
    }

    @Override
    public void onFailure(Throwable e) {
        splashView.showLoadFailMsg(e);
        splashView.hideProgress();
    }

    public void index(String token) {
        splashView.showProgress();
        meModel.getIndex(token, this);
    }
}
