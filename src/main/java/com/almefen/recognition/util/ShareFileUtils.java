/*
 * Opens the system chooser to share plain text, or a file exposed as a FileProvider content URI
 * with read access granted to the chosen app. A file's MIME type is picked from its extension.
 */
package com.almefen.recognition.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 通过系统分享面板分享文字或文件（文件经 FileProvider 提供 content:// 地址）
 */
public class ShareFileUtils {

    /**
     * 分享文字
     */
    public static void shareUrl(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Without FLAG_ACTIVITY_NEW_TASK, a non-Activity context makes startActivity throw, so
        // callers need to pass an Activity.
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * 分享文件
     */
    public static void shareFile(Context context, String path) {
        File file = new File(path);
        // The authority must match a declared provider named package name + ".fileprovider", and
        // the file must lie in one of its configured paths, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(file.getName()));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without any storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    private static String getMimeType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".txt")) {
            return "text/plain";
        }
        if (lower.endsWith(".wav") || lower.endsWith(".mp3") || lower.endsWith(".m4a")
                || lower.endsWith(".aac") || lower.endsWith(".amr") || lower.endsWith(".pcm")) {
            return "audio/*";
        }
        return "*/*";
    }
}
