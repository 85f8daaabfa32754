// A stand-in for com.coder.ffmpeg.call.CommonCallBack of the FFmpegCommand library, which can't be had here.
package com.coder.ffmpeg.call;

/** 命令执行的回调，都在主线程上调用 */
public abstract class CommonCallBack {
    public void onStart() {
    }

    public void onProgress(int progress) {
    }

    public void onComplete() {
    }
}
