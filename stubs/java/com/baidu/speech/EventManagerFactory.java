// A stand-in for com.baidu.speech.EventManagerFactory of the Baidu speech SDK, which can't be had here.
package com.baidu.speech;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 识别器替身：录麦克风（16 kHz 单声道 16 位），按参数把 PCM 追加到 outfile；
 * 识别出的句子取自系统属性 "recognition.asr.words"（以 '|' 分隔），每听到 1 秒声音给出一句最终结果。
 */
public class EventManagerFactory {

    public static EventManager create(Context context, String name) {
        return new Recognizer();
    }

    private static class Recognizer implements EventManager {
        private static final int RATE = 16000;
        private static final int BYTES_PER_SECOND = RATE * 2;

        private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "asr-stand-in");
            t.setDaemon(true);
            return t;
        });
        private Session session;
        private int nextSentence;

        private class Session {
            volatile boolean stopped;
            volatile boolean cancelled;
        }

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public synchronized void send(String name, String params, byte[] data, int offset, int length) {
            if ("asr.start".equals(name)) {
                if (session != null) {
                    session.stopped = true;
                }
                JSONObject json;
                try {
                    json = new JSONObject(params == null || params.isEmpty() ? "{}" : params);
                } catch (Exception e) {
                    json = new JSONObject();
                }
                String outfile = json.optBoolean("accept-audio-data", false) ? json.optString("outfile", "") : "";
                final Session s = new Session();
                session = s;
                worker.execute(() -> record(s, outfile));
            } else if ("asr.stop".equals(name)) {
                if (session != null) {
                    session.stopped = true;
                }
            } else if ("asr.cancel".equals(name)) {
                if (session != null) {
                    session.stopped = true;
                    session.cancelled = true;
                    session = null;
                }
            }
        }

        private void record(Session s, String outfile) {
            int min = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            int size = Math.max(min, BYTES_PER_SECOND / 10);
            AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            long heard = 0;
            try (OutputStream out = outfile.isEmpty() ? null : new FileOutputStream(outfile, true)) {
                recorder.startRecording();
                byte[] buffer = new byte[size];
                long start = System.nanoTime();
                long total = 0;
                while (!s.stopped) {
                    int n = recorder.read(buffer, 0, buffer.length);
                    if (n < 0) {
                        throw new IOException("Audio recording error: " + n);
                    }
                    if (out != null) {
                        out.write(buffer, 0, n);
                    }
                    total += n;
                    heard += n;
                    if (heard >= BYTES_PER_SECOND && finalResult(s)) {
                        heard = 0;
                    }
                    // 麦克风按实时速度给出声音
                    long ahead = total * 1000 / BYTES_PER_SECOND - (System.nanoTime() - start) / 1000000;
                    if (ahead > 0) {
                        Thread.sleep(ahead);
                    }
                }
            } catch (Exception e) {
                Log.w("asr-stand-in", e);
                heard = 0; // 出错时不再给出句子
            } finally {
                try {
                    recorder.stop();
                } catch (Exception ignored) {
                }
                recorder.release();
            }
            if (heard > 0) {
                finalResult(s);
            }
        }

        /** 取下一句，作为一条最终结果送出；没有句子时返回 false。 */
        private boolean finalResult(Session s) {
            String words = System.getProperty("recognition.asr.words", "");
            String[] sentences = words.isEmpty() ? new String[0] : words.split("\\|");
            String sentence;
            synchronized (this) {
                if (nextSentence >= sentences.length) {
                    return false;
                }
                sentence = sentences[nextSentence++];
            }
            try {
                JSONObject json = new JSONObject();
                json.put("result_type", "final_result");
                json.put("best_result", sentence);
                deliver(s, json.toString());
            } catch (Exception ignored) {
            }
            return true;
        }

        private void deliver(Session s, String params) {
            main.post(() -> {
                if (s.cancelled) {
                    return;
                }
                for (EventListener l : listeners) {
                    l.onEvent("asr.partial", params, null, 0, 0);
                }
            });
        }
    }
}
