// A stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK, which can't be had here: no payment service exists, so it always answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "此环境没有支付宝支付服务，未支付");
        result.put("result", "");
        return result;
    }
}
