// A stand-in for com.dreamfish.record.AudioRecorder of the dreamfish recorder library, which can't be had here.
package com.dreamfish.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 可暂停的录音：每段（开始到暂停）录成一个 PCM 片段，stopRecord 时合成 &lt;name&gt;.wav，
 * 再在 EventBus 上发 FileNameEvent(name)。
 */
public class AudioRecorder {
    private static final int RATE = 16000;
    private static final int BYTES_PER_SECOND = RATE * 2;
    private static final AudioRecorder INSTANCE = new AudioRecorder();

    public enum Status {
        STATUS_NO_READY, STATUS_READY, STATUS_START, STATUS_PAUSE
    }

    /** 录音数据回调；app 只传 null，不回调 */
    public interface RecordStreamListener {
    }

    private volatile Status status = Status.STATUS_NO_READY;
    private String fileName;
    private final List<File> pieces = new ArrayList<>();
    private Thread thread;

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    public Status getStatus() {
        return status;
    }

    public void createDefaultAudio(String fileName) {
        this.fileName = fileName;
        pieces.clear();
        status = Status.STATUS_READY;
    }

    public void startRecord(RecordStreamListener listener) {
        if (status == Status.STATUS_NO_READY || fileName == null) {
            throw new IllegalStateException("录音尚未初始化");
        }
        if (status == Status.STATUS_START) {
            throw new IllegalStateException("正在录音");
        }
        final File piece = new File(FileUtil.pcmDir(), fileName + "_" + pieces.size() + ".pcm");
        pieces.add(piece);
        status = Status.STATUS_START;
        thread = new Thread(() -> record(piece), "audio-recorder");
        thread.start();
    }

    public void pauseRecord() {
        if (status != Status.STATUS_START) {
            throw new IllegalStateException("没有在录音");
        }
        status = Status.STATUS_PAUSE;
        join();
    }

    public void stopRecord() {
        if (status == Status.STATUS_NO_READY || status == Status.STATUS_READY) {
            throw new IllegalStateException("录音尚未开始");
        }
        status = Status.STATUS_PAUSE;
        join();
        final String name = fileName;
        final List<File> files = new ArrayList<>(pieces);
        pieces.clear();
        fileName = null;
        status = Status.STATUS_NO_READY;
        new Thread(() -> {
            mergeToWav(files, new File(FileUtil.getWavStringFiles(name)));
            EventBus.getDefault().post(new FileNameEvent(name));
        }, "audio-recorder-merge").start();
    }

    private void join() {
        try {
            if (thread != null) {
                thread.join();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        thread = null;
    }

    private void record(File piece) {
        int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), BYTES_PER_SECOND / 10);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        try (OutputStream out = new FileOutputStream(piece)) {
            recorder.startRecording();
            byte[] buffer = new byte[size];
            long start = System.nanoTime();
            long total = 0;
            while (status == Status.STATUS_START) {
                int n = recorder.read(buffer, 0, buffer.length);
                if (n < 0) {
                    break;
                }
                out.write(buffer, 0, n);
                total += n;
                // 麦克风按实时速度给出声音
                long ahead = total * 1000 / BYTES_PER_SECOND - (System.nanoTime() - start) / 1000000;
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                recorder.stop();
            } catch (Exception ignored) {
            }
            recorder.release();
        }
    }

    /** 把各 PCM 片段按顺序写成一个 WAV（16 kHz 单声道 16 位），再删除片段 */
    private static void mergeToWav(List<File> files, File wav) {
        long length = 0;
        for (File f : files) {
            length += f.length();
        }
        try (OutputStream out = new FileOutputStream(wav)) {
            out.write(wavHeader(length));
            byte[] buffer = new byte[8192];
            for (File f : files) {
                try (InputStream in = new FileInputStream(f)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (File f : files) {
            f.delete();
        }
    }

    private static byte[] wavHeader(long dataLength) {
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        putInt(h, 4, (int) (dataLength + 36));
        put(h, 8, "WAVEfmt ");
        putInt(h, 16, 16);
        h[20] = 1;
        h[22] = 1;
        putInt(h, 24, RATE);
        putInt(h, 28, BYTES_PER_SECOND);
        h[32] = 2;
        h[34] = 16;
        put(h, 36, "data");
        putInt(h, 40, (int) dataLength);
        return h;
    }

    private static void put(byte[] h, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            h[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] h, int at, int v) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) (v >> (8 * i));
        }
    }
}
