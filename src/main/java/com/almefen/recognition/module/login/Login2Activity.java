/*
 * A login screen offering three ways in: phone number plus SMS code, WeChat authorization and QQ
 * authorization. Clicks arrive in OnClick, which checks the phone and code fields before calling
 * getLogin or getCode; getCode starts a 60-second countdown on the send button once the server
 * replies. On the QQ path, Tencent.login's result comes back through onActivityResult to
 * BaseUiListener, which stores the token in mTencent, fetches the QQ profile and passes it to
 * loginQQWay for the server login. Successful phone and QQ logins both write the user ID, ASR
 * switch and VIP flag into MyApplication and the saved preferences, while the WeChat path only
 * sends an authorization request from here.
 */
package com.almefen.recognition.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.LoginBean;
import com.almefen.recognition.constant.Constant;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.netdata.httpdata.HttpData;
import com.almefen.recognition.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class Login2Activity extends BaseActivity {

    @BindView(R.id.login_name)
    EditText login_name;
    @BindView(R.id.login_pass)
    EditText login_pass;
    @BindView(R.id.send_verify_tv)
    TextView mSendVerifyTv;

    /**
     * Created in initData; loginQQ, the QQ listeners and loginQQWay use it to hold the session,
     * open ID and token.
     */
    private Tencent mTencent;
    /**
     * WeChat API handle registered with the app ID in initData; loginToWeiXin checks it before
     * sending.
     */
    private IWXAPI mWxApi;

    /**
     * Holds the most recent instance of this screen; assigned in initData, cleared when it is
     * destroyed.
     */
    public static Activity instance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login2;
    }

    @Override
    protected void initData() {

        // Registers the app ID with WeChat so later authorization requests can be sent through
        // this handle.
        mWxApi = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID);
        mWxApi.registerApp(Constant.WX_APP_ID);

        mTencent = Tencent.createInstance(Constant.QQ_APP_ID, this.getApplicationContext());

        instance = this;

    }

    /**
     * Five views route here; the one with id login_wx_tv submits the phone number and code, while
     * login_iv starts WeChat authorization.
     */
    @OnClick({R.id.login_close, R.id.login_iv, R.id.login_qq_iv, R.id.login_wx_tv, R.id.send_verify_tv})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.login_close:
                finish();
                break;
            case R.id.login_iv:
                loginToWeiXin();
                break;
            case R.id.login_qq_iv:
                loginQQ();
                break;
            case R.id.login_wx_tv:
                // An empty phone field stops here with a tip, before any network call; the code
                // field is checked next.
                if(TextUtils.isEmpty(login_name.getText().toString())){
                    ToastUtil.showTip("请输入手机号");
                    return;
                }
                if(TextUtils.isEmpty(login_pass.getText().toString())){
                    ToastUtil.showTip("请输入验证码");
                    return;
                }

                getLogin(login_name.getText().toString(),login_pass.getText().toString());
                break;
            case R.id.send_verify_tv:
                // Only the phone number is needed to request a code.
                if(TextUtils.isEmpty(login_name.getText().toString())){
                    ToastUtil.showTip("请输入手机号");
                    return;
                }
                getCode();
                break;
        }
    }

    /**
     * On success this copies the user ID, ASR switch and VIP flag into MyApplication, saves the
     * ID, and closes both login screens. On an error the screen stays open with a failure tip.
     */
    private void getLogin(String telphone,String code){

        // The server receives the phone number under "telphone" and the SMS code under "code",
        // wrapped by ParamUtil.getParam.
        Map<String, Object> params = new HashMap<>();
        params.put("telphone", telphone);
        params.put("code", code);


        HttpData.getInstance().getPhoneLogin(ParamUtil.getParam(params), new Observer<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showTip(Login2Activity.this.getApplicationContext(), R.string.login_fail);
            }

            @Override
            public void onNext(LoginBean userBean) {
                MyApplication.userBean.setUserId(userBean.getUserId());
                MyApplication.userBean.setAsrSwitch(userBean.getAsrSwitch());
                // Stored as a string; getUserID returns "0" until this runs.
                SharedPreferenceHelper.saveUserID(Login2Activity.this, userBean.getUserId()+"");
                // Any isVip value other than 1 counts as not VIP.
                MyApplication.IsVip = userBean.getIsVip() == 1 ? true : false;
                // Closes the first login screen as well as this one, whereas the QQ path closes
                // only this screen.
                LoginActivity.instance.finish();
                Login2Activity.this.finish();

            }
        });
    }

    /**
     * The countdown starts only after the server answers. If the send fails, a tip says so and the
     * button stays clickable.
     */
    private void getCode(){

        Map<String, Object> params = new HashMap<>();
        // Reads the field again rather than taking a parameter; OnClick has already checked it is
        // not empty.
        params.put("telphone", login_name.getText().toString());


        HttpData.getInstance().getCode(ParamUtil.getParam(params), new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showTip("验证码发送失败");
            }

            @Override
            public void onNext(BaseBean baseBean) {

                startCountDown();
                ToastUtil.showTip("验证码发送成功");

            }
        });
    }

    /**
     * Live countdown, if any; cleared in onFinish and cancelled in onDestroy.
     */
    private CountDownTimer mCountDownTimer;

    private void startCountDown() {
        // Disabled first so the button cannot request another code while the timer runs.
        mSendVerifyTv.setClickable(false);
        // Sixty seconds in total, one tick per second.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division drops the fraction, so 45,500 ms left shows as "45秒".
                String time = (l / 1000) + "秒";
                mSendVerifyTv.setText(time);
            }

            @Override
            public void onFinish() {
                mSendVerifyTv.setClickable(true);
                mSendVerifyTv.setText(R.string.get_code_one);
                // The timer has already ended here; cancelling and nulling just drop the reference
                // so onDestroy finds nothing to stop.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks that would otherwise keep writing to the button after the screen is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Clears the static only when it still points at this screen, so a newer instance set in
        // its own initData is not lost.
        if (instance == this) {
            instance = null;
        }
    }

    private void loginToWeiXin() {
        // Sends the request only when WeChat is installed; otherwise a tip is shown and nothing is
        // sent. The reply is not handled in this class.
        if (null != mWxApi && mWxApi.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks WeChat for the user profile scope; the state string is returned
            // with WeChat's reply.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_微信登录";
            mWxApi.sendReq(req);
        } else {
            ToastUtil.showTip(getApplicationContext(), "未安装微信");
        }
    }

    private void loginQQ() {
        // With a still-valid session it logs out first, so each tap starts a fresh QQ
        // authorization with scope "all".
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", new BaseUiListener());
        } else {
            mTencent.logout(this);
            mTencent.login(this, "all", new BaseUiListener());
        }
    }

    /**
     * Receives the QQ authorization outcome, both from Tencent.login and from handleResultData in
     * onActivityResult.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onError(UiError e) {
            ToastUtil.showTip(Login2Activity.this.getApplicationContext(), R.string.qq_login_fail);
        }

        @Override
        public void onCancel() {
            ToastUtil.showTip(Login2Activity.this.getApplicationContext(), R.string.login_cancel);
        }

        @Override
        public void onComplete(Object response) {

            try {
                //获得的数据是JSON格式的，获得你想获得的内容
                String openID = ((org.json.JSONObject) response).getString("openid");
                // Open ID and token go into mTencent before getQQToken below, so the token passed
                // to UserInfo carries them.
                mTencent.setOpenId(openID);
                String accessToken = ((org.json.JSONObject) response).getString("access_token");
                String expires = ((org.json.JSONObject) response).getString("expires_in");
                mTencent.setAccessToken(accessToken, expires);

            } catch (Exception e) {
                e.printStackTrace();
            }

            //到此已经获得OpneID以及other code 有了他们才能跟获取的用户信息相对应

            final QQToken qqToken = mTencent.getQQToken();
            final UserInfo info = new UserInfo(Login2Activity.this.getApplicationContext(), qqToken);
            info.getUserInfo(new IUiListener() {

                @Override
                public void onError(UiError e) {
                    LogUtil.d("==--", e.errorMessage);
                    ToastUtil.showTip(Login2Activity.this.getApplicationContext(), R.string.login_fail);
                }

                @Override
                public void onComplete(final Object response) {
                    try {
                        // An empty profile reply is treated as a failed login.
                        if (!TextUtils.isEmpty(response.toString())) {
                            // Parsed with fastjson here, not org.json, because loginQQWay takes a
                            // fastjson JSONObject.
                            final JSONObject obj = JSON.parseObject(response.toString());
                            loginQQWay(obj);
                        } else {
                            ToastUtil.showTip(Login2Activity.this.getApplicationContext(), R.string.login_fail);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showTip(Login2Activity.this.getApplicationContext(), R.string.login_fail);
                    }
                }

                @Override
                public void onCancel() {
                    ToastUtil.showTip(Login2Activity.this.getApplicationContext(), R.string.login_cancel);
                }
            });
        }


    }

    private void loginQQWay(JSONObject obj) {

        String openId = mTencent.getOpenId();
        // Without an open ID there is nothing to log in with, so only a tip is shown.
        if (TextUtils.isEmpty(openId)) {
            ToastUtil.showTip(this.getApplicationContext(), R.string.qq_fail);
        } else {
            LogUtil.d("==--", obj.toString());
            String deviceNumber = SystemUtil.getOnlyOneId(this.getApplicationContext());
            final String nickname = obj.getString("nickname");
            final String figureurl = obj.getString("figureurl_qq_2");
            // Prefers figureurl_qq_2 and falls back to figureurl_2 when it is empty.
            final String avatar =TextUtils.isEmpty(figureurl)?obj.getString("figureurl_2"):figureurl;
            final String gender = obj.getString("gender");

            Map<String, Object> params = new HashMap<>();
            params.put("avatar", avatar);
            params.put("brand", RomUtils.getRomInfo().getName());
            params.put("nickName", nickname);
            params.put("deviceNumber", deviceNumber);
            String inviteCodeStr = ClipBoardUtil.paste(MyApplication.getInstance());
            // Clipboard text starting with "U" is sent as the invite code; for example "U123" goes
            // through, while "ABC" becomes an empty string.
            if (inviteCodeStr.startsWith("U")) {
                params.put("inviteCode", ClipBoardUtil.paste(MyApplication.getInstance()));
            } else {
                params.put("inviteCode", "");
            }

            params.put("openid", openId);
            params.put("phoneModel", SystemUtil.getSystemModel());
            params.put("phoneType", "Android");
            params.put("registerType", 2);
            // Gender "男" maps to 1; any other string maps to 2.
            params.put("sex", gender.equals("男") ? 1 : 2);


            HttpData.getInstance().getLogin(ParamUtil.getParam(params), new Observer<LoginBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showTip(Login2Activity.this.getApplicationContext(), R.string.login_fail);
                }

                @Override
                public void onNext(LoginBean userBean) {
                    MyApplication.userBean.setUserId(userBean.getUserId());
                    MyApplication.userBean.setAsrSwitch(userBean.getAsrSwitch());
                    SharedPreferenceHelper.saveUserID(Login2Activity.this, userBean.getUserId()+"");
                    MyApplication.IsVip = userBean.getIsVip() == 1 ? true : false;
                    Login2Activity.this.finish();

                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the QQ login request code is handled; its result goes to a new BaseUiListener,
        // which then runs the same profile fetch as a direct callback.
        if (requestCode == Constants.REQUEST_LOGIN) {
            // A cancelled or failed activity result never reaches the listener.
            if (resultCode == RESULT_OK) {
                Tencent.handleResultData(data, new BaseUiListener());
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
