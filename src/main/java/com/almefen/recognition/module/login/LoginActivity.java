/*
 * Runs the login screen, which offers QQ login, WeChat login, a separate login screen and a close
 * button, all through one click handler. For QQ, the Tencent SDK login result comes back through
 * onActivityResult into BaseUiListener. That listener stores the openid and access token, fetches
 * the QQ profile, and passes the profile JSON to loginQQWay. loginQQWay posts the profile and
 * device details to the server. On success it updates the shared MyApplication user state and the
 * saved user ID, then closes the screen. For WeChat, only an authorization request is sent.
 */
package com.almefen.recognition.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.almefen.myuitl.ClipBoardUtil;
import com.almefen.myuitl.LogUtil;
import com.almefen.myuitl.RomUtils;
import com.almefen.myuitl.SystemUtil;
import com.almefen.recognition.MyApplication;
import com.almefen.recognition.R;
import com.almefen.recognition.base.BaseActivity;
import com.almefen.recognition.bean.LoginBean;
import com.almefen.recognition.constant.Constant;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.netdata.httpdata.HttpData;
import com.almefen.recognition.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_iv)
    ImageView loginIv;
    @BindView(R.id.login_number_tv)
    TextView loginNumberTv;

    //qq
    private Tencent mTencent;
    //微信
    private IWXAPI mWxApi;
    /**
     * Static handle to the most recently initialised login screen, assigned in initData; nothing
     * in this class clears it after finish.
     */
    public static Activity instance;

    @Override
    protected int getLayoutId () {
        return R.layout.activity_login;
    }

    @Override
    protected void initData () {

        // The WeChat and QQ app IDs are read from Constant at this moment, so any IDs
        // HomeFragment.newDatas wrote there earlier are the ones used.
        mWxApi = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID);
        mWxApi.registerApp(Constant.WX_APP_ID);

        // Created here because loginQQ and the listeners call mTencent without a null check, so
        // this must run before any click arrives.
        mTencent = Tencent.createInstance(Constant.QQ_APP_ID, getApplicationContext());

        instance = this;
        // An asrSwitch of 1 hides both the entry to Login2Activity and its caption; any other
        // value shows them.
        if (MyApplication.userBean.getAsrSwitch()==1){
            loginIv.setVisibility(View.GONE);
            loginNumberTv.setVisibility(View.GONE);
        }else {
            loginIv.setVisibility(View.VISIBLE);
            loginNumberTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.login_close, R.id.login_wx_iv, R.id.login_qq_iv,
            R.id.login_wx_tv, R.id.login_iv})
    void OnClick (View v) {
        switch (v.getId()) {
            case R.id.login_close:
                finish();
                break;
            case R.id.login_wx_iv:
            case R.id.login_wx_tv:
                loginToWeiXin();
                break;
            case R.id.login_qq_iv:
                loginQQ();
                break;
            case R.id.login_iv:
                startActivity(new Intent(this,Login2Activity.class));
                break;
            default:
        }
    }

    //微信登录
    private void loginToWeiXin () {
        // Sends the authorization request only when the WeChat app is present; otherwise it just
        // shows a toast and nothing else happens.
        if (mWxApi != null && mWxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_微信登录";
            mWxApi.sendReq(req);
        } else {
            ToastUtil.showTip(getApplicationContext(), "未安装微信");
        }
    }

    private void loginQQ () {
        // An already valid session is logged out before logging in again, so every tap asks the
        // user for a fresh QQ authorization.
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", new BaseUiListener());
        } else {
            mTencent.logout(this);
            mTencent.login(this, "all", new BaseUiListener());

        }
    }

    private void loginQQWay(JSONObject object){
        // The openid comes from the Tencent instance, where BaseUiListener.onComplete stored it;
        // an empty value means that step failed, so no request is sent.
        String mOpenId = mTencent.getOpenId();
        if (TextUtils.isEmpty(mOpenId)) {
            ToastUtil.showTip(getApplicationContext(), R.string.qq_fail);
            return;
        }
        LogUtil.d("==--",""+object.toString());
        String onlyOneId = SystemUtil.getOnlyOneId(getApplicationContext());
        String nickName = object.getString("nickname");
        String avatar = object.getString("figureurl_qq_2");

        // Falls back to the figureurl_2 field when figureurl_qq_2 is empty.
        if (TextUtils.isEmpty(avatar)) {
            avatar = object.getString("figureurl_2");
        }
        String gender = object.getString("gender");
        Map<String, Object> params = new HashMap<>();
        params.put("avatar", avatar);
        params.put("brand", RomUtils.getRomInfo().getName());
        params.put("nickName", nickName);
        params.put("deviceNumber", onlyOneId);


        // Clipboard text is sent as the invite code only when it starts with "U"; for example
        // "U8842" is sent as is, while "hello" sends an empty string.
        if (ClipBoardUtil.paste(MyApplication.getInstance()).startsWith("U")) {
            params.put("inviteCode", ClipBoardUtil.paste(MyApplication.getInstance()));
        } else {
            params.put("inviteCode", "");
        }
        params.put("openid", mOpenId);
        params.put("phoneModel", SystemUtil.getSystemModel());
        params.put("phoneType", "Android");
        params.put("registerType", 2);
        // A gender of "男" is sent as sex 1, and any other value is sent as 2.
        params.put("sex", gender.equals("男") ? 1 : 2);

        // ParamUtil.getParam packs the map into the request; only onNext acts on the reply, so a
        // failed request leaves the screen open with no message.
        HttpData.getInstance().getLogin(ParamUtil.getParam(params), new Observer<LoginBean>() {
            @Override
            public void onCompleted () {
            }

            @Override
            public void onError (Throwable e) {
            }

            @Override
            public void onNext (LoginBean loginBean) {
                // Updates the shared user bean first, so other screens read the new user ID and
                // asrSwitch right after this screen closes.
                MyApplication.userBean.setUserId(loginBean.getUserId());
                MyApplication.userBean.setAsrSwitch(loginBean.getAsrSwitch());

                // The numeric user ID is saved as text, for example 42 becomes "42"; HomeFragment
                // treats a stored "0" as logged out.
                SharedPreferenceHelper.saveUserID(LoginActivity.this,loginBean.getUserId()+ "");
                // VIP is true only when the server returns exactly 1.
                MyApplication.IsVip = loginBean.getIsVip() == 1;
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        // 11101: QQ login request code
        if (requestCode == Constants.REQUEST_LOGIN) {
            if (resultCode == RESULT_OK) {
                // Only a successful QQ login result is handed to the SDK, which then calls a new
                // BaseUiListener; cancelled or failed results get no callback here.
                Tencent.handleResultData(data, new BaseUiListener());
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles the QQ authorization response, then starts the second, nested profile request whose
     * result feeds loginQQWay.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete (Object response) {

            try {
                // Storing the openid and token on mTencent is what makes getQQToken below and
                // getOpenId in loginQQWay see this login. If parsing fails, the exception is only
                // printed and the profile request still runs.
                String openID = ((org.json.JSONObject) response).getString("openid");
                mTencent.setOpenId(openID);
                mTencent.setAccessToken(((org.json.JSONObject) response).getString("access_token"), ((org.json.JSONObject) response).getString
                        ("expires_in"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //验证是否登陆成功
            QQToken qqToken = mTencent.getQQToken();
            // The profile request uses the token just stored, and its callback is a separate
            // listener from this authorization listener.
            UserInfo info = new UserInfo(getApplicationContext(), qqToken);
            info.getUserInfo(new IUiListener() {
                @Override
                public void onComplete (Object o) {
                    try {
                        // Empty profile text shows a failure toast. Otherwise the text is parsed
                        // with fastjson, and any parse or login exception is also reported as a
                        // failure.
                        if (!TextUtils.isEmpty(o.toString())) {
                            com.alibaba.fastjson.JSONObject object = JSON.parseObject(o.toString());
                            loginQQWay(object);
                        } else {
                            ToastUtil.showTip(getApplicationContext(), R.string.login_fail);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showTip(getApplicationContext(), R.string.login_fail);
                    }
                }

                @Override
                public void onError (UiError uiError) {
                    LogUtil.d("==--",uiError.errorMessage);
                    ToastUtil.showTip(getApplicationContext(), R.string.login_fail);
                }

                @Override
                public void onCancel () {
                    ToastUtil.showTip(getApplicationContext(), R.string.login_cancel);
                }
            });
        }


        @Override
        public void onError (UiError uiError) {
            ToastUtil.showTip(getApplicationContext(), R.string.qq_login_fail);
        }

        @Override
        public void onCancel () {
            ToastUtil.showTip(getApplicationContext(), R.string.login_cancel);
        }
    }
}
