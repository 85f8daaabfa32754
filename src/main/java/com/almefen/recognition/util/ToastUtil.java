/*
 * Shows short toasts from any thread. Every overload ends in showTip(Context, String), which
 * switches to the application context and then shows the toast at once on the main thread, or
 * posts it to a static main-looper Handler from any other thread.
 */
package com.almefen.recognition.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.almefen.recognition.MyApplication;

/**
 * Toast 工具类，任何线程调用都在主线程显示
 */
public class ToastUtil {

    /**
     * Tied to the main looper, so posted toasts run on the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showTip(String msg) {
        showTip(MyApplication.getInstance(), msg);
    }

    public static void showTip(int resId) {
        showTip(MyApplication.getInstance(), resId);
    }

    public static void showTip(Context context, int resId) {
        showTip(context, context.getString(resId));
    }

    public static void showTip(Context context, final String msg) {
        // The application context keeps a posted toast from holding on to an Activity that has
        // since finished.
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
