/*
 * Extends BaseView typed to VipBean and adds a callback that receives the PayVipBean after payment
 * succeeds.
 */
package com.almefen.recognition.mvp.me.view;

import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.bean.PayVipBean;
import com.almefen.recognition.bean.VipBean;

public interface VipView extends BaseView<VipBean>{

    //支付成功
    void onPaySuccess(PayVipBean payVipBean);

}
