// A stand-in for com.baidu.aip.asrwakeup3.core.util.FileUtil of Baidu's ASR demo core module (with the app's additions), which can't be had here.
package com.baidu.aip.asrwakeup3.core.util;

import android.content.Context;

import com.almefen.recognition.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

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

    /** 音频时长（毫秒）：WAV 由文件头和数据长度算出，其它格式交给 FileUtils.getFilePlayTime；读不出时为 0 */
    public static int getFilePlayTime(Context context, File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] head = new byte[12];
            if (in.read(head) != 12 || !new String(head, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")
                    || !new String(head, 8, 4, StandardCharsets.US_ASCII).equals("WAVE")) {
                return FileUtils.getFilePlayTime(context, file);
            }
            long byteRate = 0;
            byte[] chunk = new byte[8];
            while (in.read(chunk) == 8) {
                String id = new String(chunk, 0, 4, StandardCharsets.US_ASCII);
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
        } catch (Exception ignored) {
        }
        return 0;
    }
}
