/*
 * Takes the pay result that the payment SDK hands back through this activity's intent, turns it
 * into the app's VIP state, and closes. onCreate builds the API object with the app id and lets it
 * parse the starting intent. If the SDK does not handle that intent, the activity finishes at
 * once. onNewIntent sends a later intent down the same path. The SDK then calls onResp, which
 * reacts only to pay responses.
 */
package com.almefen.recognition.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.almefen.recognition.MyApplication;
import com.almefen.recognition.R;
import com.almefen.recognition.constant.Constant;
import com.almefen.recognition.event.VipEvent;
import com.almefen.recognition.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调页，结果处理与支付宝支付一致。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 为0则代表支付成功
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                MyApplication.IsVip = true;
                EventBus.getDefault().post(new VipEvent(true));
                ToastUtil.showTip(R.string.pay_vip_success);
            } else {
                EventBus.getDefault().post(new VipEvent(false));
                ToastUtil.showTip(R.string.pay_vip_fail);
            }
        }
        // Sits outside the type check, so the activity closes after every response it is given,
        // pay or not.
        finish();
    }
}
