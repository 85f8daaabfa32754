/*
 * Checks that starting the app stores the user id "0" and shows the home screen's ASR layout.
 */
package com.almefen.recognition;

import android.view.View;

import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.module.main.MainActivity;
import com.almefen.recognition.module.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 启动：启动页激活设备后进入主界面（首页、文件库、我的）。 */
public class StartTest extends AppTest {

    @Test
    public void splashActivatesDeviceAndOpensMainScreen() {
        MainActivity main = startApp();
        assertEquals("0", SharedPreferenceHelper.getUserID(main));
        // isShown also needs every parent to be visible, so a hidden home tab fails this check.
        assertTrue(main.findViewById(R.id.home_asr_layout).isShown());
    }
}
