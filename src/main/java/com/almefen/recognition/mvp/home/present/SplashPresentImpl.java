/*
 * Connects a splash view to SplashModel. The login method shows progress and starts the request.
 * The model then calls back onSuccess or onFailure, and each callback updates the view and hides
 * progress.
 */
package com.almefen.recognition.mvp.home.present;

import android.content.Context;

import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.base.OnLoadDataListListener;
import com.almefen.recognition.bean.ActivateBean;
import com.almefen.recognition.mvp.home.model.SplashModel;

/**
 * Implemented as a raw OnLoadDataListListener, so onSuccess receives Object rather than
 * ActivateBean.
 */
public class SplashPresentImpl implements OnLoadDataListListener{

    SplashModel splashModel;
    Context context;
    BaseView<ActivateBean> splashView;
    public SplashPresentImpl(BaseView<ActivateBean> splashView, Context context) {
        this.context = context;
        this.splashView = splashView;
        splashModel = new SplashModel();
    }

    @Override
    public void onFailure(Throwable e) {
        splashView.showLoadFailMsg( e);
        splashView.hideProgress();
    }

    @Override
    public void onSuccess(Object bean) {
        // The cast relies on SplashModel passing only an ActivateBean; any other type would throw
        // ClassCastException.
        splashView.newDatas((ActivateBean) bean);
        splashView.hideProgress();
    }

    public void login(String token) {
        splashView.showProgress();
        splashModel.login(token,this);
    }
}
