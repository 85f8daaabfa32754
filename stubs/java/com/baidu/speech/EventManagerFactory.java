// A stand-in for com.baidu.speech.EventManagerFactory of the Baidu speech SDK, which can't be had here: it hands the
// microphone on to Debian's pocketsphinx, whose only served model is English, so English speech is what it recognises.
package com.baidu.speech;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 识别器替身：录麦克风（16 kHz 单声道 16 位），按参数把 PCM 追加到 outfile，同时交给 Debian 的
 * pocketsphinx_continuous 识别；它每打印一行（一句话，在说话人停顿之后）就送出一条最终结果，
 * 停止后送完剩下的结果再送 asr.finish（取消则什么都不送）。
 * 这里只有 pocketsphinx 的英文模型（pocketsphinx-en-us），没有中文模型，所以能识别的是英语。
 */
public class EventManagerFactory {

    /**
     * The name is ignored and a recognizer is always returned; the Baidu SDK's factory gives
     * different managers by name, such as wake-up for "wp".
     */
    public static EventManager create(Context context, String name) {
        return new Recognizer();
    }

    private static class Recognizer implements EventManager {
        private static final int RATE = 16000;
        private static final int BYTES_PER_SECOND = RATE * 2;

        private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private final ExecutorService worker = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "asr-stand-in");
            t.setDaemon(true);
            return t;
        });
        private Session session;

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
            // Only asr.start, asr.stop and asr.cancel are acted on, and only asr.partial and
            // asr.finish are sent back; the Baidu SDK also sends events such as asr.ready,
            // asr.begin, asr.end and asr.exit.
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

        /** 录到停止为止；停止时关上 pocketsphinx 的输入，它识别完剩下的声音后退出，取消时直接结束它。 */
        private void record(Session s, String outfile) {
            int min = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            int size = Math.max(min, BYTES_PER_SECOND / 10);
            AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            Process sphinx = null;
            try (OutputStream out = outfile.isEmpty() ? null : new FileOutputStream(outfile, true)) {
                sphinx = new ProcessBuilder("pocketsphinx_continuous", "-infile", "/dev/stdin", "-logfn", "/dev/null")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                Process p = sphinx;
                worker.execute(() -> results(s, p));
                OutputStream heard = sphinx.getOutputStream();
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
                    heard.write(buffer, 0, n);
                    heard.flush();
                    total += n;
                    // 麦克风按实时速度给出声音
                    long ahead = total * 1000 / BYTES_PER_SECOND - (System.nanoTime() - start) / 1000000;
                    if (ahead > 0) {
                        Thread.sleep(ahead);
                    }
                }
            } catch (Exception e) {
                Log.w("asr-stand-in", e);
            } finally {
                try {
                    recorder.stop();
                } catch (Exception ignored) {
                }
                recorder.release();
                if (sphinx != null) {
                    try {
                        sphinx.getOutputStream().close();
                    } catch (IOException ignored) {
                    }
                    if (s.cancelled) {
                        sphinx.destroy();
                    }
                }
            }
        }

        /** pocketsphinx 打印的每一行是一句话，作为一条最终结果送出。 */
        private void results(Session s, Process sphinx) {
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(sphinx.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = lines.readLine()) != null) {
                    if (!line.trim().isEmpty()) {
                        JSONObject json = new JSONObject();
                        // Every result is sent as final_result; the Baidu SDK also sends
                        // partial_result updates while the speaker is still talking.
                        json.put("result_type", "final_result");
                        json.put("best_result", line.trim());
                        deliver(s, "asr.partial", json.toString());
                    }
                }
            } catch (Exception e) {
                Log.w("asr-stand-in", e);
            }
            // 停止后送完剩下的结果，识别结束
            deliver(s, "asr.finish", "{\"error\":0}");
        }

        private void deliver(Session s, String name, String params) {
            main.post(() -> {
                if (s.cancelled) {
                    return;
                }
                for (EventListener l : listeners) {
                    l.onEvent(name, params, null, 0, 0);
                }
            });
        }
    }
}
