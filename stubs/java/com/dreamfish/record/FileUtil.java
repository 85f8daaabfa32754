// A stand-in for com.dreamfish.record.FileUtil of the dreamfish recorder library, which can't be had here.
package com.dreamfish.record;

import android.os.Environment;

import java.io.File;

/** 录音文件位置：外部存储 recognition/record 下，PCM 片段放在其 pcm 子目录 */
public class FileUtil {

    static File wavDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "recognition/record");
        dir.mkdirs();
        return dir;
    }

    static File pcmDir() {
        File dir = new File(wavDir(), "pcm");
        dir.mkdirs();
        return dir;
    }

    public static String getWavStringFiles(String fileName) {
        return new File(wavDir(), fileName + ".wav").getAbsolutePath();
    }

    /** 把 oldName.wav 改名为 newName.wav */
    public static boolean getWavReNameFiles(String oldName, String newName) {
        File old = new File(getWavStringFiles(oldName));
        return old.isFile() && old.renameTo(new File(getWavStringFiles(newName)));
    }
}
