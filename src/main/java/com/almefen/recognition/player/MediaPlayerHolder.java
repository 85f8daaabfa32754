/*
 * Wraps one MediaPlayer and reports its progress to a single PlaybackInfoListener on the main
 * thread. loadMedia creates the player once, wires the prepare, completion and error callbacks,
 * posts the loading state and starts asynchronous preparation. play, pause, speed and seek calls
 * act on that player and report state, while a main-looper Runnable reports the position every
 * second only during playback. release stops the ticker and frees the player, after which
 * loadMedia builds a new one.
 */
package com.almefen.recognition.player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.almefen.myuitl.LogUtil;

/**
 * 封装 MediaPlayer：异步准备，准备好后在主线程回调总时长和状态（4），
 * 所以在 loadMedia 之后再设置监听也能收到；准备好之前的状态是 -1（加载中）。
 */
public class MediaPlayerHolder {

    //快进、快退的步长（毫秒）
    private static final int SEEK_STEP = 10000;
    //播放进度回调间隔（毫秒）
    private static final int POSITION_INTERVAL = 1000;

    private MediaPlayer mMediaPlayer;
    private PlaybackInfoListener mPlaybackInfoListener;
    /**
     * Bound to the main looper, so position ticks and posted states run on the UI thread whichever
     * thread calls in.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept across pause and play, so a speed chosen while paused is applied on the next play.
     */
    private float mSpeed = 1f;

    private final Runnable mPositionRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mPlaybackInfoListener != null) {
                mPlaybackInfoListener.onPositionChanged(mMediaPlayer.getCurrentPosition());
            }
            // The runnable reschedules itself every second and stops only when
            // stopUpdatingPosition removes it from the handler.
            mHandler.postDelayed(this, POSITION_INTERVAL);
        }
    };

    public void setPlaybackInfoListener(PlaybackInfoListener listener) {
        mPlaybackInfoListener = listener;
    }

    /**
     * 加载本地音频并异步准备
     */
    public void loadMedia(String path) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mPlaybackInfoListener != null) {
                        // Reports the duration, then position 0, then PREPARED, in that order, and
                        // only if a listener is set at that moment.
                        mPlaybackInfoListener.onTotalDuration(mp.getDuration());
                        mPlaybackInfoListener.onPositionChanged(0);
                        mPlaybackInfoListener.onStateChanged(PlaybackInfoListener.PREPARED);
                    }
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // true also reports position 0, so a finished track shows as rewound.
                    stopUpdatingPosition(true);
                    if (mPlaybackInfoListener != null) {
                        mPlaybackInfoListener.onStateChanged(PlaybackInfoListener.COMPLETED);
                        mPlaybackInfoListener.onPlaybackCompleted();
                    }
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.d("MediaPlayerHolder", "播放出错 " + what + "," + extra);
                    stopUpdatingPosition(false);
                    reportState(PlaybackInfoListener.INVALID);
                    // Returning true marks the error handled, so MediaPlayer does not also invoke
                    // the completion listener.
                    return true;
                }
            });
        }
        // 在主线程排队上报“加载中”，loadMedia 之后设置的监听也能收到
        postState(PlaybackInfoListener.INVALID);
        try {
            // Any failure here, such as an unreadable path, is only logged; the listener sees no
            // state beyond the posted INVALID.
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.d("MediaPlayerHolder", "加载音频失败 " + path + " " + e);
        }
    }

    public void play() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            // Applied right after start, so a speed saved while paused, e.g. 1.5f, holds from the
            // first tick.
            applySpeed();
            reportState(PlaybackInfoListener.PLAYING);
            // Posts the ticker at once, so the first position arrives immediately rather than a
            // second later.
            startUpdatingPosition();
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            stopUpdatingPosition(false);
            reportState(PlaybackInfoListener.PAUSED);
        }
    }

    /**
     * 设置倍速：播放中立即生效，未播放时保存，下次 play() 时生效（不会让暂停的播放器开始播放）
     */
    public void setPlayerSpeed(float speed) {
        mSpeed = speed;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            applySpeed();
        }
    }

    public void forWard() {
        seekBy(SEEK_STEP);
    }

    public void backWard() {
        seekBy(-SEEK_STEP);
    }

    public void release() {
        stopUpdatingPosition(false);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Nulled so later play, pause and seek calls do nothing and the next loadMedia creates
            // a fresh player.
            mMediaPlayer = null;
        }
    }

    /**
     * 只在 release() 之后调用，播放器已释放，不做任何事
     */
    public void reset() {
    }

    private void seekBy(int offset) {
        if (mMediaPlayer == null) {
            return;
        }
        // Clamped to [0, duration]. At 5 000 ms, backWard gives -5 000, which becomes 0; at 55 000
        // of 60 000 ms, forWard gives 65 000, which becomes 60 000.
        int position = mMediaPlayer.getCurrentPosition() + offset;
        int duration = mMediaPlayer.getDuration();
        if (position < 0) {
            position = 0;
        } else if (position > duration) {
            position = duration;
        }
        mMediaPlayer.seekTo(position);
        // Reported right away rather than on the next tick, which also covers seeks while paused
        // when no ticker runs.
        if (mPlaybackInfoListener != null) {
            mPlaybackInfoListener.onPositionChanged(position);
        }
    }

    private void applySpeed() {
        // PlaybackParams exists only from API 23 (M); on older devices the saved speed is ignored
        // and playback runs at normal speed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
            } catch (Exception e) {
                LogUtil.d("MediaPlayerHolder", "设置倍速失败 " + e);
            }
        }
    }

    private void startUpdatingPosition() {
        // Removing first leaves a single ticker queued, so repeated play calls do not multiply the
        // updates.
        mHandler.removeCallbacks(mPositionRunnable);
        mHandler.post(mPositionRunnable);
    }

    private void stopUpdatingPosition(boolean resetToZero) {
        mHandler.removeCallbacks(mPositionRunnable);
        if (resetToZero && mPlaybackInfoListener != null) {
            mPlaybackInfoListener.onPositionChanged(0);
        }
    }

    private void reportState(int state) {
        if (mPlaybackInfoListener != null) {
            mPlaybackInfoListener.onStateChanged(state);
        }
    }

    /**
     * Unlike reportState, this defers the callback to a later main-loop turn, so a listener set
     * right after the call still receives it.
     */
    private void postState(final int state) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                reportState(state);
            }
        });
    }
}
