/*
 * Presenter for the VIP view over VipModel. Both getVip and getPayVip show progress and start a
 * request with this presenter as listener. Results come back through onSuccess or onPaySuccess,
 * which hide progress before updating the view, and a failure from either request goes to
 * onFailure.
 */
package com.almefen.recognition.mvp.me.present;

import com.almefen.recognition.bean.PayVipBean;
import com.almefen.recognition.bean.VipBean;
import com.almefen.recognition.mvp.me.model.VipModel;
import com.almefen.recognition.mvp.me.view.VipView;

public class VipPresent implements IVipPresentImpl {

    VipModel vipModel;
    VipView beanBaseView;

    public VipPresent(VipView beanBaseView) {
        this.beanBaseView = beanBaseView;
        vipModel = new VipModel();
    }

    @Override
    public void onSuccess(VipBean beans) {
        beanBaseView.hideProgress();
        beanBaseView.newDatas(beans);
    }

    @Override
    public void onFailure(Throwable e) {
        beanBaseView.hideProgress();
        beanBaseView.showLoadFailMsg(e);
    }



    public void getVip(String token) {
        beanBaseView.showProgress();
        vipModel.getMyVip(token, VipPresent.this);
    }

    /**
     * Progress is shared with getVip, so if the two requests overlap, the first reply hides it
     * while the other is still pending.
     */
    public void getPayVip(String token) {
        beanBaseView.showProgress();
        vipModel.getPayVip(token, VipPresent.this);
    }

    @Override
    public void onPaySuccess(PayVipBean bean) {
        beanBaseView.hideProgress();
        beanBaseView.onPaySuccess(bean);
    }
}
