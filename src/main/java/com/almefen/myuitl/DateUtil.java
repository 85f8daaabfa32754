/*
 * Formats millisecond durations as clock strings, and formats the current time with a pattern the
 * caller gives.
 */
package com.almefen.myuitl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class DateUtil {

    /**
     * 毫秒转 HH:mm:ss
     */
    public static String generateTime(long time) {
        long totalSeconds = time / 1000;
        // Hours are not wrapped at 24, e.g. 90061000 ms gives 90061 s, which becomes 25:01:01.
        return String.format(Locale.US, "%02d:%02d:%02d",
                totalSeconds / 3600, totalSeconds / 60 % 60, totalSeconds % 60);
    }

    /**
     * 毫秒转 mm:ss，超过一小时为 HH:mm:ss
     */
    public static String getTime(int time) {
        int totalSeconds = time / 1000;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, totalSeconds / 60 % 60, totalSeconds % 60);
        }
        // Under an hour the minutes are total minutes, e.g. 125000 ms gives 125 s, which becomes
        // 02:05.
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /**
     * 按格式取当前时间
     */
    public static String getCurDate(String pattern) {
        // A new formatter is built on each call, so no formatter state is shared between threads;
        // an invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
