/*
 * Runs two VIP network calls through HttpData and reports both to one IVipPresentImpl listener.
 * getMyVip delivers a VipBean to onSuccess. getPayVip delivers a PayVipBean to onPaySuccess, a
 * separate method because onSuccess is typed to VipBean. Errors from both calls go to the same
 * onFailure.
 */
package com.almefen.recognition.mvp.me.model;

import com.almefen.recognition.bean.PayVipBean;
import com.almefen.recognition.bean.VipBean;
import com.almefen.recognition.mvp.me.present.IVipPresentImpl;
import com.almefen.recognition.netdata.httpdata.HttpData;

import rx.Observer;

public class VipModel {
    public void getMyVip(String token, IVipPresentImpl onLoadDataListListener) {
        HttpData.getInstance().getMyVip(token, new Observer<VipBean>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onLoadDataListListener.onFailure( e);
            }

            @Override
            public void onNext(VipBean vipBean) {
                onLoadDataListListener.onSuccess(vipBean);
            }
        });
    }

    /**
     * This call is independent of getMyVip, so both can be in flight at once and their results
     * arrive in whatever order the network returns them.
     */
    public void getPayVip(String token, IVipPresentImpl iVipPresent) {
        HttpData.getInstance().getPayVip(token, new Observer<PayVipBean>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                iVipPresent.onFailure( e);
            }

            @Override
            public void onNext(PayVipBean vipBean) {
                iVipPresent.onPaySuccess(vipBean);
            }
        });
    }
}
