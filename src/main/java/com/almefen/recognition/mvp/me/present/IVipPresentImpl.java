/*
 * Listener for VipModel: VipBean results arrive through onSuccess, pay results through
 * onPaySuccess, and errors through onFailure.
 */
package com.almefen.recognition.mvp.me.present;

import com.almefen.recognition.base.OnLoadDataListListener;
import com.almefen.recognition.bean.PayVipBean;
import com.almefen.recognition.bean.VipBean;

public interface IVipPresentImpl extends OnLoadDataListListener<VipBean> {

    void onPaySuccess(PayVipBean bean);
}
