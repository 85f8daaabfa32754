/*
 * Lets the user pick a time range of an audio file with a two-handle seek bar, play the file back,
 * and save that range as a new file. The file arrives as JSON in the "json" intent extra and is
 * parsed into bean, whose path drives playback through MediaPlayerHolder, the rename split and the
 * FFmpeg cut. Saving runs in a fixed order: OnClick checks the range and prepares the progress
 * dialog, RenameVideo asks for a new name, getVisit checks the usage quota, cutAudio runs FFmpeg,
 * and getAddFile registers the result through filePresent, whose result reaches newDatas.
 * startTime and endTime are written by the seek bar listener in milliseconds and shared between
 * the UI and the cut.
 */
package com.almefen.recognition.module.tool;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.aip.asrwakeup3.core.util.FileUtil;
import com.coder.ffmpeg.call.CommonCallBack;
import com.coder.ffmpeg.jni.FFmpegCommand;
import com.coder.ffmpeg.utils.FFmpegUtils;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.almefen.myuitl.DateUtil;
import com.almefen.myuitl.LogUtil;
import com.almefen.recognition.MyApplication;
import com.almefen.recognition.R;
import com.almefen.recognition.adapter.DialogAdapter;
import com.almefen.recognition.base.BaseActivity;
import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.FileBean;
import com.almefen.recognition.bean.VisitBean;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.module.me.OpenMembersActivity;
import com.almefen.recognition.mvp.file.present.FilePresent;
import com.almefen.recognition.netdata.httpdata.HttpData;
import com.almefen.recognition.player.MediaPlayerHolder;
import com.almefen.recognition.player.PlaybackInfoListener;
import com.almefen.recognition.translate.PromptDialog;
import com.almefen.recognition.util.FileUtils;
import com.almefen.recognition.util.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * Also serves as the BaseView for filePresent; only newDatas acts on a result, and the other view
 * callbacks do nothing.
 */
public class TailorFileActivity extends BaseActivity implements BaseView<BaseBean> {
    @BindView(R.id.title_tv_title)
    TextView mTitle;
    @BindView(R.id.sb_range_1)
    RangeSeekBar rangeSeekBar;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.voice_bt)
    ImageView voice_bt;
    @BindView(R.id.loudspeaking_iv)
    ImageView loudspeaking_iv;
    @BindView(R.id.voice_end_time_tv)
    TextView voice_end_time_tv;
    @BindView(R.id.voice_state_time_tv)
    TextView voice_state_time_tv;
    @BindView(R.id.file_name)
    TextView file_name;
    @BindView(R.id.voice_speed)
    TextView voice_speed;
    FilePresent filePresent;
    /**
     * Raw JSON from the intent extra, parsed once in initData into bean.
     */
    private String json;
    MediaPlayerHolder mediaPlayerHolder;
    /**
     * The file being edited; its path is the playback source, the FFmpeg input and the base for
     * the new file's directory, name and extension.
     */
    FileBean.FileListBean bean;
    private AudioManager audioManager;
    /**
     * Flipped on each tap of the speaker icon; it picks OpenSpeaker or CloseSpeaker and tells
     * onDestroy whether the speaker has to be switched back off.
     */
    private boolean isSpeakerOpen = false;

    /**
     * Turns the speakerphone off only if it is on and restores the saved music volume, then returns
     * the audio mode to normal. The icon is switched even when the audio calls throw.
     */
    public void CloseSpeaker() {
        try {
            if (audioManager != null) {
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume,
                            AudioManager.STREAM_MUSIC);
                }
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loudspeaking_iv.setImageResource(R.mipmap.telephone_receiver);
    }

    /**
     * Last state reported by the player's listener; it starts at 0 and gates play, pause, rewind
     * and fast-forward in OnClick.
     */
    int PlayState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tailor_file;
    }

    /**
     * Sizes the seek bar, labels and progress bar to the file's length, then wires the range
     * listener and the player; bean must parse from the extra, because its path is read right
     * after.
     */
    @Override
    protected void initData() {
        filePresent = new FilePresent(this);
        mTitle.setText("裁剪");
        json = getIntent().getStringExtra("json");
        bean = JSON.parseObject(json, FileBean.FileListBean.class);
        if (json != null)
            file_name.setText(bean.getFileName());
        // The string fills the end label, and the millisecond count sizes both bars.
        String time = FileUtils.getFilePlayTimeString(this, new File(bean.getFilePath()));
        int playTime = FileUtils.getFilePlayTime(this, new File(bean.getFilePath()));
        // playTime is in milliseconds. Below one hour (3600000 ms) the start label uses mm:ss, otherwise
        // hh:mm:ss.
        if (playTime < 3600000) {
            voice_state_time_tv.setText("00:00");
        } else {
            voice_state_time_tv.setText("00:00:00");
        }
        voice_end_time_tv.setText(time);
        // The seek bar and progress bar share the 0..playTime millisecond scale. The min and max reported
        // by the range listener can therefore be stored directly as startTime and endTime.
        rangeSeekBar.setRange(0, playTime);
        rangeSeekBar.setProgress(0, playTime);
        progressBar.setMax(playTime);
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(final RangeSeekBar view, final float min, final float max,
                                       boolean isFromUser) {
                // The end label is updated through post while the start label is set directly;
                // both show the handle positions in DateUtil's time format.
                voice_end_time_tv.post(new Runnable() {
                    @Override
                    public void run() {
                        voice_end_time_tv.setText(DateUtil.getTime((int) max));
                    }
                }); voice_state_time_tv.setText(DateUtil.getTime((int) min));
                LogUtil.d("==--", min + "右" + max);
                // These are the only writes to startTime and endTime, so both stay 0 until the
                // seek bar first reports a range.
                startTime = min;
                endTime = max;
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        mediaPlayerHolder = new MediaPlayerHolder();
        // The file is loaded at once; taps on play give only a toast until the listener reports a
        // playable state.
        mediaPlayerHolder.loadMedia(bean.getFilePath());
        mediaPlayerHolder.setPlaybackInfoListener(new PlaybackInfoListener() {
            @Override
            public void onTotalDuration(int duration) {
                LogUtil.d("==--", duration + "");
                // Replaces the end label set from FileUtils with the duration the player reports.
                voice_end_time_tv.setText(DateUtil.getTime(duration));
            }

            @Override
            public void onPositionChanged(final int position) {
                // Posting makes the bar and the start label update on the UI thread, whatever
                // thread reports the position.
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(position);
                    }
                });
                voice_state_time_tv.post(new Runnable() {
                    @Override
                    public void run() {
                        voice_state_time_tv.setText(DateUtil.getTime(position));
                    }
                });
            }

            @Override
            public void onStateChanged(int state) {
                // Stored for the click handler, which reads it to choose between play, pause and
                // the loading toast.
                PlayState = state;
            }

            @Override
            public void onPlaybackCompleted() {
                // Resets the bar and the play icon so the next tap starts again from the completed
                // state.
                progressBar.setProgress(0);
                voice_bt.setImageResource(R.mipmap.vocie_begin);
            }
        });
        // Kept for the speaker toggle and for CloseSpeaker in onDestroy.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Routes each bound click id; the saving path runs from tailor_tv through RenameVideo.
     */
    @OnClick({R.id.title_layout_back, R.id.tailor_tv, R.id.voice_bt, R.id.loudspeaking_iv, R.id.backWard,
            R.id.forWard, R.id.tailor_cancel, R.id.voice_speed})
    void OnClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.voice_speed:
                // The order of these labels must match the position branches in showAlerta2, where
                // index 0 is 0.5x and index 5 is 2x.
                List<String> speed = new ArrayList<>();
                speed.add("0.5x");
                speed.add("0.75x");
                speed.add("1x");
                speed.add("1.25x");
                speed.add("1.5x");
                speed.add("2x");
                showAlerta2(speed, 2);
                break;
            case R.id.backWard:
                // Skipping back or forward acts only while the player is playing; in any other
                // state the tap does nothing.
                if (PlayState == PlaybackInfoListener.PLAYING) {
                    mediaPlayerHolder.backWard();
                }
                break;
            case R.id.forWard:
                if (PlayState == PlaybackInfoListener.PLAYING) {
                    mediaPlayerHolder.forWard();
                }
                break;
            case R.id.loudspeaking_iv:
                // The flag flips before the call, so it matches the icon that OpenSpeaker or
                // CloseSpeaker then sets.
                isSpeakerOpen = !isSpeakerOpen;
                if (isSpeakerOpen) {
                    OpenSpeaker();
                } else {
                    CloseSpeaker();
                }
                break;
            case R.id.voice_bt:
                // Play is accepted in the prepared, paused and completed states and in the raw
                // state 2; the stored Speed is applied right after play, so a rate chosen earlier
                // holds when playback starts.
                if (PlayState == PlaybackInfoListener.PREPARED || PlayState == PlaybackInfoListener.PAUSED || PlayState == PlaybackInfoListener.COMPLETED || PlayState == 2) {
                    voice_bt.setImageResource(R.mipmap.voice_stop);
                    mediaPlayerHolder.play();
                    mediaPlayerHolder.setPlayerSpeed(Speed);
                } else if (PlayState == PlaybackInfoListener.PLAYING) {
                    voice_bt.setImageResource(R.mipmap.vocie_begin);
                    mediaPlayerHolder.pause();
                } else {
                    // Any other state, such as before the player reports readiness, only shows a
                    // loading toast.
                    ToastUtil.showTip("音频加载中");
                }
                break;
            case R.id.title_layout_back:
            case R.id.tailor_cancel:
                // If either handle value is still 0, including before any range event, the screen
                // closes at once; otherwise deleteVideo asks for confirmation first.
                if (startTime == 0 || endTime == 0) {
                    finish();
                } else {
                    deleteVideo();
                }
                break;
            case R.id.tailor_tv:
                // Equal values, such as both 0 before the seek bar reports a range, mean no range
                // is chosen and nothing is cut.
                if (startTime - endTime == 0) {
                    ToastUtil.showTip("请选择裁剪时间");
                    return;
                }
                if (mProgressDialog == null) {
                    // The progress dialog is built once and reused by later cuts; its button
                    // resets the shown progress and cancels the running FFmpeg command.
                    mProgressDialog = PromptDialog.newInstance("进度", "音频剪辑", "", "停止");
                    mProgressDialog.setHasNegativeButton(false);
                    mProgressDialog.setOnPromptListener(new PromptDialog.OnPromptListener() {
                        @Override
                        public void onPrompt(boolean isSuccess) {
                            mProgressDialog.setContent(0);
                            FFmpegCommand.cancel();
                        }
                    });
                }
                RenameVideo();
                break;
        }
    }

    /**
     * Asks for confirmation before leaving once a range is chosen; confirming finishes the
     * activity, and cancelling only closes the dialog.
     */
    private void deleteVideo() {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        // show() runs before the window's content is replaced with pop_user; if the window is
        // null, the method returns with the dialog already showing.
        builder.show();
        if (builder.getWindow() == null) {
            return;
        }
        builder.getWindow().setContentView(R.layout.pop_user);
        TextView contents = builder.findViewById(R.id.tv_msg);
        TextView cancel = builder.findViewById(R.id.btn_cancle);
        TextView sure = builder.findViewById(R.id.btn_sure);
        TextView tv_name = builder.findViewById(R.id.tv_name);
        // Styling and listeners are set only when the message, cancel and confirm views are all
        // found in the layout.
        if (contents != null) {
            if (cancel != null) {
                if (sure != null) {
                    cancel.setTextColor(Color.parseColor("#989898"));
                    sure.setTextColor(Color.parseColor("#0E8760"));
                    GradientDrawable it = (GradientDrawable) cancel.getBackground();
                    it.setColor(Color.parseColor("#E7E7E7"));
                    it.setStroke(1, Color.parseColor("#E7E7E7"));
                    GradientDrawable its = (GradientDrawable) sure.getBackground();
                    its.setColor(Color.parseColor("#14D396"));
                    its.setStroke(1, Color.parseColor("#14D396"));
                    tv_name.setText("提醒");
                    contents.setText("您正在剪辑音频中,现在退出\n编辑吗？");
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            builder.dismiss();
                        }
                    });
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            builder.dismiss();
                        }
                    });
                }
            }
        }
    }

    /**
     * Full-screen dialog asking for the new file's name, prefilled with the old base name plus
     * "(1)"; confirming starts the quota check in getVisit with type 2.
     */
    private void RenameVideo() {
        final Dialog renameDialog = new Dialog(this, R.style.HelpDialog);
        FrameLayout framelayout = (FrameLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_renamer, null);
        renameDialog.setContentView(framelayout);
        final EditText FileName = renameDialog.findViewById(R.id.file_search_et);
        TextView cancel = renameDialog.findViewById(R.id.btn_cancle);
        cancel.setTextColor(Color.parseColor("#FF989898"));
        TextView sure = renameDialog.findViewById(R.id.btn_sure);
        sure.setTextColor(Color.parseColor("#0E8760"));
        GradientDrawable its = (GradientDrawable) sure.getBackground();
        its.setColor(Color.parseColor("#14D396"));
        its.setStroke(1, Color.parseColor("#14D396"));
        File f = new File(this.bean.getFilePath());
        // Splits the path at the last slash and the name at the last dot; for "/a/rec.mp3", b is
        // "/a/", old_name is "rec" and lastName is ".mp3". The name must contain a dot for these
        // substrings.
        String b = bean.getFilePath().substring(0, bean.getFilePath().lastIndexOf("/") + 1);
        final String old_name = f.getName().substring(0, (f.getName().lastIndexOf("."))).toString();
        final String lastName = f.getName().substring(f.getName().lastIndexOf("."));
        FileName.setText(old_name + "(1)");
        GradientDrawable it = (GradientDrawable) cancel.getBackground();
        it.setColor(Color.parseColor("#FFE7E7E7"));
        it.setStroke(1, Color.parseColor("#FFE7E7E7"));
        renameDialog.findViewById(R.id.search_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileName.setText("");
            }
        });
        renameDialog.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameDialog.dismiss();
            }
        });
        final String finalB = b;
        renameDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name and a name equal to the old base name are both rejected with a
                // toast, and the dialog stays open; only the base name is compared, because the
                // extension is added back later.
                if (TextUtils.isEmpty(FileName.getText().toString())) {
                    ToastUtil.showTip("文件名不能为空");
                } else if (FileName.getText().toString().equals(old_name)) {
                    ToastUtil.showTip("文件名不能重复");
                } else {
                    renameDialog.dismiss();
                    getVisit(2, finalB, FileName.getText().toString(), lastName);
                }
            }
        });
        // Stretching the window and clearing its background lets the inflated layout draw the
        // whole dialog; it cannot be closed by back or an outside touch, only by its buttons.
        Window window = renameDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        renameDialog.setCancelable(false);
        renameDialog.setCanceledOnTouchOutside(false);
        renameDialog.show();
    }

    /**
     * Asks the server for the user's usage data with classify 9 and the given type; for type 2 the
     * reply decides whether the cut may run.
     */
    public void getVisit(final int type, final String b, final String s, final String lastName) {
        Map mapData = new HashMap<>();
        mapData.put("classify", 9);
        mapData.put("type", type);
        mapData.put("userId", SharedPreferenceHelper.getUserID(this));
        HttpData.getInstance().getVisit(ParamUtil.getParam(mapData), new Observer<VisitBean>() {
            @Override
            public void onCompleted() {

            }

            // With an empty onError, a failed request neither cuts nor shows a message.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(VisitBean jsonElement) {
                if (type == 2) {
                    // Members cut without a check; others cut only while isTimesLimit is not 1,
                    // and at 1 they get the limit warning instead.
                    if (MyApplication.IsVip) {
                        cutAudio(b, s, lastName);
                    } else {
                        if (jsonElement.getIsTimesLimit() == 1) {
                            showWarningDialog(1);
                        } else {
                            cutAudio(b, s, lastName);
                        }
                    }
                }
            }
        });
    }

    /**
     * Writes the range from startTime to endTime to directory + name + extension, showing progress
     * in mProgressDialog.
     */
    private void cutAudio(String directory, String name, String extension) {
        // For "/a/" + "rec(1)" + ".mp3" this is "/a/rec(1).mp3"; an existing file at that path is
        // deleted before FFmpeg writes it.
        final String filePath = directory + name + extension;
        if (FileUtil.fileIsExists(filePath)) {
            FileUtil.deleteSingleFile(filePath);
        }
        // The command is an argument list, so each path goes to FFmpeg as it is, spaces included,
        // and filePath is the same path that is checked, deleted and registered afterwards.
        String file = bean.getFilePath();
        DecimalFormat df = new DecimalFormat(("#"));
        // Both ends become whole seconds through the "#" pattern, which rounds half to even;
        // startTime 12400 and endTime 47600 give 12 and 48, so the cut starts at 12 and lasts 36
        // seconds.
        int duration = Integer.parseInt(df.format(endTime / 1000.0f)) - Integer.parseInt(df.format(startTime / 1000.0f));
        String[] command =
                FFmpegUtils.cutAudios
                        (file, Integer.parseInt(df.format(startTime / 1000.0f)), duration, filePath);
        // FFmpeg runs asynchronously: onStart shows the dialog, onProgress updates it, and
        // onComplete resets and closes it before registering the output file.
        FFmpegCommand.runAsync(command, new CommonCallBack() {
            @Override
            public void onComplete() {
                mProgressDialog.setContent(0);
                mProgressDialog.dismissAllowingStateLoss();
                getAddFile(filePath);
            }

            @Override
            public void onProgress(int progress) {
                mProgressDialog.setContent(progress);
            }

            @Override
            public void onStart() {
                // mProgressDialog is always created in OnClick before RenameVideo, so it exists here.
                mProgressDialog.show(getSupportFragmentManager(), "Dialog");
            }
        });
    }


    /*恢复音量*/
    private static int currVolume = 0;

    /**
     * Switches to in-call mode and saves the current music volume in currVolume; only when the
     * speaker is off does it turn the speaker on at maximum music volume. currVolume is static, so
     * every instance of this activity shares it.
     */
    public void OpenSpeaker() {
        try {
            audioManager.setMode(AudioManager.MODE_IN_CALL);

            // The volume is saved before it is raised, so CloseSpeaker can put back the user's
            // level.
            currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                        AudioManager.STREAM_MUSIC);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loudspeaking_iv.setImageResource(R.mipmap.voice_loudspeaking);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoadFailMsg(Throwable e) {

    }

    /**
     * Result callback of the add-file request: shows success and finishes one second later; the
     * no-argument Handler posts to the looper of the calling thread.
     */
    @Override
    public void newDatas(BaseBean bean) {
        ToastUtil.showTip("裁剪完成，保存成功");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    /**
     * Registers the new file through filePresent with its duration, name with suffix, path, size
     * in megabytes, type 5 and the user id.
     */
    private void getAddFile(String filePath) {
        int lastDuration = FileUtil.getFilePlayTime(this, new File(filePath));
        Map map = new HashMap<>();
        map.put("chinese", "");
        map.put("duration", lastDuration);
        map.put("english", "");
        map.put("fileName", FileUtil.getFileNameWithSuffix(filePath));
        map.put("filePath", filePath);
        // If the size lookup throws, fileSize is left out and the request is still sent.
        try {
            map.put("fileSize", FileUtil.byteToMB(FileUtil.getFileSize(new File(filePath))));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        map.put("type", 5);
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        filePresent.getFile(ParamUtil.getParam(map));
    }

    /**
     * Full-screen warning whose text depends on warning: 1 gives the cut limit text used by
     * getVisit, and any other value gives the recording limit text.
     */
    private void showWarningDialog(final int warning) {
        final Dialog warningDialog = new Dialog(this, R.style.HelpDialog);
        LinearLayout layout = (LinearLayout) ((LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_warning_layout, null);
        warningDialog.setContentView(layout);
        TextView warning_tv = warningDialog.findViewById(R.id.warning_tv);
        if (warning == 1) {
            warning_tv.setText("非会员用户只能使用3次，\n开通会员将解除剪辑限制~");
        } else {
            warning_tv.setText("非会员最多录制三分钟，\n开通会员将解除录制限制~");
        }
        TextView warning_tvc = warningDialog.findViewById(R.id.update_tv);
        GradientDrawable its = (GradientDrawable) warning_tvc.getBackground();
        its.setColor(Color.parseColor("#14D396"));
        its.setStroke(1, Color.parseColor("#14D396"));
        // The upgrade button opens OpenMembersActivity and leaves the dialog open; only update_tip
        // dismisses it.
        warningDialog.findViewById(R.id.update_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(TailorFileActivity.this, OpenMembersActivity.class);
                startActivity(intent);
            }
        });
        warningDialog.findViewById(R.id.update_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
            }
        });
        Window window = warningDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        warningDialog.setCancelable(false);
        warningDialog.setCanceledOnTouchOutside(false);
        if (!warningDialog.isShowing()) {
            warningDialog.show();
        }
    }

    /**
     * Releases the player and nulls it, and switches the speaker off if it was left on, so the
     * audio mode returns to normal.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayerHolder != null) {
            mediaPlayerHolder.release();
            mediaPlayerHolder = null;
        }
        if (isSpeakerOpen) {
            CloseSpeaker();
        }
    }

    /**
     * Range handle positions in milliseconds, written only by the seek bar listener and read by
     * the back-button check and the cut.
     */
    private float startTime;
    private float endTime;
    /**
     * Playback rate chosen in the speed dialog, 1 by default and reapplied on each play.
     */
    private float Speed = 1f;
    /**
     * Created lazily in OnClick on the first cut request and reused afterwards.
     */
    private PromptDialog mProgressDialog;

    /**
     * List dialog of playback speeds; the tapped position sets Speed, applies it to the player at
     * once and updates the label, then the dialog closes. Positions outside 0 to 5 only close the
     * dialog.
     */
    private void showAlerta2(List<String> list, final int flag) {
        final Dialog speedDialog = new Dialog(TailorFileActivity.this, R.style.HelpDialog);
        LinearLayout layout = (LinearLayout) ((LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_file_derive_list_layout, null);
        speedDialog.setContentView(layout);
        DialogAdapter adapter = new DialogAdapter(TailorFileActivity.this);

        RecyclerView dialog_rv = speedDialog.findViewById(R.id.dialog_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TailorFileActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dialog_rv.setAdapter(adapter);
        dialog_rv.setLayoutManager(linearLayoutManager);
        adapter.loadData(list);
        adapter.setOnItemClickListener(new DialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                if (position == 0) {
                    Speed = 0.5f;
                    mediaPlayerHolder.setPlayerSpeed(0.5f);
                    voice_speed.setText("0.5X");
                } else if (position == 1) {
                    Speed = 0.75f;
                    mediaPlayerHolder.setPlayerSpeed(0.75f);
                    voice_speed.setText("0.75X");
                } else if (position == 2) {
                    Speed = 1f;
                    mediaPlayerHolder.setPlayerSpeed(1f);
                    voice_speed.setText("1X");
                } else if (position == 3) {
                    Speed = 1.25f;
                    mediaPlayerHolder.setPlayerSpeed(1.25f);
                    voice_speed.setText("1.25X");
                } else if (position == 4) {
                    Speed = 1.5f;
                    mediaPlayerHolder.setPlayerSpeed(1.5f);
                    voice_speed.setText("1.5X");
                } else if (position == 5) {
                    Speed = 2f;
                    mediaPlayerHolder.setPlayerSpeed(2f);
                    voice_speed.setText("2X");
                }
                speedDialog.dismiss();
            }
        });
        speedDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedDialog.dismiss();
            }
        });
        Window window = speedDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        speedDialog.setCancelable(false);
        speedDialog.setCanceledOnTouchOutside(false);
        speedDialog.show();
    }
}
