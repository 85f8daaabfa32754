// A stand-in for com.baidu.aip.asrwakeup3.core.util.FileUtil of Baidu's ASR demo core module (with the app's additions), which can't be had here.
package com.baidu.aip.asrwakeup3.core.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public class FileUtil {

    public static boolean makeDir(String dirPath) {
        File file = new File(dirPath);
        return file.isDirectory() || file.mkdirs();
    }

    public static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        return file.isFile() && file.delete();
    }

    public static boolean fileIsExists(String filePath) {
        return filePath != null && !filePath.isEmpty() && new File(filePath).exists();
    }

    /** 文件字节数，文件不存在时抛出异常 */
    public static long getFileSize(File file) throws Exception {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file.length();
    }

    /** 字节数换算为 MB，保留两位小数 */
    public static double byteToMB(long size) {
        return Math.round(size * 100.0 / (1024 * 1024)) / 100.0;
    }

    public static String getFileNameWithSuffix(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** 音频时长（毫秒）：WAV/PCM 由文件头和数据长度算出，其它格式交给系统读取；读不出时为 0 */
    public static int getFilePlayTime(Context context, File file) {
        if (!file.isFile()) {
            return 0;
        }
        String name = file.getName().toLowerCase();
        if (name.endsWith(".pcm")) {
            return (int) (file.length() * 1000 / 32000);
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] head = new byte[12];
            if (in.read(head) == 12 && new String(head, 0, 4, "US-ASCII").equals("RIFF")
                    && new String(head, 8, 4, "US-ASCII").equals("WAVE")) {
                long byteRate = 0;
                byte[] chunk = new byte[8];
                while (in.read(chunk) == 8) {
                    String id = new String(chunk, 0, 4, "US-ASCII");
                    long size = (chunk[4] & 0xffL) | (chunk[5] & 0xffL) << 8 | (chunk[6] & 0xffL) << 16 | (chunk[7] & 0xffL) << 24;
                    if (id.equals("fmt ")) {
                        byte[] fmt = new byte[16];
                        in.readFully(fmt);
                        byteRate = (fmt[8] & 0xffL) | (fmt[9] & 0xffL) << 8 | (fmt[10] & 0xffL) << 16 | (fmt[11] & 0xffL) << 24;
                        in.seek(in.getFilePointer() + size - 16 + (size & 1));
                    } else if (id.equals("data")) {
                        size = Math.min(size, in.length() - in.getFilePointer());
                        return byteRate > 0 ? (int) (size * 1000 / byteRate) : 0;
                    } else {
                        in.seek(in.getFilePointer() + size + (size & 1));
                    }
                }
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
        int time = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                time = Integer.parseInt(duration);
            }
        } catch (Exception ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (time <= 0) {
            try {
                MediaPlayer player = MediaPlayer.create(context, Uri.fromFile(file));
                if (player != null) {
                    time = player.getDuration();
                    player.release();
                }
            } catch (Exception ignored) {
            }
        }
        return Math.max(time, 0);
    }
}
