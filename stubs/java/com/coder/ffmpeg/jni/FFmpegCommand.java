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

/** 把命令交给系统的 ffmpeg 执行，由它输出的 time= 与 -t 的秒数算出进度 */
public class FFmpegCommand {
    private static final String TAG = "FFmpegCommand";
    private static final Pattern TIME = Pattern.compile("time=\\s*(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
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
        args.add(1, "-nostdin");
        // 命令（FFmpegUtils.cutAudios）以 -t 给出输出的秒数
        double total = Double.parseDouble(args.get(args.indexOf("-t") + 1));
        MAIN.post(callBack::onStart);
        Process p;
        synchronized (FFmpegCommand.class) {
            if (cancelled) {
                return;
            }
            try {
                p = new ProcessBuilder(args).redirectErrorStream(true).start();
            } catch (Exception e) {
                Log.w(TAG, e);
                return;
            }
            process = p;
        }
        int progress = -1;
        try (Reader in = new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8)) {
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                if (debug && line.length() > 0) {
                    Log.d(TAG, line.toString());
                }
                Matcher m = TIME.matcher(line);
                if (total > 0 && m.find()) {
                    int now = (int) Math.min(100, seconds(m) * 100 / total);
                    if (now != progress) {
                        progress = now;
                        MAIN.post(() -> callBack.onProgress(now));
                    }
                }
                line.setLength(0);
            }
            int code = p.waitFor();
            synchronized (FFmpegCommand.class) {
                process = null;
                if (cancelled) {
                    return;
                }
            }
            if (code == 0) {
                MAIN.post(callBack::onComplete);
            } else {
                Log.w(TAG, "ffmpeg exited with " + code);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }
}
