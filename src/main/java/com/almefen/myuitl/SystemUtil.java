/*
 * Device helpers: a persisted device id, the model name, and copying text to the clipboard.
 */
package com.almefen.myuitl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 系统相关工具类
 */
public class SystemUtil {

    /**
     * 设备唯一标识：首次取 ANDROID_ID（取不到时生成 UUID），之后保存在本地不再变化
     */
    public static String getOnlyOneId(Context context) {
        // The id is read first from the private "device_info" preferences. Only when that is empty
        // is ANDROID_ID queried, with a dash-free random UUID of 32 hex characters as the
        // fallback. The chosen value is then stored, so later calls return it unchanged.
        SharedPreferences sp = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        String id = sp.getString("only_one_id", "");
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            // apply() writes to disk asynchronously, but the value is already in memory for the
            // next read in this process.
            sp.edit().putString("only_one_id", id).apply();
        }
        return id;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 复制文字到剪贴板
     */
    public static void getCopy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Does nothing when the clipboard service is unavailable.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
