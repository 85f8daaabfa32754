/*
 * Covers app start with an unreachable server, the home screen's banners and entries, sign-in by
 * phone code, QQ and WeChat, and the help pages, all under Robolectric against a test server that
 * can be taken offline and asked for the SMS code it issued. Helpers wait for the home banners to
 * load, read the next activity the application was asked to start, and find and tap a banner page
 * by the type stored in its tag. Some tests set static app fields beforehand so the home load can
 * be seen overwriting them.
 */
package com.almefen.recognition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almefen.recognition.adapter.ImageAdapter;
import com.almefen.recognition.bean.BannerListBean;
import com.almefen.recognition.constant.Constant;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.module.login.Login2Activity;
import com.almefen.recognition.module.login.LoginActivity;
import com.almefen.recognition.module.main.ImportAudioActivity;
import com.almefen.recognition.module.main.InterpretActivity;
import com.almefen.recognition.module.main.MainActivity;
import com.almefen.recognition.module.main.VoiceChangeTextActivity;
import com.almefen.recognition.module.me.HelpCenterActivity;
import com.almefen.recognition.module.me.OpenMembersActivity;
import com.almefen.recognition.module.splash.SplashActivity;
import com.almefen.recognition.module.tool.InstrumentActivity;
import com.almefen.recognition.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 启动失败重试、首页（横幅、入口）、手机号/QQ/微信登录、帮助页。 */
public class LoginHomeTest extends AppTest {

    /** Starts the app and waits until the home tab has its banners from api/index. */
    private static MainActivity startHome() {
        MainActivity main = startApp();
        // Polls until the banner has an adapter, which is taken as the sign that the home data
        // arrived.
        waitUntil(() -> ((Banner) main.findViewById(R.id.banner)).getAdapter() != null);
        return main;
    }

    /** The class of the next activity the app starts (not built). */
    private static String nextStarted() {
        Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the polled intent. Robolectric's
        // getNextStartedActivity removes each intent it returns, so repeated calls move through
        // the start queue.
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Intents without a component, such as implicit ones, are reported by their action instead
        // of a class name.
        return started[0].getComponent() == null ? started[0].getAction() : started[0].getComponent().getClassName();
    }

    /** Waits until the banner shows an item of the given type, then taps it. */
    private static void tapBanner(MainActivity main, int type) {
        Banner banner = main.findViewById(R.id.banner);
        View[] item = new View[1];
        waitUntil(() -> {
            // ViewPager2's first child is its internal RecyclerView, whose children are the bound
            // pages.
            RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
            for (int i = 0; i < pages.getChildCount(); i++) {
                // The banner library stores each page's data under banner_data_key. Pages are
                // matched on the BannerListBean type, and if several match, the last one wins.
                Object data = pages.getChildAt(i).getTag(com.youth.banner.R.id.banner_data_key);
                if (data instanceof BannerListBean && ((BannerListBean) data).getType() == type) {
                    item[0] = pages.getChildAt(i);
                }
            }
            return item[0] != null;
        });
        item[0].performClick();
        // Runs pending main-looper tasks so the click's effects are done before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleReal(long millis) {
        // Lets real wall-clock time pass through waitUntil, for steps where nothing visible
        // changes that could be polled for.
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** 服务器连不上：提示并显示重试按钮；重试在服务器恢复后再次激活并进入主界面。 */
    @Test
    public void unreachableServerShowsRetryThatActivatesAgain() {
        // The server goes offline before the splash is built, so its first startup request fails.
        server.offline(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View retry = splash.findViewById(R.id.tautology);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("网络连接失败，请重试", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        server.offline(false);
        // Once the server is back, retry opens the main screen and finishes the splash.
        click(splash, R.id.tautology);
        opened(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    /** 首页：api/index 填横幅并设置 app id、密钥、会员、客服；未登录时除工具外的入口和横幅都进登录页。 */
    @Test
    public void homeLoadsIndexAndAsksLoginWhileLoggedOut() {
        // These fields are cleared and IsVip is set true, so the asserts below only pass if the
        // home load overwrites them.
        Constant.QQ_APP_ID = Constant.WX_APP_ID = Constant.QQ_SECRET = Constant.WX_SECRET = "";
        MyApplication.QQService = null;
        MyApplication.IsVip = true;
        MainActivity main = startHome();
        Banner banner = main.findViewById(R.id.banner);
        assertTrue(banner.getAdapter() instanceof ImageAdapter);
        assertEquals(2, banner.getRealCount());
        assertEquals("100000001", Constant.QQ_APP_ID);
        assertEquals("wx0000000000000001", Constant.WX_APP_ID);
        assertFalse(Constant.QQ_SECRET.isEmpty() || Constant.WX_SECRET.isEmpty());
        assertEquals("800000001", MyApplication.QQService);
        assertFalse(MyApplication.IsVip);

        // While logged out, each of these entries and the type 2 banner lead to login. Tools alone
        // open without it.
        for (int entry : new int[]{R.id.home_asr_layout, R.id.home_file_import, R.id.home_interpret_rl, R.id.open_vip}) {
            click(main, entry);
            assertEquals(LoginActivity.class.getName(), nextStarted());
        }
        tapBanner(main, 2);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        click(main, R.id.home_tool_layout);
        assertEquals(InstrumentActivity.class.getName(), nextStarted());
    }

    /** 手机号登录：空号码、空验证码的提示，60 秒倒计时，错误验证码被拒；正确验证码登录后首页入口和横幅打开各自页面。 */
    @Test
    public void phoneLoginChecksInputCountsDownAndUnlocksHome() {
        String phone = "13800000501";
        MainActivity main = startHome();
        click(main, R.id.home_asr_layout);
        LoginActivity login = opened(LoginActivity.class);
        click(login, R.id.login_iv);
        Login2Activity login2 = opened(Login2Activity.class);
        // Three checks: sending a code with no number, logging in with a code but no number, then
        // with a number but no code.
        click(login2, R.id.send_verify_tv);
        assertEquals("请输入手机号", toast());
        type(login2, R.id.login_pass, "123456");
        click(login2, R.id.login_wx_tv);
        assertEquals("请输入手机号", toast());
        type(login2, R.id.login_pass, "");
        type(login2, R.id.login_name, phone);
        click(login2, R.id.login_wx_tv);
        assertEquals("请输入验证码", toast());

        TextView send = login2.findViewById(R.id.send_verify_tv);
        click(login2, R.id.send_verify_tv);
        // The send button becomes a countdown ending in 秒 and stops being clickable. 61 seconds of
        // looper time outlast the 60-second countdown, restoring both the label and clickability.
        waitUntil(() -> send.getText().toString().endsWith("秒"));
        assertEquals("验证码发送成功", toast());
        assertFalse(send.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(login2.getString(R.string.get_code_one), send.getText().toString());
        assertTrue(send.isClickable());

        String code = server.smsCode(phone);
        // Picks a code that must differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(login2, R.id.login_pass, code.equals("000000") ? "111111" : "000000");
        click(login2, R.id.login_wx_tv);
        idleReal(1500);
        // The wrong code must leave the stored user id at "0" and keep the screen open.
        assertEquals("0", SharedPreferenceHelper.getUserID(main));
        assertFalse(login2.isFinishing());

        // Set true so the assert after login shows the login set it back to false.
        MyApplication.IsVip = true;
        type(login2, R.id.login_pass, code);
        click(login2, R.id.login_wx_tv);
        waitUntil(login2::isFinishing);
        assertTrue(login.isFinishing());
        assertNotEquals("0", SharedPreferenceHelper.getUserID(main));
        assertFalse(MyApplication.IsVip);

        // screens and entries pair by index.
        Class<?>[] screens = {VoiceChangeTextActivity.class, ImportAudioActivity.class, InterpretActivity.class,
                InstrumentActivity.class, OpenMembersActivity.class};
        int[] entries = {R.id.home_asr_layout, R.id.home_file_import, R.id.home_interpret_rl, R.id.home_tool_layout, R.id.open_vip};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertEquals(screens[i].getName(), nextStarted());
        }
        // The type 1 banner opens a web page outside the app under the server's page path. After
        // login, type 2 opens membership instead of login.
        tapBanner(main, 1);
        Intent web = startedOutside(Intent.ACTION_VIEW);
        assertEquals(server.base + "page/banner1", web.getDataString());
        tapBanner(main, 2);
        assertEquals(OpenMembersActivity.class.getName(), nextStarted());
    }

    /** QQ 登录：取消时提示 login_cancel；授权后取资料、api/login 登录并关闭登录页，设备随之认出该用户。 */
    @Test
    public void qqSignInLogsInAndCancelShowsToast() {
        MainActivity main = startHome();
        click(main, R.id.home_asr_layout);
        LoginActivity login = opened(LoginActivity.class);

        click(login, R.id.login_qq_iv);
        // QQ sign-in leaves the app with an intent carrying the QQ app id. Its answers are fed
        // back with receiveResult, first a cancel.
        Intent ask = startedOutside("com.tencent.mobileqq.LOGIN");
        assertEquals(Constant.QQ_APP_ID, ask.getStringExtra("appid"));
        shadowOf(login).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("cancel", true));
        assertEquals(login.getString(R.string.login_cancel), toast());

        click(login, R.id.login_qq_iv);
        ask = startedOutside("com.tencent.mobileqq.LOGIN");
        // An answer with an openid, token and expiry logs the user in and closes the login screen.
        shadowOf(login).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("openid", "QQOPENID0502")
                .putExtra("access_token", "qq-token-0502").putExtra("expires_in", "7776000"));
        waitUntil(login::isFinishing);
        String userId = SharedPreferenceHelper.getUserID(main);
        assertNotEquals("0", userId);

        // 登录时带上了设备号：下次启动激活时服务器按设备认出用户，其 id 被存下
        SharedPreferenceHelper.saveUserID(main, "0");
        startApp();
        assertEquals(userId, SharedPreferenceHelper.getUserID(main));
    }

    /** 微信登录：未安装微信时提示；微信的授权回答交给 WXEntryActivity，换取资料后 api/login 登录。 */
    @Test
    public void weChatAnswerLogsIn() {
        MainActivity main = startHome();
        click(main, R.id.home_asr_layout);
        LoginActivity login = opened(LoginActivity.class);
        // With no WeChat app present, the button only shows a toast.
        click(login, R.id.login_wx_iv);
        assertEquals("未安装微信", toast());

        // 微信的回答：SendAuth.Resp 经 SDK 的消息通道送到本应用的 WXEntryActivity
        SendAuth.Resp resp = new SendAuth.Resp();
        // The response is written into a Bundle the way the SDK sends it. It is addressed to this
        // package with WX_APP_ID, and send must succeed for WXEntryActivity to open.
        resp.code = "wx-code-0503";
        resp.state = "wechat_sdk_微信登录";
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = main.getPackageName();
        args.content = "weixin://sendresp?appid=" + Constant.WX_APP_ID;
        args.bundle = answer;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        opened(WXEntryActivity.class);
        waitUntil(login::isFinishing);
        assertNotEquals("0", SharedPreferenceHelper.getUserID(main));
    }

    /** 帮助页：“我的”的帮助中心显示标题与页面，返回关闭；随包的隐私政策页同样显示。 */
    @Test
    public void helpPageShowsTitleAndPageAndBackCloses() throws Exception {
        MainActivity main = startApp();
        click(main, R.id.main_tab_me);
        click(main, R.id.my_help_layout);
        HelpCenterActivity help = opened(HelpCenterActivity.class);
        assertEquals("帮助中心", ((TextView) help.findViewById(R.id.title_tv_title)).getText().toString());
        // Opened from 我的, the help center loads the bundled user_agreement.html.
        assertEquals("file:///android_asset/user_agreement.html",
                shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(help, R.id.title_layout_back);
        assertTrue(help.isFinishing());

        // The title and url extras set the page's title and what it loads.
        Intent privacy = new Intent(main, HelpCenterActivity.class).putExtra("title", "隐私政策")
                .putExtra("url", "file:///android_asset/xiaoBinPrivacy.html");
        help = Robolectric.buildActivity(HelpCenterActivity.class, privacy).setup().get();
        assertEquals("隐私政策", ((TextView) help.findViewById(R.id.title_tv_title)).getText().toString());
        assertEquals("file:///android_asset/xiaoBinPrivacy.html",
                shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Opening the asset proves the privacy page ships in the app's assets, since the shadow
        // WebView only records the URL it was given.
        help.getAssets().open("xiaoBinPrivacy.html").close();
    }
}
