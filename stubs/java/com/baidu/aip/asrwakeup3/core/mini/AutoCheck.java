// A stand-in for com.baidu.aip.asrwakeup3.core.mini.AutoCheck of Baidu's ASR demo core module, which can't be had here.
package com.baidu.aip.asrwakeup3.core.mini;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.Map;

/**
 * 检查识别参数和能看到的权限，检查完后在 handler 上以 what 100 报告自己。
 */
public class AutoCheck {
    private final Context context;
    private final Handler handler;
    private final boolean enableOffline;
    private final StringBuilder errors = new StringBuilder();

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
        this.enableOffline = enableOffline;
    }

    public void checkAsr(final Map<String, Object> params) {
        synchronized (this) {
            errors.setLength(0);
            String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_NETWORK_STATE};
            for (String p : permissions) {
                if (context.checkCallingOrSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    errors.append("缺少权限：").append(p).append("\n");
                }
            }
            Object pid = params.get("pid");
            if (pid != null && !(pid instanceof Number)) {
                errors.append("pid 参数应为数字：").append(pid).append("\n");
            }
            if (enableOffline) {
                errors.append("离线识别不可用\n");
            }
            Object outfile = params.get("outfile");
            if (outfile != null) {
                File dir = new File(outfile.toString()).getParentFile();
                if (dir == null || !dir.isDirectory() || !dir.canWrite()) {
                    errors.append("outfile 所在目录不可写：").append(outfile).append("\n");
                } else if (!Boolean.TRUE.equals(params.get("accept-audio-data"))) {
                    errors.append("设置 outfile 时需同时设置 accept-audio-data 为 true\n");
                }
            }
        }
        handler.sendMessage(Message.obtain(handler, 100, this));
    }

    public synchronized String obtainErrorMessage() {
        return errors.length() == 0 ? "自动检查：未发现问题" : "自动检查发现问题：\n" + errors;
    }
}
