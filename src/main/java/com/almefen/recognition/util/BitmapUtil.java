/*
 * Shrinks a bitmap so its longer side becomes 120 px, keeping the aspect ratio.
 */
package com.almefen.recognition.util;

import android.graphics.Bitmap;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * 缩略图最长边，微信缩略图需小于32K
     */
    private static final int THUMB_SIZE = 120;

    /**
     * 按比例缩成分享用的缩略图
     */
    public static Bitmap getImageThumbnail(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = (float) THUMB_SIZE / Math.max(width, height);
        // e.g. 480×240 gives scale 0.25 and a 120×60 result; images whose longer side is 120 px or
        // less come back as the same object.
        if (scale >= 1) {
            return bitmap;
        }
        // Each side is rounded and held at 1 px or more, so a very thin image still yields a valid
        // bitmap.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }
}
