/*
 * Reads the first clipboard item as text, turning every missing piece (no service, no clip, no
 * items, no text) into an empty string, so callers never get null.
 */
package com.almefen.myuitl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板工具类
 */
public class ClipBoardUtil {

    /**
     * 读取剪贴板文字，没有时返回 ""
     */
    public static String paste(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only item 0 is read; coerceToText also turns non-text items such as URIs or intents into
        // a text form.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }
}
