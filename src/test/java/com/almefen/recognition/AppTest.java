package com.almefen.recognition;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.module.login.Login2Activity;
import com.almefen.recognition.module.login.LoginActivity;
import com.almefen.recognition.module.main.MainActivity;
import com.almefen.recognition.module.splash.SplashActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试的共同起点：替身服务器，从启动器进入应用，像用户一样点击、输入，等待主线程与后台线程。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @Before
    public void resetApp() {
        server.reset();
        MyApplication.IsVip = false;
        MyApplication.userBean = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Lets the main looper run (clock included) until the condition holds; worker threads answer meanwhile. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app starts the given activity, then starts it with that intent. */
    protected static <T extends Activity> T opened(Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(type.getName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Waits until the app starts an intent of another app (a share sheet, QQ, a browser, a store). */
    protected static Intent startedOutside(String action) {
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && action.equals(intent.getAction())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** Starts the app from its launcher: the splash activates the device and opens the main screen. */
    protected static MainActivity startApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return opened(MainActivity.class);
    }

    /** Logs in with a phone number and the SMS code the stand-in sends, through the login screens. */
    protected static void login(Activity from, String phone) {
        click(from, R.id.home_asr_layout);
        LoginActivity login = opened(LoginActivity.class);
        click(login, R.id.login_iv);
        Login2Activity login2 = opened(Login2Activity.class);
        type(login2, R.id.login_name, phone);
        click(login2, R.id.send_verify_tv);
        waitUntil(() -> server.smsCode(phone) != null);
        type(login2, R.id.login_pass, server.smsCode(phone));
        click(login2, R.id.login_wx_tv);
        waitUntil(() -> !"0".equals(SharedPreferenceHelper.getUerID(from)) && login2.isFinishing());
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
