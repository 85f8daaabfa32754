/*
 * Presenter between HomView and HomeModel. Each public request shows progress and hands the token
 * to the model with this presenter as listener. When the model's callback arrives, the presenter
 * relays the result to the view and then hides progress. Load and delete share one view and one
 * failure path.
 */
package com.almefen.recognition.mvp.home.present;

import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.HomeBean;
import com.almefen.recognition.mvp.home.model.HomeModel;
import com.almefen.recognition.mvp.home.view.HomView;

public class HomePresent implements IHomePresent{

    HomeModel homeModel;
    HomView homeView;
    public HomePresent(HomView homeView) {
        this.homeView = homeView;
        homeModel = new HomeModel();
    }

    @Override
    public void onSuccess(HomeBean homeBean) {
        homeView.newDatas(homeBean);
        homeView.hideProgress();
    }

    @Override
    public void onFailure(Throwable e) {
         // A failure from getIndex and a failure from getDelete both arrive here, so the view
         // cannot tell which request failed.
         homeView.showLoadFailMsg(e);
         homeView.hideProgress();
    }

    public void getIndex(String token) {
        homeView.showProgress();
        homeModel.getIndex(token,this);
    }

    @Override
    public void DeleteNext(BaseBean msg) {
        homeView.DeleteNext(msg);
        homeView.hideProgress();
    }

    /**
     * The delete result comes back through DeleteNext, not onSuccess.
     */
    public void getDelete(String token) {
         homeView.showProgress();
        homeModel.getDelete(token,this);
    }

}
