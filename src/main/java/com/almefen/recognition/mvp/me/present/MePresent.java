/*
 * Presenter for the profile view. getIndex shows progress and starts MeModel.MyIndex with this
 * presenter as listener. The callback hides progress first and then hands the MeBean or the error
 * to the view.
 */
package com.almefen.recognition.mvp.me.present;

import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.base.OnLoadDataListListener;
import com.almefen.recognition.bean.MeBean;
import com.almefen.recognition.mvp.me.model.MeModel;

public class MePresent implements OnLoadDataListListener<MeBean> {

    MeModel meModel;
    BaseView<MeBean> beanBaseView;

    public MePresent(BaseView<MeBean> beanBaseView) {
        this.beanBaseView = beanBaseView;
        meModel = new MeModel();
    }

    @Override
    public void onSuccess(MeBean beans) {
        beanBaseView.hideProgress();
        beanBaseView.newDatas(beans);
    }

    @Override
    public void onFailure(Throwable e) {
        beanBaseView.hideProgress();
        beanBaseView.showLoadFailMsg(e);
    }

    public void getIndex(String token) {
        beanBaseView.showProgress();
        // MePresent.this is the same object as this here, and it is the listener that receives the
        // result.
        meModel.MyIndex(token, MePresent.this);
    }

}
