/*
 * Receives WeChat SDK callbacks for login and share results, shows a toast for each outcome and
 * then finishes. A successful login hands its code to a background thread that exchanges it for an
 * access token and openid, fetches the user profile and sends a login request to the app's server.
 * A successful server reply stores the user id, ASR switch and VIP flag in MyApplication, saves
 * the id to preferences and closes any open login screens; errors from that request are dropped.
 */
package com.almefen.recognition.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.almefen.myuitl.ClipBoardUtil;
import com.almefen.myuitl.LogUtil;
import com.almefen.myuitl.RomUtils;
import com.almefen.myuitl.SystemUtil;
import com.almefen.recognition.MyApplication;
import com.almefen.recognition.R;
import com.almefen.recognition.bean.LoginBean;
import com.almefen.recognition.constant.Constant;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.module.login.Login2Activity;
import com.almefen.recognition.module.login.LoginActivity;
import com.almefen.recognition.netdata.httpdata.HttpData;
import com.almefen.recognition.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observer;

/**
 * 微信登录、分享的回调页。登录：用 code 换 access_token 和 openid，取用户资料，再按 QQ 登录的方式登录自家服务器。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, false);
        // handleIntent passes the result to onReq or onResp; when the SDK does not handle the
        // intent, the activity closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when this activity is reused for a later callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Login results arrive as COMMAND_SENDAUTH and share results as COMMAND_SENDMESSAGE_TO_WX;
        // any other type just finishes the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The only path that continues the login; the cast holds because the type was
                // checked above.
                getAccessToken(((SendAuth.Resp) resp).code);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showTip(getApplicationContext(), R.string.login_cancel);
            } else {
                ToastUtil.showTip(getApplicationContext(), R.string.login_fail);
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtil.showTip("分享成功");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showTip("分享已取消");
            } else {
                ToastUtil.showTip("分享失败");
            }
        }
        // Finishing right away does not stop a login in progress, since the background thread
        // shows no UI through this activity.
        finish();
    }

    /**
     * 子线程里换取 access_token、openid 并获取用户资料
     */
    private void getAccessToken(final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A fresh client serves the two requests of this login.
                    OkHttpClient client = new OkHttpClient();
                    JSONObject token = get(client, Constant.WX_API_URL + "sns/oauth2/access_token?appid="
                            + Constant.WX_APP_ID + "&secret=" + Constant.WX_SECRET + "&code=" + code
                            + "&grant_type=authorization_code");
                    // A failed exchange returns no openid, so a missing or empty one becomes an
                    // exception carrying the whole reply for the log.
                    String openId = token.getString("openid");
                    if (TextUtils.isEmpty(openId)) {
                        throw new IllegalStateException(token.toString());
                    }
                    // The profile request needs the token from the first reply, so the two calls
                    // run in order on this thread.
                    JSONObject userInfo = get(client, Constant.WX_API_URL + "sns/userinfo?access_token="
                            + token.getString("access_token") + "&openid=" + openId);
                    loginWxWay(openId, userInfo);
                } catch (Exception e) {
                    LogUtil.d("==--", "" + e.getMessage());
                    // The failure toast goes through the application's mHandler rather than being
                    // shown directly from this worker thread.
                    MyApplication.getInstance().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showTip(MyApplication.getInstance(), R.string.login_fail);
                        }
                    });
                }
            }
        }).start();
    }

    private static JSONObject get(OkHttpClient client, String url) throws Exception {
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        try {
            // Reads the whole body as JSON; the finally block closes the response even when
            // reading or parsing throws.
            return JSON.parseObject(response.body().string());
        } finally {
            response.close();
        }
    }

    /**
     * 与 QQ 登录相同的参数，registerType 为 1（微信）；微信的 sex 本身就是 1 男 2 女
     */
    private void loginWxWay(String openId, JSONObject object) {
        Map<String, Object> params = new HashMap<>();
        params.put("avatar", object.getString("headimgurl"));
        params.put("brand", RomUtils.getRomInfo().getName());
        params.put("nickName", object.getString("nickname"));
        params.put("deviceNumber", SystemUtil.getOnlyOneId(MyApplication.getInstance()));
        // Clipboard text starting with "U" is sent as the invite code, anything else as an empty
        // code; the clipboard is read twice.
        if (ClipBoardUtil.paste(MyApplication.getInstance()).startsWith("U")) {
            params.put("inviteCode", ClipBoardUtil.paste(MyApplication.getInstance()));
        } else {
            params.put("inviteCode", "");
        }
        params.put("openid", openId);
        params.put("phoneModel", SystemUtil.getSystemModel());
        params.put("phoneType", "Android");
        params.put("registerType", 1);
        // A profile sex of 1 stays 1; 2 and any other value, including 0 when the field is
        // missing, become 2.
        params.put("sex", object.getIntValue("sex") == 1 ? 1 : 2);

        // ParamUtil turns the map into request parameters; only onNext acts, so completion and
        // errors do nothing here.
        HttpData.getInstance().getLogin(ParamUtil.getParam(params), new Observer<LoginBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(LoginBean loginBean) {
                MyApplication.userBean.setUserId(loginBean.getUserId());
                MyApplication.userBean.setAsrSwitch(loginBean.getAsrSwitch());
                SharedPreferenceHelper.saveUserID(MyApplication.getInstance(), loginBean.getUserId() + "");
                // Any value other than 1 counts as not VIP.
                MyApplication.IsVip = loginBean.getIsVip() == 1;
                // Each login screen is reached through its static instance field, and either may
                // be null when that screen is not open.
                if (LoginActivity.instance != null) {
                    LoginActivity.instance.finish();
                }
                if (Login2Activity.instance != null) {
                    Login2Activity.instance.finish();
                }
            }
        });
    }
}
