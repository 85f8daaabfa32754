// A stand-in for com.coder.ffmpeg.utils.FFmpegUtils of the FFmpegCommand library, which can't be had here.
package com.coder.ffmpeg.utils;

public class FFmpegUtils {

    /** 从 startSec 起剪 durationSec 秒音频到 dst；路径原样作为参数 */
    public static String[] cutAudios(String src, int startSec, int durationSec, String dst) {
        return new String[]{"ffmpeg", "-y", "-i", src, "-ss", String.valueOf(startSec),
                "-t", String.valueOf(durationSec), "-vn", dst};
    }
}
