/*
 * Base callback for a player to report total duration, position, state changes and completion;
 * every method is an empty default, so a subclass overrides only the events it needs.
 */
package com.almefen.recognition.player;

/**
 * 播放信息回调：总时长、播放进度、播放状态、播放完成。
 * 状态：0 播放中；1 暂停；3 播放完成；4 已准备好；-1 未加载（加载中或加载失败）。
 */
public abstract class PlaybackInfoListener {

    public static final int INVALID = -1;
    public static final int PLAYING = 0;
    public static final int PAUSED = 1;
    public static final int COMPLETED = 3;
    public static final int PREPARED = 4;

    //总时长（毫秒）
    public void onTotalDuration(int duration) {
    }

    //当前播放位置（毫秒）
    public void onPositionChanged(int position) {
    }

    //播放状态改变
    public void onStateChanged(int state) {
    }

    //播放完成
    public void onPlaybackCompleted() {
    }
}
