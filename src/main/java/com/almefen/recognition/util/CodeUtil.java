/*
 * Opens a QQ chat with the given number through a view intent on the mqqwpa scheme, and shows a
 * hint to install QQ when the launch throws.
 */
package com.almefen.recognition.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 跳转工具
 */
public class CodeUtil {

    /**
     * 打开与该QQ号的聊天
     */
    public static void jumpToQQ(Context context, String qq) {
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Launching an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showTip("请先安装QQ");
        }
    }
}
