package com.almefen.recognition.mvp.home.present;

import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.HomeBean;
import com.almefen.recognition.mvp.home.model.HomeModel;
import com.almefen.recognition.mvp.home.view.HomView;

/**
 * Calls showProgress before each request. Each result or error path then calls hideProgress after
 * forwarding to the view.
 */
public class HomePresent implements IHomePresent{

    HomeModel splashModel;
    HomView splashView;
    public HomePresent(HomView splashView) {
        this.splashView = splashView;
        splashModel = new HomeModel();
    }

    @Override
    public void onSuccess(HomeBean homeBean) {
        // The view gets the data before the progress is hidden. MePresent and VipPresent do the
        // reverse.
        splashView.newDatas(homeBean);
        splashView.hideProgress();
    }

    @Override
    public void onFailure(Throwable e) {
         splashView.showLoadFailMsg(e);
         splashView.hideProgress();
    }

    public void getIndex(String token) {
        splashView.showProgress();
        splashModel.getIndex(token,this);
    }

    /**
     * Delete results arrive here instead of onSuccess, so they reach the view's DeleteNext.
     */
    @Override
    public void DeleteNext(BaseBean msg) {
        splashView.DeleteNext(msg);
        splashView.hideProgress();
    }

    public void getDelete(String token) {
         splashView.showProgress();
        splashModel.getDelete(token,this);
    }

}
