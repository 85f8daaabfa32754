/*
 * Shows the splash image fading from half to full opacity over two seconds, then sends a device
 * activation request through SplashPresentImpl. The presenter answers through the BaseView
 * callbacks. newDatas stores the returned user, saves its id and opens MainActivity after one
 * second. showLoadFailMsg shows a toast and reveals the retry button, whose tap resends the
 * request. showAgreementDialog builds a full-screen dialog with two links; accepting stores the
 * dialog flag and opens the main screen after three seconds, and declining closes the app screen.
 */
package com.almefen.recognition.module.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almefen.myuitl.RomUtils;
import com.almefen.myuitl.SystemUtil;
import com.almefen.recognition.MyApplication;
import com.almefen.recognition.R;
import com.almefen.recognition.base.BaseActivity;
import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.bean.ActivateBean;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.module.main.MainActivity;
import com.almefen.recognition.module.me.HelpCenterActivity;
import com.almefen.recognition.mvp.home.present.SplashPresentImpl;
import com.almefen.recognition.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity implements BaseView<ActivateBean> {

    @BindView(R.id.img_splash)
    ImageView mImgSplash;
    /**
     * Retry button; it is visible only after a failed request and is hidden again on each tap.
     */
    @BindView(R.id.tautology)
    Button tautology;
    ObjectAnimator animator;
    SplashPresentImpl splashPresent;
    /**
     * Read once in initData and reused by every login attempt.
     */
    String deviceNumber;

    @Override
    protected void initData() {
        splashPresent = new SplashPresentImpl(this, this);
        deviceNumber = SystemUtil.getOnlyOneId(getApplicationContext());
        animator = ObjectAnimator.ofFloat(mImgSplash, "alpha", 0.5f, 1f);
        animator.setDuration(2000);
        animator.start();
        // Attaching the listener right after start still catches the end, because the animation
        // finishes 2000 ms later on this same thread.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The request is sent only after the fade completes, so the splash shows for at
                // least two seconds.
                login();
            }
        });
    }

    /**
     * Package-visible so GoToMainRunnable can call it; finish removes the splash from the back
     * stack, so Back from the main screen does not return here.
     */
    final void goToMainActivity() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Collects brand, device id, model, OS release and the stored user id, with an empty invite
     * code. ParamUtil.getParam turns the map into request parameters, and the presenter answers
     * through newDatas or showLoadFailMsg.
     */
    private void login() {
        Map<String, String> map = new HashMap<>();
        map.put("brand", RomUtils.getRomInfo().getName());
        map.put("deviceNumber", deviceNumber);
        map.put("phoneModel", SystemUtil.getSystemModel());
        map.put("inviteCode", "");
        map.put("phoneType", "Android");
        map.put("systemVersion", android.os.Build.VERSION.RELEASE);
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        splashPresent.login(ParamUtil.getParam(map));
    }

    /**
     * A tap hides the retry button until the activation request fails again, so one request is
     * sent per failure.
     */
    @OnClick(R.id.tautology)
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tautology:
                tautology.setVisibility(View.GONE);
                login();
                break;
        }
    }

    @Override
    public void newDatas(ActivateBean userBean) {
        // Stored application-wide for later screens.
        MyApplication.userBean = userBean;
        // The concatenation turns a null id into the text "null", so the "0" branch is reached
        // only when the id's text is empty.
        if (!TextUtils.isEmpty("" + userBean.getUserId())) {
            SharedPreferenceHelper.saveUserID(this, "" + userBean.getUserId());
        } else {
            SharedPreferenceHelper.saveUserID(this, "0");
        }
        // Both branches post the same one-second call to goToMainActivity, so the stored dialog
        // flag does not change the outcome here.
        if (SharedPreferenceHelper.getDialog()==0) {
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToMainActivity();
                }
            }, 1000);
        } else {
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToMainActivity();
                }
            }, 1000);
        }
    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        // Toast reads "network connection failed, please retry"; the revealed button lets the user
        // resend.
        ToastUtil.showTip("网络连接失败，请重试");
        tautology.setVisibility(View.VISIBLE);
    }

    /**
     * Builds and shows a non-cancelable full-screen dialog. It colors and links the first and last
     * 《…》 titles in its text to the user agreement and privacy policy pages.
     */
    private void showAgreementDialog() {
        final Dialog dialog = new Dialog(mActivity, R.style.HelpDialog);// 创建自定义样式dialog
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.set_gold_alert_item2, null);
        dialog.setContentView(layout);
        TextView content_tv = dialog.findViewById(R.id.content_tv);

        // Spans are applied to a copy of the layout's text and then set back onto the view.
        SpannableString spanableInfo = new SpannableString(content_tv.getText().toString());

        // Covers the first 《 through the matching 》, with +1 including the closing mark. For
        // "请阅读《用户协议》和《隐私政策》", indexOf gives 3 and 8, so the span is [3, 9). The text must contain
        // both marks, since -1 makes setSpan throw.
        spanableInfo.setSpan(new ForegroundColorSpan
                (Color.RED), content_tv.getText().toString().indexOf("《")
                , content_tv.getText().toString().indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Tapping the first title opens the bundled user-agreement page in HelpCenterActivity,
        // passing url and title extras.
        spanableInfo.setSpan(new ClickableSpan() { //点击事件
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(getApplicationContext(), HelpCenterActivity.class);
                intent.putExtra("url", "file:///android_asset/user_agreement.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }
        }, content_tv.getText().toString().indexOf("《"), content_tv.getText().toString().indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // lastIndexOf picks the second title; in the example above that is [10, 16). If the text
        // holds only one pair, both spans land on the same range.
        spanableInfo.setSpan(new ForegroundColorSpan
                        (Color.RED), content_tv.getText().toString().lastIndexOf("《")
                , content_tv.getText().toString().lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //隐私政策
        spanableInfo.setSpan(new ClickableSpan() { //点击事件
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getApplicationContext(), HelpCenterActivity.class);
                intent.putExtra("url", "file:///android_asset/xiaoBinPrivacy.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }
        }, content_tv.getText().toString().lastIndexOf("《"), content_tv.getText().toString().lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // A transparent highlight keeps the tapped link from flashing a background.
        content_tv.setHighlightColor(getResources().getColor(R.color.transparency));
        content_tv.setText(spanableInfo);
        //make effective to clickable to span,don't forget
        content_tv.setMovementMethod(LinkMovementMethod.getInstance());
        TextView content_tv1 = dialog.findViewById(R.id.content_tv1);


        // Declining closes the splash activity along with the dialog.
        dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                dialog.dismiss();
            }
        });
        // Accepting saves 1 as the dialog flag, which newDatas reads through getDialog, then opens
        // the main screen three seconds later.
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferenceHelper.saveDialog(SplashActivity.this, 1);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();                    }
                }, 3000);
                dialog.dismiss();
            }
        });
        // The dialog window fills the screen with a transparent background, so only the inflated
        // layout is drawn.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);// 表示点击屏幕或物理返回键，dialog不消失
        dialog.setCanceledOnTouchOutside(false); // 点击外部dialog不消失
        dialog.show();
    }
}
