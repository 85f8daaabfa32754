/*
 * Holds process-wide state for the app: static fields for share and contact links, the logged-in
 * user and the VIP flag. It also keeps a singleton reference and a main-thread Handler, both set
 * in onCreate and cleared in onTerminate.
 */
package com.almefen.recognition;

import android.app.Application;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.coder.ffmpeg.jni.FFmpegCommand;
import com.almefen.recognition.bean.ActivateBean;

public class MyApplication extends Application {

    /**
     * 分享链接
     */
    public static String shareUrl;

    /**
     *   私聊链接
     */
    public static  String QQService;

    /**
     * 登陆用户的信息bean
     */
    public static ActivateBean userBean = null;

    /**
     * 当前用户是否是VIP，默认false不是vip
     */
    public static boolean IsVip = false;

    public Handler mHandler;

    private static MyApplication mInstance;

    /**
     * Returns null until onCreate has run and again after onTerminate.
     */
    public static MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);

        // Created on the main thread during onCreate, so it posts to the main looper.
        mHandler = new Handler();
        mInstance = this;

        //是否打印测试的log
        FFmpegCommand.setDebug(true);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        mHandler = null;
        mInstance = null;
    }
}
