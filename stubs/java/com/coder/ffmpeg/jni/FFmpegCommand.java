// A stand-in for com.coder.ffmpeg.jni.FFmpegCommand of the FFmpegCommand library (native ffmpeg), which can't be had here: it runs the system's ffmpeg.
package com.coder.ffmpeg.jni;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.coder.ffmpeg.call.CommonCallBack;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 把命令交给系统的 ffmpeg 执行，由它输出的 time= 与总时长算出进度 */
public class FFmpegCommand {
    private static final String TAG = "FFmpegCommand";
    private static final Pattern TIME = Pattern.compile("time=\\s*(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern DURATION = Pattern.compile("Duration:\\s*(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean debug;
    private static Process process;
    private static boolean cancelled;

    public static void setDebug(boolean debug) {
        FFmpegCommand.debug = debug;
    }

    public static void runAsync(final String[] cmd, final CommonCallBack callBack) {
        synchronized (FFmpegCommand.class) {
            cancelled = false;
        }
        new Thread(() -> run(cmd, callBack), "ffmpeg").start();
    }

    public static void cancel() {
        synchronized (FFmpegCommand.class) {
            cancelled = true;
            if (process != null) {
                process.destroy();
            }
        }
    }

    private static void run(String[] cmd, CommonCallBack callBack) {
        List<String> args = new ArrayList<>(Arrays.asList(cmd));
        if (args.isEmpty() || !args.get(0).equals("ffmpeg")) {
            args.add(0, "ffmpeg");
        }
        args.add(1, "-nostdin");
        double total = -1;
        int t = args.indexOf("-t");
        if (t > 0 && t + 1 < args.size()) {
            try {
                total = Double.parseDouble(args.get(t + 1));
            } catch (NumberFormatException ignored) {
            }
        }
        MAIN.post(callBack::onStart);
        Process p;
        synchronized (FFmpegCommand.class) {
            if (cancelled) {
                MAIN.post(callBack::onCancel);
                return;
            }
            try {
                p = new ProcessBuilder(args).redirectErrorStream(true).start();
            } catch (Exception e) {
                MAIN.post(() -> callBack.onError(-1, e.toString()));
                return;
            }
            process = p;
        }
        String last = "";
        int progress = -1;
        try (Reader in = new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8)) {
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                if (line.length() == 0) {
                    continue;
                }
                last = line.toString();
                line.setLength(0);
                if (debug) {
                    Log.d(TAG, last);
                }
                Matcher m = DURATION.matcher(last);
                if (total <= 0 && m.find()) {
                    total = seconds(m);
                }
                m = TIME.matcher(last);
                if (total > 0 && m.find()) {
                    int now = (int) Math.min(100, seconds(m) * 100 / total);
                    if (now != progress) {
                        progress = now;
                        MAIN.post(() -> callBack.onProgress(now));
                    }
                }
            }
            int code = p.waitFor();
            synchronized (FFmpegCommand.class) {
                process = null;
                if (cancelled) {
                    MAIN.post(callBack::onCancel);
                    return;
                }
            }
            if (code == 0) {
                MAIN.post(callBack::onComplete);
            } else {
                final String msg = last;
                MAIN.post(() -> callBack.onError(code, msg));
            }
        } catch (Exception e) {
            MAIN.post(() -> callBack.onError(-1, e.toString()));
        }
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }
}
