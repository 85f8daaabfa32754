/*
 * Thin wrappers over android.util.Log; prepending "" makes a null message log as the text "null".
 */
package com.almefen.myuitl;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {

    private static final String TAG = "recognition";

    public static void d(String tag, String msg) {
        Log.d(tag, "" + msg);
    }

    public static void i(String msg) {
        Log.i(TAG, "" + msg);
    }
}
