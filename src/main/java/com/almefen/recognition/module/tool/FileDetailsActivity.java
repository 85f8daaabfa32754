/*
 * Shows one recorded audio file. It fetches the file's details by id, plays the audio with speed,
 * skip and loudspeaker controls, and shows the recognised Chinese text and any English
 * translation. For members, the convert button uploads the audio and sends the returned link to
 * the server. It then polls on a Handler at the interval the server gives, appending each returned
 * text piece until the server marks the job finished. Translation runs on a worker thread, in one
 * request or in pieces, building up in a shared StringBuilder that the UI thread renders. Copy,
 * export, edit and translate check MyApplication.IsVip and show a membership prompt otherwise; a
 * VipEvent reporting membership closes that prompt.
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
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.almefen.myuitl.DateUtil;
import com.almefen.myuitl.LogUtil;
import com.almefen.myuitl.SplitStringUtil;
import com.almefen.myuitl.SystemUtil;
import com.almefen.recognition.MyApplication;
import com.almefen.recognition.R;
import com.almefen.recognition.adapter.DialogAdapter;
import com.almefen.recognition.base.BaseActivity;
import com.almefen.recognition.bean.FileBean;
import com.almefen.recognition.bean.UploadFileBean;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.event.VipEvent;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.module.me.OpenMembersActivity;
import com.almefen.recognition.mvp.file.present.FileDetailsPresent;
import com.almefen.recognition.mvp.file.view.FileDetailsView;
import com.almefen.recognition.player.MediaPlayerHolder;
import com.almefen.recognition.player.PlaybackInfoListener;
import com.almefen.recognition.translate.TransApi;
import com.almefen.recognition.translate.TranslateResult;
import com.almefen.recognition.util.FileUtils;
import com.almefen.recognition.util.OssService;
import com.almefen.recognition.util.ShareFileUtils;
import com.almefen.recognition.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the upload progress callback. Server results are handled in
 * newDatas, onSuccess1, onSuccess2 and showLoadFailMsg, and upload events in onProgressCallback
 * and onUrlString.
 */
public class FileDetailsActivity extends BaseActivity implements FileDetailsView, OssService.ProgressCallback {
    @BindView(R.id.title_tv_title)
    TextView mTitle;

    @BindView(R.id.file_start_time)
    TextView mStartTime;

    @BindView(R.id.file_end_time)
    TextView file_end_time;

    @BindView(R.id.file_details_seek)
    SeekBar sb_play;

    @BindView(R.id.loudspeaking_iv)
    ImageView loudspeaking_iv;

    @BindView(R.id.voice_text)
    TextView textView;

    @BindView(R.id.voice_speed)
    TextView voice_speed;

    @BindView(R.id.voice_text_number)
    TextView mVoiceTextNumber;

    @BindView(R.id.file_vip_btn)
    TextView mFileVipText;

    @BindView(R.id.voice_bt)
    ImageView voice_bt;

    @BindView(R.id.translation_tv)
    TextView translation_tv;

    @BindView(R.id.is_vip_layout)
    LinearLayout mIsVipLayout;

    @BindView(R.id.entering_layout)
    LinearLayout entering_layout;

    @BindView(R.id.translate_layout)
    RelativeLayout translate_layout;

    @BindView(R.id.nested_sv)
    NestedScrollView nestedScrollView;

    FileDetailsPresent fileDetailsPresent;
    Dialog WarningDialog;
    /**
     * Null until newDatas runs. The edit, convert, export and copy paths all read it, so those
     * actions rely on the details request having succeeded first.
     */
    FileBean.FileListBean fileDetailsBean;
    private Integer fileId;
    MediaPlayerHolder mediaPlayerHolder;
    /**
     * Tracks the loudspeaker toggle. onDestroy reads it to put the audio route back if the user
     * leaves with the speaker on.
     */
    private boolean isSpeakerOpen = false;
    private AudioManager audioManager;
    /**
     * Static, so the saved music volume is shared across instances; OpenSpeaker writes it and
     * CloseSpeaker restores it.
     */
    private static int currVolume;
    OssService ossService;
    /**
     * Holds the English translation built up so far. Each successful translated piece is appended,
     * and the translation handlers render its full contents into translation_tv.
     */
    StringBuilder stringBuilder;
    /**
     * Last state reported by the player listener. The play button, skip buttons, translate and
     * convert handlers all branch on it.
     */
    private int PlayState;
    /**
     * Playback rate chosen in the speed dialog. It is applied again each time the play button
     * starts playback, because play() is followed by setPlayerSpeed(Speed).
     */
    private float Speed = 1;
    /**
     * Seconds between status polls, as given by the server in onSuccess1.
     */
    private int pollingTime;
    /**
     * Completion flag from the latest poll: 0 keeps polling, any other value ends the loop.
     */
    private int isBreak;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_details;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Registers for bus events, styles the convert button, creates the player and presenter, and
     * requests the details. It then wires the player listener, the seek bar and the upload client,
     * and labels the convert button by membership at open time.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // The background is cast to GradientDrawable, so the layout must give this view a shape
        // drawable. Fill and 1-pixel stroke are set to the same green.
        GradientDrawable bg2 = (GradientDrawable) mFileVipText.getBackground();
        bg2.setColor(Color.parseColor("#14D396"));
        bg2.setStroke(1, Color.parseColor("#14D396"));

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        stringBuilder = new StringBuilder();
        // Defaults to 0 when the caller sends no fileId, and that 0 is then sent to the server as
        // is.
        fileId = getIntent().getIntExtra("fileId", 0);
        mediaPlayerHolder = new MediaPlayerHolder();
        fileDetailsPresent = new FileDetailsPresent(this);
        getFileDetails();

        mediaPlayerHolder.setPlaybackInfoListener(new PlaybackInfoListener() {
            @Override
            public void onTotalDuration(int max) {
                // The duration becomes the seek bar maximum, so position values map one to one
                // onto progress; DateUtil.getTime formats it for the end label.
                LogUtil.d("==--", max + "");
                file_end_time.setText(DateUtil.getTime(max));
                sb_play.setMax(max);
            }

            @Override
            public void onPositionChanged(final int position) {
                // Posting through the view runs the progress and time-label update on the UI
                // thread, whichever thread the position report comes from.
                sb_play.post(new Runnable() {
                    @Override
                    public void run() {
                        sb_play.setProgress(position);
                        mStartTime.setText(DateUtil.getTime(position));
                    }
                });
            }

            @Override
            public void onStateChanged(int state) {
                // Only records the state; the play icon is changed by the click handler and
                // onPlaybackCompleted, not here.
                PlayState = state;
            }

            @Override
            public void onPlaybackCompleted() {
                // Resets the icon to the play image, so the next tap finds COMPLETED and starts
                // playback again.
                voice_bt.setImageResource(R.mipmap.vocie_begin);
            }
        });

        // Returning true consumes every touch, so the user cannot drag the seek bar; it moves only
        // with reported playback position.
        sb_play.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("ACETEST", "监听");
                return true;
            }
        });
        // Upload client for the audio file. Progress and the resulting URL come back through this
        // activity's ProgressCallback methods.
        ossService = new OssService(this, "YOUR_ACCESS_KEY_ID",
                "YOUR_ACCESS_KEY_SECRET",
                "http://oss-cn-beijing.aliyuncs.com", "yuyinwenzizhuanhua");
        // The client has to be initialised and given its callback before the convert button can
        // call beginupload.
        ossService.initOSSClient();
        ossService.setProgressCallback(this);
        // The label is chosen once, at open. A later VipEvent does not change it.
        if (!MyApplication.IsVip) {
            mFileVipText.setText("VIP转文字");
        } else {
            mFileVipText.setText("转文字");
        }
    }

    @OnClick({R.id.title_layout_back, R.id.voice_bt, R.id.derive, R.id.copy,
            R.id.forWard, R.id.backWard, R.id.translate_btn, R.id.loudspeaking_iv,
            R.id.file_vip_btn, R.id.editing, R.id.voice_speed})
    void OnClick(View view) {
        // One handler for all bound buttons, switching on the view id. Each paid action returns
        // early after showing the members-only prompt when the user is not a member.
        switch (view.getId()) {
            case R.id.title_layout_back:
                finish();
                break;
            case R.id.editing:
                if (!MyApplication.IsVip) {
                    showWarningDialog(3);
                    return;
                }
                // Passes the whole details bean as a JSON string extra, so the editing screen gets
                // a serialised snapshot rather than this object.
                Intent intent = new Intent();
                intent.setClass(this, TailorFileActivity.class);
                String jsonString = JSON.toJSONString(fileDetailsBean);
                LogUtil.d("==--", jsonString);
                intent.putExtra("json", jsonString);
                startActivity(intent);
                break;
            case R.id.voice_bt:
                // Pauses when playing, and starts from the paused, completed or prepared states.
                // Any other state means the media is still loading, so only a toast is shown.
                switch (PlayState) {
                    case PlaybackInfoListener.PLAYING:
                        voice_bt.setImageResource(R.mipmap.vocie_begin);
                        mediaPlayerHolder.pause();
                        break;
                    case PlaybackInfoListener.PAUSED:
                    case 2:
                    case PlaybackInfoListener.COMPLETED:
                    case PlaybackInfoListener.PREPARED:
                        voice_bt.setImageResource(R.mipmap.voice_stop);
                        mediaPlayerHolder.play();
                        // Speed is set after play(), so a rate chosen while stopped takes effect
                        // as playback starts.
                        mediaPlayerHolder.setPlayerSpeed(Speed);
                        break;
                    default:
                        ToastUtil.showTip("音频加载中");
                        break;
                }
                break;
            case R.id.copy:
                if (TextUtils.isEmpty(textView.getText().toString())) {
                    ToastUtil.showTip("暂无内容");
                    return;
                }
                if (!MyApplication.IsVip) {
                    showWarningDialog(3);
                    return;
                }
                // The menu is built from what exists. Chinese text is known to be non-empty here,
                // so the entries always run Chinese, English, both. This keeps positions 0, 1 and
                // 2 in showAlerta2 meaning the same thing whether or not English exists.
                List<String> stringList = new ArrayList<>();
                if (!TextUtils.isEmpty(textView.getText().toString())) stringList.add("复制中文");
                if (!TextUtils.isEmpty(translation_tv.getText().toString())) stringList.add("复制英文");
                if (!TextUtils.isEmpty(translation_tv.getText().toString()) && !TextUtils.isEmpty(textView.getText().toString()))
                    stringList.add("复制中英文");
                showAlerta2(stringList, 1);
                break;
            case R.id.derive:
                if (!MyApplication.IsVip) {
                    showWarningDialog(3);
                    return;
                }
                showAlerta();
                break;
            case R.id.backWard:
                // Skipping works only while playing; in any other state the tap is ignored.
                if (PlayState == PlaybackInfoListener.PLAYING) mediaPlayerHolder.backWard();
                break;
            case R.id.forWard:
                if (PlayState == PlaybackInfoListener.PLAYING) mediaPlayerHolder.forWard();
                break;
            case R.id.translate_btn:
                if (TextUtils.isEmpty(textView.getText().toString())) return;
                if (!MyApplication.IsVip) {
                    showWarningDialog(3);
                    return;
                }
                //判断是否翻译
                if (!TextUtils.isEmpty(translation_tv.getText().toString())) {
                    ToastUtil.showTip("请勿重复翻译");
                    return;
                }
                // Playback is paused so the translation is not requested while audio keeps
                // running.
                if (PlayState == PlaybackInfoListener.PLAYING) {
                    voice_bt.setImageResource(R.mipmap.vocie_begin);
                    mediaPlayerHolder.pause();
                }
                getDialogLoading("获取中");
                // Long text takes the piecewise path. For example, 2500 characters goes through
                // getTranslation, while exactly 2000 goes through the single-request
                // getTranslation2.
                if (textView.getText().toString().length() > 2000) {
                    getTranslation();
                    return;
                }
                getTranslation2();
                break;
            case R.id.loudspeaking_iv:
                // The toggle is flipped first, so its new value decides whether to open or close
                // the speaker.
                isSpeakerOpen = !isSpeakerOpen;
                if (isSpeakerOpen) {
                    OpenSpeaker();
                } else {
                    CloseSpeaker();
                }
                break;
            case R.id.file_vip_btn:
                // Playback is paused before the upload starts the conversion flow. Progress and
                // the resulting URL then arrive in onProgressCallback and onUrlString.
                if (PlayState == PlaybackInfoListener.PLAYING) {
                    voice_bt.setImageResource(R.mipmap.vocie_begin);
                    mediaPlayerHolder.pause();
                }
                if (MyApplication.IsVip) {
                    getDialogLoading("获取中");
                    ossService.beginupload(this, fileDetailsBean.getFileName(), fileDetailsBean.getFilePath());
                } else {
                    showWarningDialog(3);
                }
                break;
            case R.id.voice_speed:
                // The label order must match the position checks in showAlerta2 type 2: position 0
                // is 0.5x, rising to position 5, which is 2x.
                List<String> stringList2 = new ArrayList<>();
                stringList2.add("0.5x");
                stringList2.add("0.75x");
                stringList2.add("1x");
                stringList2.add("1.25x");
                stringList2.add("1.5x");
                stringList2.add("2x");
                showAlerta2(stringList2, 2);
                break;
        }
    }

    //获取详情接口
    private void getFileDetails() {
        // Asks for this file's details using fileId and the saved user id, wrapped by
        // ParamUtil.getParam before reaching the presenter.
        Map<String, Object> map = new HashMap<>();
        map.put("fileId", fileId);
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        fileDetailsPresent.getFileDetails(ParamUtil.getParam(map));
    }

    //radio文件获取文字
    public void getFileOrText(String url) {
        // Starts conversion of the uploaded audio by sending its link, with the file name as
        // object name. fileDetailsBean must already be set.
        Map<String, Object> map = new HashMap<>();
        map.put("fileId", fileId);
        map.put("fileLink", url);
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        map.put("objectName", fileDetailsBean.getFileName());
        fileDetailsPresent.getFileOrText(ParamUtil.getParam(map));
    }

    //轮询获取状态
    public void getFileOrWhile() {
        // Sends one status poll. In onSuccess2, each answer decides whether the runnable is queued
        // again.
        Map<String, Object> map = new HashMap<>();
        map.put("fileId", fileId);
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        fileDetailsPresent.getFileOrWhile(ParamUtil.getParam(map));
    }

    @Override
    public void newDatas(FileBean.FileListBean fileDetailsBean) {
        // The bean is stored before anything else, because IsVip and later clicks read it.
        this.fileDetailsBean = fileDetailsBean;
        mediaPlayerHolder.loadMedia(fileDetailsBean.getFilePath());
        mTitle.setText(fileDetailsBean.getFileName());
        textView.setText(fileDetailsBean.getChinese());
        // The count label uses the Chinese text length; for example, 120 characters shows
        // "120\r\r字".
        mVoiceTextNumber.setText(fileDetailsBean.getChinese().length() + "\r\r" + "字");
        IsVip(); //是否是会员
    }

    @Override
    public void onSuccess1(UploadFileBean resultInfo) {
        // The conversion reply supplies the poll interval. The first poll is sent at once; the
        // interval only spaces the later ones.
        pollingTime = resultInfo.getPollingTime();
        getFileOrWhile();
    }


    @Override
    public void onSuccess2(UploadFileBean resultInfo) {
        isBreak = resultInfo.getIsBreak();
        // Switches the screen to the text panel while results come in. With isBreak 0 and
        // pollingTime 3, the runnable is queued again for 3000 ms later; any other isBreak marks
        // the job done and drops any queued poll.
        entering_layout.setVisibility(View.VISIBLE);
        mIsVipLayout.setVisibility(View.GONE);
        if (isBreak == 0) {
            handler.postDelayed(runnable, pollingTime * 1000);
        } else {
            stopAnimation("已完成");
            handler.removeCallbacks(runnable);
        }
        // Each poll response is appended, so the recognised text grows piece by piece.
        textView.append(resultInfo.getChinese());
        // The count is recomputed from the whole text view after each append, not just from the
        // new piece.
        mVoiceTextNumber.setText(textView.length() + "\r\r" + "字");
        // The scroll waits 1000 ms so the appended text has been laid out before the view scrolls
        // to its bottom.
        nestedScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.scrollTo(0, textView.getBottom());
            }
        }, 1000);
    }

    @Override
    public void showLoadFailMsg(Throwable e) {
        // Only closes the loading dialog and logs the error. Nothing here queues another poll, so
        // polling does not continue after a failure reported here.
        dismissLoadingDialog();
        LogUtil.d("==--", e.getMessage());
    }

    private void IsVip() {
        // Chooses panels from the text, not from membership. With no Chinese text, the convert
        // panel shows and the text panel hides; with text, the reverse. In both cases the
        // translation panel shows only when English text exists.
        if (TextUtils.isEmpty(fileDetailsBean.getChinese())) {
            entering_layout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(fileDetailsBean.getEnglish())) {
                translate_layout.setVisibility(View.GONE);
            } else {
                translate_layout.setVisibility(View.VISIBLE);
            }
            mIsVipLayout.setVisibility(View.VISIBLE);
        } else {
            entering_layout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(fileDetailsBean.getEnglish())) {
                // A stored translation fills translation_tv, which is what later blocks a second
                // translation; stringBuilder stays empty in this case.
                translation_tv.setText(fileDetailsBean.getEnglish());
                translate_layout.setVisibility(View.VISIBLE);
            } else {
                translate_layout.setVisibility(View.GONE);
            }
            mIsVipLayout.setVisibility(View.GONE);

            // Delayed the same way as in onSuccess2, so an existing long text opens scrolled to
            // its end.
            nestedScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nestedScrollView.scrollTo(0, textView.getBottom());
                }
            }, 1000);
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the player and drops the holder, then removes any queued poll so the runnable
        // cannot fire after destruction. It unregisters from the bus to match initView and
        // restores the audio route if the speaker was left on.
        super.onDestroy();
        if (mediaPlayerHolder!=null){
            mediaPlayerHolder.release();
            mediaPlayerHolder.reset();
            mediaPlayerHolder =null;
        }
        handler.removeCallbacks(runnable);
        EventBus.getDefault().unregister(this);
        if (isSpeakerOpen) CloseSpeaker();
    }

    @Override
    public void onProgressCallback(final String s) {
        // Progress arrives as a string and is posted to the UI thread, replacing the convert
        // label; for example, "45" is shown as "45%".
        mFileVipText.post(new Runnable() {
            @Override
            public void run() {
                mFileVipText.setText(s + "%");
            }
        });
    }

    @Override
    public void onUrlString(String s) {
        // Receives the uploaded file's URL and sends the conversion request; the reply to that
        // request, in onSuccess1, starts polling.
        LogUtil.d("==--", s);
        getFileOrText(s);
        showLoadingDialog();
    }

    //轮询
    Handler handler = new Handler();
    /**
     * Poll task run on the Handler created with the looper of the thread that constructed the
     * activity. It first removes any queued copy of itself, so at most one poll waits, and it
     * sends nothing once the activity is finishing.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(runnable);
            if (isFinishing()) return;
            getFileOrWhile();
            LogUtil.d("==--", "????");
        }
    };

    public void OpenSpeaker() {
        // Switches to in-call mode and saves the current music volume, then turns the speaker on
        // at maximum music volume. If the speaker is already on, the volume is left alone.
        // Audio-service errors are printed and ignored, and the icon changes either way.
        try {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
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

    public void CloseSpeaker() {
        // Undoes OpenSpeaker. The saved volume is restored only if the speaker is still on, then
        // the mode returns to normal. A null audioManager is skipped, and the icon changes either
        // way.
        try {
            if (audioManager != null) {
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            currVolume,
                            AudioManager.STREAM_MUSIC);
                }
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loudspeaking_iv.setImageResource(R.mipmap.telephone_receiver);
    }

    //导出弹框
    private void showAlerta() {
        // Export dialog. Each text option shares text up to 3000 characters directly as text;
        // longer text is written to a .txt file in the root directory and that file is shared. The
        // file name is the audio name without its extension plus a language suffix; for example,
        // "memo.m4a" exported as both languages becomes "memo中英文.txt".
        final Dialog exportDialog = new Dialog(this, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.dialog_file_derive_layout, null);
        exportDialog.setContentView(layout);

        exportDialog.findViewById(R.id.Identify_words).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(textView.getText().toString())) {
                    ToastUtil.showTip("暂无识别文字");
                } else {
                    if (textView.getText().toString().length() > 3000) {
                        String filename = fileDetailsBean.getFileName().substring(0, fileDetailsBean.getFileName().lastIndexOf(".")).toString();
                        FileUtils.writeTxtToFile(textView.getText().toString(), FileUtils.getRootDirectory(), "/" + filename + "中文" + ".txt");
                        ShareFileUtils.shareFile(FileDetailsActivity.this, FileUtils.getRootDirectory() + "/" + filename + "中文" + ".txt");
                    } else {
                        ShareFileUtils.shareUrl(FileDetailsActivity.this, textView.getText().toString());
                    }
                    exportDialog.dismiss();
                }

            }
        });
        exportDialog.findViewById(R.id.translate_characters).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(translation_tv.getText().toString())) {
                    ToastUtil.showTip("暂无翻译文字");
                } else {

                    if (translation_tv.getText().toString().length() > 3000) {
                        String filename = fileDetailsBean.getFileName().substring(0, fileDetailsBean.getFileName().lastIndexOf(".")).toString();
                        FileUtils.writeTxtToFile(translation_tv.getText().toString(), FileUtils.getRootDirectory(), "/" + filename + "英文" + ".txt");
                        ShareFileUtils.shareFile(FileDetailsActivity.this, FileUtils.getRootDirectory() + "/" + filename + "英文" + ".txt");
                    } else {
                        ShareFileUtils.shareUrl(FileDetailsActivity.this, translation_tv.getText().toString());
                    }
                    exportDialog.dismiss();
                }
            }
        });
        exportDialog.findViewById(R.id.translate_characters_discern_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(textView.getText().toString())) {
                    ToastUtil.showTip("暂无识别文字");
                    return;
                }
                if (TextUtils.isEmpty(translation_tv.getText().toString())) {
                    ToastUtil.showTip("暂无翻译文字");
                    return;
                }
                if (textView.getText().toString().length() > 3000) {
                    String filename = fileDetailsBean.getFileName().substring(0, fileDetailsBean.getFileName().lastIndexOf(".")).toString();
                    // The combined export joins Chinese and English with one newline. The
                    // 3000-character check looks only at the Chinese part.
                    FileUtils.writeTxtToFile(textView.getText().toString() + "\n" + translation_tv.getText().toString(), FileUtils.getRootDirectory(), "/" + filename + "中英文" + ".txt");
                    ShareFileUtils.shareFile(FileDetailsActivity.this, FileUtils.getRootDirectory() + "/" + filename + "中英文" + ".txt");
                } else {
                    ShareFileUtils.shareUrl(FileDetailsActivity.this, textView.getText().toString() + "\n" + translation_tv.getText().toString());
                }
                exportDialog.dismiss();
            }
        });
        exportDialog.findViewById(R.id.dialog_video_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the audio file itself from its stored path.
                ShareFileUtils.shareFile(FileDetailsActivity.this, fileDetailsBean.getFilePath());
                exportDialog.dismiss();
            }
        });
        exportDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消按钮事件
                exportDialog.dismiss();
            }
        });
        // Full-screen window with a transparent background, so the inflated layout draws the
        // visible panel. Back presses and outside touches do not close it; only cancel or a
        // completed option does.
        Window window = exportDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exportDialog.setCancelable(false);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.show();
    }

    //复制文字 / 选择倍速
    private void showAlerta2(List<String> list, final int type) {
        // Shared list dialog. Type 1 treats a tapped position as a copy choice and any other type
        // as a speed choice, so callers must build the list in the matching order. Every tap
        // closes the dialog after acting.
        final Dialog listDialog = new Dialog(this, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.dialog_file_derive_list_layout, null);
        listDialog.setContentView(layout);
        DialogAdapter adapter = new DialogAdapter(this);
        RecyclerView recyclerView = listDialog.findViewById(R.id.dialog_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        adapter.loadData(list);
        adapter.setOnItemClickListener(new DialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Copy positions follow the list built in OnClick: 0 is Chinese, 1 is English, and
                // 2 is both joined with a newline. Each copy goes to the clipboard through
                // SystemUtil.getCopy.
                if (type == 1) {
                    if (position == 0) {
                        if (TextUtils.isEmpty(textView.getText().toString())) {
                            ToastUtil.showTip("暂无识别文字");
                        }
                        SystemUtil.getCopy(textView.getText().toString(), FileDetailsActivity.this);
                        ToastUtil.showTip("复制成功");
                    } else if (position == 1) {
                        if (TextUtils.isEmpty(translation_tv.getText().toString())) {
                            ToastUtil.showTip("暂无识别英文");
                        }
                        SystemUtil.getCopy(translation_tv.getText().toString(), FileDetailsActivity.this);
                        ToastUtil.showTip("复制成功");
                    } else if (position == 2) {

                        if (TextUtils.isEmpty(translation_tv.getText().toString())) {
                            ToastUtil.showTip("暂无识别英文");
                        }
                        if (TextUtils.isEmpty(textView.getText().toString())) {
                            ToastUtil.showTip("暂无识别文字");
                        }
                        SystemUtil.getCopy(textView.getText().toString() + "\n" + translation_tv.getText().toString(), FileDetailsActivity.this);
                        ToastUtil.showTip("复制成功");
                    }
                } else {
                    // Speed positions follow the labels built in OnClick. For example, position 3
                    // stores 1.25f, applies it to the player at once and relabels the button
                    // "1.25X"; the stored Speed lets a later play() apply the same rate again.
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
                }
                listDialog.dismiss();
            }
        });
        listDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listDialog.dismiss();
            }
        });
        // Same full-screen, non-cancelable window setup as the export dialog.
        Window window = listDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listDialog.setCancelable(false);
        listDialog.setCanceledOnTouchOutside(false);
        listDialog.show();
    }


    //分段翻译（大段文字）
    private void getTranslation() {
        // Translation for long text. The text is cut with getStrList at length 1800 and the pieces
        // are translated one by one on a worker thread. Each request is preceded by a 3-second
        // sleep, so n pieces take at least 3n seconds before network time.
        List<String> list = SplitStringUtil.getStrList(textView.getText().toString(), 1800);
        new Thread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog();
                for (int i = 0; i < list.size(); i++) {
                    try {
                        // The pause comes before every request, including the first.
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    LogUtil.d("==--", list.get(i));
                    // The source language is auto-detected and the target is English. The network
                    // call stays on this worker thread.
                    String result = new TransApi().getTransResultPost(list.get(i), "auto", "en");
                    LogUtil.d("==--", i + result);
                    final TranslateResult dict = new Gson().fromJson(result, TranslateResult.class);
                    // An empty error code counts as success. On an error, the loop shows a toast
                    // and carries on with the next piece rather than stopping.
                    if (TextUtils.isEmpty(dict.getError_code())) {
                        final List<TranslateResult.TransResultBean> data = dict.getTrans_result();
                        // Only the UI update is posted to the main thread. Pieces are appended to
                        // stringBuilder in the order their posts run, which follows the loop
                        // order.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (data == null) {
                                    return;
                                }
                                // One piece can come back as several result entries; their dst
                                // strings are joined with no separator.
                                String translation = "";
                                for (TranslateResult.TransResultBean resultBean : data) {
                                    translation = translation + resultBean.getDst();
                                }
                                stringBuilder.append(translation);
                                LogUtil.d("==--", stringBuilder.toString());
                                translation_tv.setText("");
                                translate_layout.setVisibility(View.VISIBLE);
                                translation_tv.setText(stringBuilder.toString());
                                nestedScrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Scrolls to the bottom of the translation panel so the
                                        // newest English is in view.
                                        nestedScrollView.scrollTo(0, translate_layout.getBottom());
                                    }
                                });
                            }
                        });
                    } else {
                        dismissLoadingDialog();
                        ToastUtil.showTip("网络繁忙，请稍后重试");
                    }
                }
                // Reached after the loop ends, whether or not some pieces failed.
                stopAnimation("已完成");
            }
        }).start();
    }

    //翻译
    private void getTranslation2() {
        // Single-request translation for text of at most 2000 characters. It parses and renders
        // the reply the same way as getTranslation, but with no pause and no loop over pieces.
        new Thread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog();
                String result = new TransApi().getTransResultPost(textView.getText().toString(), "auto", "en");
                final TranslateResult dict = new Gson().fromJson(result, TranslateResult.class);
                if (TextUtils.isEmpty(dict.getError_code())) {
                    final List<TranslateResult.TransResultBean> data = dict.getTrans_result();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (data == null) {
                                return;
                            }
                            String translation = "";
                            for (TranslateResult.TransResultBean resultBean : data) {
                                translation = translation + resultBean.getDst();
                            }
                            stringBuilder.append(translation);
                            LogUtil.d("==--", stringBuilder.toString());
                            translation_tv.setText("");
                            translate_layout.setVisibility(View.VISIBLE);
                            translation_tv.setText(stringBuilder.toString());
                            nestedScrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    nestedScrollView.scrollTo(0, translate_layout.getBottom());
                                }
                            });
                        }
                    });
                } else {
                    // On an error code nothing is appended, and the thread still goes on to the
                    // completion call below.
                    ToastUtil.showTip("网络繁忙，请稍后重试");
                }
                stopAnimation("已完成");
            }
        }).start();
    }

    //提示框
    private void showWarningDialog(int type) {
        // Membership prompt. Type 1 and type 2 show usage-limit texts and any other value shows
        // the members-only text; every caller in this class passes 3. The dialog is kept in
        // WarningDialog so onViewEvent can close it later.
        WarningDialog = new Dialog(this, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.dialog_warning_layout, null);
        WarningDialog.setContentView(layout);
        TextView warning_tv = WarningDialog.findViewById(R.id.warning_tv);
        if (type == 1) {
            warning_tv.setText("非会员可以免费试用三次，\n开通会员将解除录制限制~");
        } else if (type == 2) {
            warning_tv.setText("非会员最多录制三分钟，\n开通会员将解除录制限制~");
        } else {
            warning_tv.setText("该功能需要会员才能使用，\n开通会员将解除录制限制~");
        }

        // Same shape-drawable cast and green styling as the convert button in initView.
        GradientDrawable bg2 = (GradientDrawable) WarningDialog.findViewById(R.id.update_tv).getBackground();
        bg2.setColor(Color.parseColor("#14D396"));
        bg2.setStroke(1, Color.parseColor("#14D396"));

        // The upgrade button opens the membership screen without closing the prompt. The prompt is
        // closed by the cancel tip or by a VipEvent.
        WarningDialog.findViewById(R.id.update_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(FileDetailsActivity.this, OpenMembersActivity.class);
                startActivity(intent);
            }
        });
        WarningDialog.findViewById(R.id.update_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消按钮事件
                WarningDialog.dismiss();
            }
        });
        Window window = WarningDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WarningDialog.setCancelable(false);
        WarningDialog.setCanceledOnTouchOutside(false);
        if (!WarningDialog.isShowing())
            WarningDialog.show();
    }


    //开通会员后关闭提示框
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewEvent(final VipEvent event) {
        // Delivered on the main thread. Only an event reporting membership acts, showing a toast
        // and closing the prompt if it is visible.
        if (event.isVip()) {
            ToastUtil.showTip("恭喜开通会员");
            if (WarningDialog != null && WarningDialog.isShowing())
                WarningDialog.dismiss();
        }
    }
}
