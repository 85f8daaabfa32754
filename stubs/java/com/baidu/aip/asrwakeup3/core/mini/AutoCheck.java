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
 * 检查录音权限和 outfile 所在目录，检查完后在 handler 上以 what 100 报告自己。
 */
public class AutoCheck {
    private final Context context;
    private final Handler handler;
    private final StringBuilder errors = new StringBuilder();

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Only the record-audio permission and the outfile directory are checked, and enableOffline is
     * ignored; the Baidu demo's AutoCheck also checks further setup items.
     */
    public void checkAsr(Map<String, Object> params) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            errors.append("缺少权限：").append(Manifest.permission.RECORD_AUDIO).append("\n");
        }
        Object outfile = params.get("outfile");
        if (outfile != null) {
            File dir = new File(outfile.toString()).getParentFile();
            if (dir == null || !dir.isDirectory() || !dir.canWrite()) {
                errors.append("outfile 所在目录不可写：").append(outfile).append("\n");
            }
        }
        handler.sendMessage(Message.obtain(handler, 100, this));
    }

    public String obtainErrorMessage() {
        return errors.length() == 0 ? "自动检查：未发现问题" : "自动检查发现问题：\n" + errors;
    }
}
