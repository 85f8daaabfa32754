// A stand-in for com.coder.ffmpeg.utils.FFmpegUtils of the FFmpegCommand library, which can't be had here.
package com.coder.ffmpeg.utils;

public class FFmpegUtils {

    /** 从 startSec 起剪 durationSec 秒音频到 dst；路径里的 %20 还原为空格 */
    public static String[] cutAudios(String src, int startSec, int durationSec, String dst) {
        return new String[]{"ffmpeg", "-y", "-i", src.replace("%20", " "), "-ss", String.valueOf(startSec),
                "-t", String.valueOf(durationSec), "-vn", dst.replace("%20", " ")};
    }
}
