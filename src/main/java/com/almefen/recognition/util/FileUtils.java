/*
 * Static file helpers built on the application instance: choosing an export root, writing UTF-8
 * text that replaces any existing file, and reading an audio file's length through a short-lived
 * MediaPlayer. Errors are logged and swallowed, so a failed write gives the caller no signal and a
 * failed duration read returns 0.
 */
package com.almefen.recognition.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.almefen.myuitl.DateUtil;
import com.almefen.myuitl.LogUtil;
import com.almefen.recognition.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件工具：导出目录、写文本文件、读取音频时长
 */
public class FileUtils {

    /**
     * 导出文件的根目录（应用的外部文件目录，不可用时用内部文件目录），末尾不带 "/"
     */
    public static String getRootDirectory() {
        Context context = MyApplication.getInstance();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 把文字写入 dirPath + fileName（fileName 以 "/" 开头），已存在则覆盖
     */
    public static void writeTxtToFile(String content, String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // Creates any missing parent folders; if that fails, opening the file below throws and
            // is only logged.
            dir.mkdirs();
        }
        // The two parts are joined with no separator, so fileName must start with "/", e.g. "/a"
        // and "/b.txt" give "/a/b.txt".
        try (OutputStream out = new FileOutputStream(dirPath + fileName)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtil.d("FileUtils", "写入文件失败 " + e);
        }
    }

    /**
     * 音频时长（毫秒），无法解析时为 0
     */
    public static int getFilePlayTime(Context context, File file) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(file.getAbsolutePath());
            // prepare parses the file synchronously on the calling thread.
            mediaPlayer.prepare();
            return mediaPlayer.getDuration();
        } catch (Exception e) {
            LogUtil.d("FileUtils", "读取音频时长失败 " + e);
            return 0;
        } finally {
            // Runs after the return or the catch as well, so the native player is released on
            // every path.
            mediaPlayer.release();
        }
    }

    /**
     * 音频时长文字：不足一小时为 mm:ss，否则为 HH:mm:ss
     */
    public static String getFilePlayTimeString(Context context, File file) {
        return DateUtil.getTime(getFilePlayTime(context, file));
    }
}
