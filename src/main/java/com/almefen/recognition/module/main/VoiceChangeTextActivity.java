/*
 * Turns speech into text in one of two modes, chosen by the intent extra "type". With 1 it loads a
 * saved entry from JSON, plays its audio through MediaPlayerHolder, and shows its stored Chinese
 * and English text. Otherwise it records live speech through the Baidu ASR EventManager and
 * appends each final result to the text view, while a main-thread Handler counts elapsed
 * milliseconds against a free allowance fetched by getVisit. Live audio is written as PCM,
 * converted to WAV once the user names it, and uploaded with its text when a FramEvent arrives.
 * Translations run on worker threads and post back through the same Handler.
 */
package com.almefen.recognition.module.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.aip.asrwakeup3.core.mini.AutoCheck;
import com.baidu.aip.asrwakeup3.core.util.FileUtil;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.google.gson.Gson;
import com.almefen.myuitl.DateUtil;
import com.almefen.myuitl.LogUtil;
import com.almefen.myuitl.SplitStringUtil;
import com.almefen.myuitl.SystemUtil;
import com.almefen.recognition.MyApplication;
import com.almefen.recognition.R;
import com.almefen.recognition.adapter.DialogAdapter;
import com.almefen.recognition.base.BaseActivity;
import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.bean.BaiduVoiceBean;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.FileBean;
import com.almefen.recognition.bean.VisitBean;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.event.FramEvent;
import com.almefen.recognition.event.VipEvent;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.module.me.OpenMembersActivity;
import com.almefen.recognition.module.tool.TailorFileActivity;
import com.almefen.recognition.mvp.file.present.FilePresent;
import com.almefen.recognition.netdata.httpdata.HttpData;
import com.almefen.recognition.player.MediaPlayerHolder;
import com.almefen.recognition.player.PlaybackInfoListener;
import com.almefen.recognition.translate.TransApi;
import com.almefen.recognition.translate.TranslateResult;
import com.almefen.recognition.util.AudioEncodeUtil;
import com.almefen.recognition.util.ShareFileUtils;
import com.almefen.recognition.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.Observer;

/**
 * Implements BaseView so the FilePresent built in initData can deliver its upload reply to
 * newDatas, and implements EventListener so the ASR engine created in live mode can deliver
 * recognition events to onEvent.
 */
public class VoiceChangeTextActivity extends BaseActivity implements BaseView<BaseBean>, EventListener {

    //语音识别
    @BindView(R.id.voice_bt)
    ImageView mVoiceBt;
    //语音内容
    @BindView(R.id.voice_text)
    TextView textView;
    //顶部时间
    @BindView(R.id.timerView)
    TextView timerView;
    //字符数
    @BindView(R.id.voice_text_number)
    TextView mVoiceTextNumber;
    //音乐控件布局
    @BindView(R.id.music_layout)
    LinearLayout music_layout;
    //开始时间
    @BindView(R.id.file_start_time)
    TextView mStartTime;
    //播放音频长度
    @BindView(R.id.file_end_time)
    TextView file_end_time;
    TransApi api;
    //翻译布局
    @BindView(R.id.translate_layout)
    RelativeLayout relativeLayout;
    //滚动视图
    @BindView(R.id.nested_sv)
    NestedScrollView scrollView;
    @BindView(R.id.title_tv_title)
    TextView mTitle;
    @BindView(R.id.translation_tv)
    TextView translation_tv;
    //编辑
    @BindView(R.id.editing)
    LinearLayout editing;
    //控制播放进度
    @BindView(R.id.file_details_seek)
    SeekBar sb_play;
    //快进
    @BindView(R.id.forWard)
    ImageView forWard;
    //后退
    @BindView(R.id.backWard)
    ImageView backWard;
    //扬声器
    @BindView(R.id.loudspeaking_iv)
    ImageView loudspeaking_iv;
    //动态图
    @BindView(R.id.activity_gif_giv)
    GifImageView gifImageView;

    /**
     * Label for the current playback rate; tapping it opens the rate picker, and it is visible
     * only in playback mode.
     */
    @BindView(R.id.voice_speed)
    TextView voice_speed;

    @BindView(R.id.entering_layout)
    LinearLayout entering_layout;

    @BindView(R.id.title_layout_right)
    RelativeLayout mRightLayout;
    /**
     * In live mode this right-hand title text becomes the save action, which leads through
     * RenameVideo to the PCM-to-WAV conversion.
     */
    @BindView(R.id.title_tv_right)
    TextView title_tv_right;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_change_text;
    }

    /**
     * Static, so every instance shares it; OpenSpeaker stores the music-stream volume here before
     * raising it to the maximum, and CloseSpeaker restores this value.
     */
    private static int currVolume;
    // 时间
    private long baseTimer = 0;
    /**
     * True from start() until stop(). In live mode it blocks copy, translate, save and share while
     * recording, and it makes the voice button act as a stop button.
     */
    private boolean isStart = false;
    /**
     * Read by the back button and by newDatas; while false, going back with recorded time asks
     * before the raw PCM is discarded.
     */
    private boolean IsSave = false;
    private boolean IsDerive = false;
    /**
     * Set from the getVisit(2) reply: true when the server reports 0 for getIsTimesLimit. When
     * false, every later press of the record button shows the limit dialog instead of recording.
     */
    private boolean isTimesLimit = false;
    /**
     * One-shot gate checked at the top of showWarningDialog; any caller that must show a dialog
     * regardless resets it to true first.
     */
    private boolean canShowWarning = true;
    /**
     * Last state reported by the playback listener; the play/pause, forward and backward buttons
     * branch on it.
     */
    private int PlayState;
    private boolean isSpeakerOpen = false;
    // 录制进程
    private static final int MES_WHAT_INCREASE = 1;
    /**
     * Created only in live mode, so it stays null when the activity opens a saved file.
     */
    EventManager asr;
    /**
     * Only set in playback mode, where it is parsed from the "json" extra; its file path feeds the
     * player, the editor and the audio share.
     */
    FileBean.FileListBean bean;
    GifDrawable gifDrawable;
    MediaPlayerHolder mediaPlayerHolder;
    /**
     * Kept so that play() can reapply the chosen rate each time, because the rate is set again
     * right after every play call.
     */
    private float Speed = 1.0f;
    private String json;
    /**
     * False until the first getVisit(2) reply arrives; after that, record presses decide locally
     * from isTimesLimit and freeTime without calling the server again.
     */
    private boolean isStatistics = false;
    /**
     * Free recording allowance in minutes from the server. Every check converts it with
     * freeTime*60*1000, so 3 becomes 180000 ms, compared against baseTimer.
     */
    private int freeTime;
    private int type;
    Dialog WarningDialog;
    /**
     * Directory for live recordings, set by initSamplePath; only live mode sets it.
     */
    protected String samplePath=null;
    /**
     * Name of the raw PCM file the ASR engine writes into samplePath, built from a millisecond
     * timestamp plus ".pcm".
     */
    private String path;
    /**
     * Only obtained in playback mode, which is the only mode where the speaker button is visible.
     */
    private AudioManager audioManager;
    /**
     * WAV file name chosen in RenameVideo; it is used for the shared audio and for the fields
     * uploaded in onFramEvent.
     */
    String pathWav;
    FilePresent filePresent;
    /**
     * Registers for EventBus before anything else so VIP and save events can reach this screen,
     * asks for missing permissions, then sets up either playback or live recording. Both paths end
     * by loading the GIF animation.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("type", 0);
        api =new TransApi();
        filePresent = new FilePresent(this);
        // 获取权限
        initPermission();
        stringBuilder = new StringBuilder();
        // Playback mode shows the stored texts, reveals the player controls and loads the saved
        // audio file.
        if (type == 1) {//传递过来的音频识别
            json = getIntent().getStringExtra("json");
            bean = JSON.parseObject(json, FileBean.FileListBean.class);
            if (json != null) {
                mTitle.setText("实时语音" + bean.getFileName());
            }
            textView.setText(bean.getChinese());
            // The count is the string length of the recognized text, so every Chinese character,
            // space or punctuation mark counts as one.
            mVoiceTextNumber.setText(bean.getChinese().length() + "\r\r字");
            // The translation panel is only revealed when the saved entry already has English
            // text.
            if (!TextUtils.isEmpty(bean.getEnglish())) {
                relativeLayout.setVisibility(View.VISIBLE);
                translation_tv.setText(bean.getEnglish());
            }
            loudspeaking_iv.setVisibility(View.VISIBLE);
            backWard.setVisibility(View.VISIBLE);
            forWard.setVisibility(View.VISIBLE);
            voice_speed.setVisibility(View.VISIBLE);
            editing.setVisibility(View.VISIBLE);
            music_layout.setVisibility(View.VISIBLE);
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mediaPlayerHolder = new MediaPlayerHolder();
            mediaPlayerHolder.loadMedia(bean.getFilePath());
            // The listener keeps the seek bar, the time labels and PlayState in step with the
            // player; onPlaybackCompleted resets the play icon and freezes the GIF.
            mediaPlayerHolder.setPlaybackInfoListener(new PlaybackInfoListener() {
                @Override
                public void onTotalDuration(int i) {
                    LogUtil.d("==--", i + "");
                    // The total duration fills both the end label and the top timer, and it
                    // becomes the seek bar maximum, so positions reported later map straight onto
                    // progress.
                    file_end_time.setText(DateUtil.getTime(i));
                    timerView.setText(DateUtil.getTime(i));
                    sb_play.setMax(i);
                }

                @Override
                public void onPositionChanged(final int position) {
                    // Posting to the seek bar runs the update on the UI thread, in case position
                    // callbacks arrive from a player thread.
                    sb_play.post(new Runnable() {
                        @Override
                        public void run() {
                            sb_play.setProgress(position);
                            mStartTime.setText(DateUtil.getTime(position));
                        }
                    });
                }

                @Override
                public void onStateChanged(int i) {
                    PlayState = i;
                }

                @Override
                public void onPlaybackCompleted() {
                    mVoiceBt.setImageResource(R.mipmap.vocie_begin);
                    gifDrawable.stop();
                }
            });
            // Returning true consumes every touch, so the user cannot drag the seek bar; its
            // progress moves only through onPositionChanged.
            sb_play.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.d("ACETEST", "监听");
                    return true;
                }
            });
        } else {
            mTitle.setText("实时语音识别");
            loudspeaking_iv.setVisibility(View.GONE);
            backWard.setVisibility(View.GONE);
            forWard.setVisibility(View.GONE);
            voice_speed.setVisibility(View.GONE);
            editing.setVisibility(View.GONE);
            // The timestamp goes down to milliseconds (pattern yyyyMMddHHmmssSSS), so each live
            // session writes a PCM file with its own name.
            path = DateUtil.getCurDate("yyyyMMddHHmmssSSS") +".pcm";
            //默认路径
            initSamplePath(VoiceChangeTextActivity.this);
            // The engine is created only after samplePath is known, because start() passes
            // samplePath/path to it as the output file.
            asr = EventManagerFactory.create(this, "asr");
            asr.registerListener(this); //  EventListener 中 onEvent方法
            mRightLayout.setVisibility(View.VISIBLE);
            title_tv_right.setText("保存");

            // Fetches the allowance as soon as the screen opens. With type 1 the reply only stores
            // freeTime; the decision to record waits for the getVisit(2) call made on the first
            // press.
            getVisit(1);
        }
        LogUtil.d("==--", DateUtil.getCurDate("yyyyMMddHHmmssSSS"));
        try {
            // The GIF is stopped right after loading, so it animates only while recording or
            // playing.
            gifDrawable = new GifDrawable(getResources(), R.drawable.voice);
            gifImageView.setImageDrawable(gifDrawable);
            gifDrawable.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler for every tappable view. Most actions in live mode first require that recording
     * has stopped, and most text and file features require MyApplication.IsVip, otherwise they
     * show the membership dialog (type 3).
     */
    @OnClick({R.id.editing, R.id.copy, R.id.translate_btn, R.id.translate_iv, R.id.forWard, R.id.backWard,
            R.id.loudspeaking_iv, R.id.voice_bt, R.id.title_layout_back,R.id.derive, R.id.voice_speed,R.id.title_tv_right})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.copy:
                // Returning early on empty text also guarantees that "复制中文" is always the first
                // entry, which showAlerta2 relies on when it maps position 0 to Chinese, 1 to
                // English and 2 to both.
                if (TextUtils.isEmpty(textView.getText().toString())) {
                    ToastUtil.showTip("暂无内容");
                    return;
                }
                if (type != 1) {
                    if (isStart) {
                        ToastUtil.showTip("请先停止录音识别");
                        return;
                    }
                }
                if (!MyApplication.IsVip) {
                    showWarningDialog(3);
                    return;
                }
                List<String> list = new ArrayList<>();
                if (!TextUtils.isEmpty(textView.getText().toString())) {
                    list.add("复制中文");
                }
                if (!TextUtils.isEmpty(translation_tv.getText().toString())) {
                    list.add("复制英文");
                }
                if (!TextUtils.isEmpty(translation_tv.getText().toString()) && !TextUtils.isEmpty(textView.getText().toString())) {
                    list.add("复制中英文");
                }
                showAlerta2(list, 1);
                break;
            case R.id.editing:
                if (!MyApplication.IsVip) {
                    showWarningDialog(3);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(VoiceChangeTextActivity.this, TailorFileActivity.class);
                // The whole saved entry is passed as JSON under "json"; live mode has no bean, so
                // this path is only reachable from playback mode, where the edit view is visible.
                String beanJson = JSON.toJSONString(bean);
                LogUtil.d("==--", beanJson);
                intent.putExtra("json", beanJson);
                startActivity(intent);
                break;
            case R.id.derive:
                if (!MyApplication.IsVip) {
                    showWarningDialog(3);
                    return;
                }
                if (type == 1) {
                    showAlerta();
                } else {
                    // In live mode, sharing needs recorded time (baseTimer > 0) and a stopped
                    // session; the audio option inside the dialog additionally needs the saved
                    // WAV.
                    if (baseTimer > 0) {
                        if (!isStart) {
                            showAlerta();
                        } else {
                            ToastUtil.showTip("请先停止录音识别");
                            return;
                        }
                    } else {
                        ToastUtil.showTip("未识别语音");
                        return;
                    }
                }
                break;
            case R.id.voice_speed:
                // The order of these labels must match the positions handled in showAlerta2: 0 is
                // 0.5x and 5 is 2x.
                List<String> list1 = new ArrayList<>();
                list1.add("0.5x");
                list1.add("0.75x");
                list1.add("1x");
                list1.add("1.25x");
                list1.add("1.5x");
                list1.add("2x");
                showAlerta2(list1, 2);
                break;
            case R.id.translate_iv:
                relativeLayout.setVisibility(View.GONE);
                break;
            case R.id.backWard:
                // Seeking is ignored unless the player is currently playing.
                if (PlayState == PlaybackInfoListener.PLAYING) {
                    mediaPlayerHolder.backWard();
                }
                break;
            case R.id.forWard:
                if (PlayState == PlaybackInfoListener.PLAYING) {
                    mediaPlayerHolder.forWard();
                }
                break;
            case R.id.loudspeaking_iv://扬声器
                // The flag flips first, so the first tap turns the speaker on; onDestroy checks
                // the same flag to turn it back off.
                isSpeakerOpen = !isSpeakerOpen;
                if (isSpeakerOpen) {
                    OpenSpeaker();
                } else {
                    CloseSpeaker();
                }
                break;
            case R.id.title_layout_back:
                if (type == 1) {
                    finish();
                } else {
                    // With unsaved recorded time, SaveVideo asks before the PCM is deleted; with
                    // no time recorded, or after a save, the screen simply closes.
                    if(!IsSave){
                        if(baseTimer>0){
                            SaveVideo(samplePath+"/"+path);
                        }else{
                            finish();
                        }
                    }else{
                        finish();

                    }
                }
                break;
            case R.id.title_tv_right:
                // Saving requires recorded time and a stopped engine, so the PCM file is complete
                // before it is converted.
                if(baseTimer>0){
                    if(!isStart){
                        RenameVideo(path);
                    }else{
                        ToastUtil.showTip("请先停止录音识别");
                        return;
                    }

                }else{
                    ToastUtil.showTip("未识别语音");
                    return;
                }
                break;
            case R.id.voice_bt:
                if (type == 1) {
                    // PREPARED, PAUSED, COMPLETED and the raw state 2 all start playback; PLAYING
                    // pauses it; any other state is treated as still loading.
                    if ((PlayState == PlaybackInfoListener.PREPARED) || (PlayState == PlaybackInfoListener.PAUSED) || (PlayState == PlaybackInfoListener.COMPLETED) || (PlayState == 2)) {
                        mVoiceBt.setImageResource(R.mipmap.voice_stop);
                        mediaPlayerHolder.play();
                        // The stored rate is applied right after play(), so the chosen speed
                        // survives pauses and restarts.
                        mediaPlayerHolder.setPlayerSpeed(Speed);
                        gifDrawable.start();
                    } else if ((PlayState == PlaybackInfoListener.PLAYING)) {
                        mVoiceBt.setImageResource(R.mipmap.vocie_begin);
                        mediaPlayerHolder.pause();
                        gifDrawable.stop();
                    } else {
                        ToastUtil.showTip("音频加载中");
                        return;
                    }
                    return;
                }
                if (isStart) {
                    stop();
                } else {
                    // The first press asks the server (getVisit(2)), and that reply starts
                    // recording or shows a dialog. Later presses check locally: with freeTime 3, a
                    // non-VIP user with baseTimer at 180000 ms or more gets the limit dialog
                    // instead of a new session.
                    if(!isStatistics){
                        getVisit(2);
                    }else{
                        if(!isTimesLimit){
                            // Reset so the limit dialog is shown even if the clock warning cleared
                            // canShowWarning earlier.
                            canShowWarning=true;
                            showWarningDialog(1);
                        }else{
                            if(!MyApplication.IsVip){
                                if(baseTimer>=freeTime*60*1000){
                                    showWarningDialog(1);
                                }else{
                                    start();
                                }
                            }else{
                                start();
                            }

                        }
                    }

                }
                break;
            case R.id.translate_btn:

                // In playback mode a second translation is refused once English text exists, and
                // playback is paused before the loading dialog appears.
                if (type == 1) {
                    if (TextUtils.isEmpty(textView.getText().toString())) {
                        return;
                    }
                    if (!MyApplication.IsVip) {
                        showWarningDialog(3);
                        return;
                    }
                    if (!TextUtils.isEmpty(translation_tv.getText().toString())) {
                        ToastUtil.showTip("请勿重复翻译");
                        return;
                    }
                    if ((PlayState == PlaybackInfoListener.PLAYING)) {
                        mVoiceBt.setImageResource(R.mipmap.vocie_begin);
                        mediaPlayerHolder.pause();
                    }
                    getDialogLoading("获取中");
                    // Text longer than 2000 characters goes to the chunked path, and anything
                    // shorter goes out in a single request.
                    if (textView.getText().toString().length() > 2000) {
                        getTranslation();
                    } else {
                        getTranslation2();
                    }
                } else {
                    if (TextUtils.isEmpty(textView.getText().toString())) {
                        ToastUtil.showTip("请说出您想翻译的话");
                        return;
                    }
                    if (isStart) {
                        ToastUtil.showTip("请先停止录音识别");
                        return;
                    }
                    if (!MyApplication.IsVip) {
                        showWarningDialog(3);
                        return;
                    }
                    // In live mode the builder is cleared first, so a new translation replaces the
                    // old one instead of being appended to it.
                    stringBuilder.delete(0, stringBuilder.length());
                    if (textView.getText().toString().length() > 2000) {
                        getTranslation();
                    } else {
                        getTranslation2();
                    }
                }
                break;
        }
    }


    /**
     * 初始化录音文件保存目录
     * @param context
     */
    public void initSamplePath(Context context) {
        // Tries a "recognition" folder at the external storage root, then falls back to the
        // app-specific external files directory. It throws if neither can be created, so start()
        // never gets an invalid output path.
        samplePath = Environment.getExternalStorageDirectory()
                .toString() + "/recognition";
        if (!FileUtil.makeDir(samplePath)) {
            samplePath = context
                    .getExternalFilesDir("recognition").getAbsolutePath();
            if (!FileUtil.makeDir(samplePath)) {
                throw new RuntimeException("创建临时目录失败 :" + samplePath);
            }
        }
    }

    @Override
    public void newDatas(BaseBean baseBean) {
        ToastUtil.showTip("保存成功");
        if(!IsSave){
            FileUtil.deleteSingleFile(samplePath+"/"+path);
            finish();
        }else{
            IsSave =true;
        }

    }

    //语音识别回调
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) { // 输出事件及事件相关的自定义参数
        String logTxt = "name: " + name;

        // Only a final_result inside "asr.partial" reaches the screen: its params JSON is parsed
        // into BaiduVoiceBean and the best result is passed to printLog. Semantic and interim
        // results, and all other event names, only extend the local string logTxt.
        if (name.equals("asr.partial")) {
            // 识别相关的结果都在这里
            if (params == null || params.isEmpty()) {
                return;
            }
            if (params.contains("\"nlu_result\"")) {
                if (length > 0 && data.length > 0) {
                    // 一句话的语义解析结果
                    logTxt += ", 语义解析结果：" + new String(data, offset, length);
                }
            } else if (params.contains("\"partial_result\"")) {
                // 一句话的临时识别结果
                logTxt += ", 临时识别结果：" + params;
            } else if (params.contains("\"final_result\"")) {
                // 一句话的最终识别结果
                logTxt += ", 最终识别结果：" + params;
                LogUtil.d("==--", params);
                BaiduVoiceBean baiduVoiceBean = JSON.parseObject(params, BaiduVoiceBean.class);
                printLog(baiduVoiceBean.getBest_result());
            } else {
                logTxt += " ;params :" + params;
                if (data != null) {
                    logTxt += " ;data length=" + data.length;
                }
            }
        } else {
            if (params != null && !params.isEmpty()) {
                logTxt += " ;params :" + params;
            }
            if (data != null) {
                logTxt += " ;data length=" + data.length;
            }
        }
    }


    /**
     * Collects the permissions not yet granted and requests them together under code 123; if all
     * are granted, no request is made.
     */
    private void initPermission() {
        String permissions[] = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        ArrayList<String> toApplyList = new ArrayList<>();

        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)) {
                toApplyList.add(perm);
                // 进入到这里代表没有权限.
            }
        }
        String tmpList[] = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
        }

    }

    //获取剩余次数
    public void getVisit(int type) {
        // Asks the server for the allowance under classify 5. The parameter type shadows the field
        // of the same name: 1 only refreshes freeTime, while 2 also records the limit status and
        // then starts recording or warns. A network failure only shows a toast, so recording stays
        // stopped and isStatistics stays false, and the next press asks again.
        Map<String, Object> map = new HashMap<>();
        map.put("classify", 5);
        map.put("type", type);
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        HttpData.getInstance().getVisit(ParamUtil.getParam(map), new Observer<VisitBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showTip("网络连接失败，请重试");
            }

            @Override
            public void onNext(final VisitBean visitBean) {
                freeTime = visitBean.getFreeTime();
                if(type==2){
                    isStatistics=true;
                    // When the server reports 0 the user still has sessions left, so isTimesLimit
                    // becomes true; 1 means the limit is used up and the dialog is forced to show.
                    isTimesLimit=visitBean.getIsTimesLimit() ==0 ? true:false;//是否录制剩余次数  0未录制完，1录制完
                    if(visitBean.getIsTimesLimit()==1){
                        canShowWarning=true;
                        showWarningDialog(1);
                    }else{
                        if(!MyApplication.IsVip){
                            if(baseTimer>=freeTime*60*1000){
                                showWarningDialog(1);
                            }else{
                                start();
                            }
                        }else{
                            start();
                        }
                    }
                }
            }
        });

    }

    /**
     * 将录制的pcm转换为wav文件
     * @param name wav文件名
     */
    private void getAddFile(String name) {
        // Writes samplePath/pathWav from the PCM at samplePath/path and remembers the WAV name for
        // later upload and sharing; the PCM stays in place until newDatas or SaveVideo deletes it.
        pathWav =name;
        AudioEncodeUtil.convertPcm2Wav(samplePath + "/" + path, samplePath + "/" + pathWav);

    }

    //支付成功回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewEvent(VipEvent vipEvent) {
        // A successful payment closes any open limit dialog and calls printLog with empty text,
        // which only refreshes the character count and the scroll position. Any other VipEvent
        // stops recording.
        if (vipEvent.isVip()) {
            ToastUtil.showTip("恭喜开通会员");
            if (WarningDialog != null && WarningDialog.isShowing()) {
                WarningDialog.dismiss();
            }
            printLog("");
        } else {
            stop();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFramEvent(FramEvent event) {
        // Builds the upload for the saved WAV: the Chinese text, the duration as baseTimer in
        // milliseconds, the English text or "", the WAV name and path, its size in MB, type 1 and
        // the user id. The reply arrives in newDatas.
        Map<String, Object> map = new HashMap<>();
        map.put("chinese", textView.getText().toString());
        map.put("duration",baseTimer);
        if(TextUtils.isEmpty(translation_tv.getText().toString())){
            map.put("english",  "");
        }else{
            map.put("english", translation_tv.getText().toString());
        }
        LogUtil.d("==--",translation_tv.getText().toString());
        map.put("fileName", pathWav);
        map.put("filePath", samplePath + "/" + pathWav);
        try {
            // If reading the file size throws, the request is still sent, only without "fileSize".
            map.put("fileSize", FileUtil.byteToMB(FileUtil.getFileSize(new File(samplePath + "/" + pathWav))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("type", 1);
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        filePresent.getFile(ParamUtil.getParam(map));
    }

    /**
     * Decides whether a recognized sentence reaches the text view. Below the allowance it is
     * always appended. Past it, VIP users still get the text, while non-VIP text is dropped: the
     * session is stopped once two extra minutes have passed, and before that the warning shows
     * once.
     */
    private void printLog(String text) {
        Log.i(this.getClass().getName(), text);
        StringBuffer buffer = new StringBuffer();
        if(baseTimer >= freeTime * 60 * 1000){
            buffer.append(text);
            if(!MyApplication.IsVip){
                // The grace period is two minutes past the allowance: with freeTime 3, text
                // arriving at 300000 ms or later stops the session.
                if(baseTimer >= (freeTime+2)*60*1000){
                    stop();
                }else{
                    if(canShowWarning){
                        showWarningDialog(2);
                        canShowWarning = false;
                    }

                }
            }else{
                textView.append(buffer.toString());
                scrollView.scrollTo(0, textView.getBottom());
                mVoiceTextNumber.setText(textView.getText().toString().length() + "\r\r字");
            }
        }else {
            textView.append(text);
            scrollView.scrollTo(0, textView.getBottom());
            mVoiceTextNumber.setText(textView.getText().toString().length() + "\r\r字");
        }
    }

    /**
     * Stops the engine and the one-second ticks but leaves baseTimer as it is, so the allowance
     * counts time across all sessions on this screen.
     */
    private void stop() {
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
        isStart = false;
        asr.send("asr.stop", null, null, 0, 0);
        mVoiceBt.setImageResource(R.mipmap.vocie_begin);
        handler.removeMessages(MES_WHAT_INCREASE);
    }

    private void start() {
        // 连点两下时两个次数应答都会来到这里，已在录音就不再开一次
        if (isStart) {
            return;
        }
        gifDrawable.start();
        // A LinkedHashMap keeps the insertion order when the map is turned into the JSON sent with
        // asr.start.
        Map<String, Object> params = new LinkedHashMap<String, Object>();

        params.put("accept-audio-volume", false);
        params.put("vad.endpoint-timeout", 0);
        params.put("pid", 1537);
        // Together with "outfile", this makes the engine write the raw recording to
        // samplePath/path; this PCM is what getAddFile converts later.
        params.put("accept-audio-data", true);//打开并设置成true，SDK才会输出录音数据
        params.put("outfile", samplePath+"/"+path);
        // The check reports its findings as message 100 on this handler, and they are only logged;
        // recording starts whatever the check finds.
        AutoCheck autoCheck = new AutoCheck(getApplicationContext(), new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        String message = autoCheck.obtainErrorMessage();
                        Log.w("AutoCheckMessage", message);
                    }
                }
            }

        }, false);
        autoCheck.checkAsr(params);


        String json = new JSONObject(params).toString();


        asr.send("asr.start", json, null, 0, 0);
        isStart = true;
        mVoiceBt.setImageResource(R.mipmap.voice_stop);
        // The first tick comes one second after start; each tick schedules the next one, and
        // stop() removes any that are pending.
        handler.sendEmptyMessageDelayed(MES_WHAT_INCREASE, 1000);
    }

    //超出限制弹窗
    private void showWarningDialog(final int type) {
        // Builds a full-screen dialog that cannot be cancelled. Types 1 and 2 both show the
        // recording-limit text, and any other type shows the members-only text.
        if(!canShowWarning){
            return;
        }
        WarningDialog = new Dialog(this, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_warning_layout, null);
        WarningDialog.setContentView(layout);
        TextView warning_tv = WarningDialog.findViewById(R.id.warning_tv);
        TextView update_tv = WarningDialog.findViewById(R.id.update_tv);
        GradientDrawable drawable = (GradientDrawable) update_tv.getBackground();
        drawable.setColor(Color.parseColor("#14D396"));
        drawable.setStroke(1, Color.parseColor("#14D396"));
        if(type==1){
            warning_tv.setText("非会员最多录制三分钟，\n开通会员将解除录制限制~");
        }else if(type==2){
            warning_tv.setText("非会员最多录制三分钟，\n开通会员将解除录制限制~");
        }else{
            warning_tv.setText("该功能需要会员才能使用，\n开通会员将解除限制~");
        }

        // Opening the membership page leaves the dialog up; a successful purchase later closes it
        // through onViewEvent.
        WarningDialog.findViewById(R.id.update_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(VoiceChangeTextActivity.this, OpenMembersActivity.class);
                startActivity(intent);

            }
        });

        WarningDialog.findViewById(R.id.update_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type 1 the dismiss button only closes the dialog. For other types it also
                // stops a live session when the engine exists; in playback mode asr is null, so it
                // only closes.
                if(type==1){
                }else{
                    if(asr!=null){
                        stop();
                    }
                }
                WarningDialog.dismiss();
            }
        });


        Window window = WarningDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog fills the window over a transparent background.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WarningDialog.setCancelable(false);
        WarningDialog.setCanceledOnTouchOutside(false);//触摸对话框边界外部不关闭对话框
        if (!WarningDialog.isShowing()) {
            WarningDialog.show();
        }
    }

    // 录制时间
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MES_WHAT_INCREASE:
                    // Shows the elapsed time before adding 1000 ms, so the first tick displays
                    // zero. baseTimer is the only clock for the allowance, and printLog reads the
                    // same value.
                    timerView.setText(DateUtil.generateTime(baseTimer));
                    baseTimer += 1000;
                    if(baseTimer >= freeTime * 60 * 1000){
                        if(!MyApplication.IsVip){
                            if(baseTimer >= (freeTime+2)*60*1000){
                                if(WarningDialog.isShowing()){
                                    WarningDialog.dismiss();
                                }

                                stop();
                                break;
                            }else{
                                // canShowWarning lets the over-limit warning show only once. Clearing it
                                // also makes later showWarningDialog calls return early until
                                // something sets it true again.
                                if(canShowWarning){
                                    showWarningDialog(2);
                                    canShowWarning = false;
                                }

                            }
                        }
                    }
                    LogUtil.d("==--", baseTimer  + "");
                    // Schedules the next tick, unless the hard stop above ended recording. stop() and
                    // onDestroy remove a scheduled one.
                    handler.sendEmptyMessageDelayed(MES_WHAT_INCREASE, 1000);
                    break;
            }
        }
    };

    /**
     * Splits the text into pieces of at most 1800 characters and translates them one by one on a
     * worker thread to English with automatic source detection. It waits 3 s before each request,
     * so a 4000-character text (three pieces) spends at least 9 s sleeping.
     */
    private void getTranslation() {
        List<String> local = SplitStringUtil.getStrList(textView.getText().toString(), 1800);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int j = 0; j < local.size(); j++) {
                    String s = local.get(j);
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    LogUtil.d("==--", s + "");
                    String strResult = new TransApi().getTransResultPost(s, "auto", "en");
                    LogUtil.d("==--", j + strResult);

                    Gson gson = new Gson();
                    final TranslateResult result = gson.fromJson(strResult, TranslateResult.class);
                    // An empty error code means success. On failure that piece is skipped with a
                    // toast, and the loop continues with the next piece.
                    if(TextUtils.isEmpty(result.getError_code())) {
                        final List<TranslateResult.TransResultBean> trans_result = result.getTrans_result();
                        // Results are applied on the main thread through the handler, and each
                        // piece's output is appended to stringBuilder so the panel grows in order.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (trans_result == null) {
                                    return;
                                }
                                String s1 = "";
                                for (TranslateResult.TransResultBean transResultBean : trans_result) {
                                    s1 += transResultBean.getDst();
                                }
                                stringBuilder.append(s1);
                                LogUtil.d("==--", stringBuilder.toString());
                                translation_tv.setText("");
                                relativeLayout.setVisibility(View.VISIBLE);
                                translation_tv.setText(stringBuilder.toString());
                                scrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 让内容滑动到最底部
                                        scrollView.scrollTo(0, relativeLayout.getBottom());
                                    }
                                });
                            }
                        });
                     }else{
                        ToastUtil.showTip("网络繁忙，请稍后重试");
                    }
                }
                // Runs after the last piece has been requested, which is not necessarily after all
                // posted UI updates have run.
                stopAnimation("已完成");
            }
        }).start();
    }

    /**
     * Accumulates English output across the posted results. Live mode clears it before each
     * translation; playback mode relies on the refusal to translate twice.
     */
    StringBuilder stringBuilder;

    /**
     * Translates the whole text in one request on a worker thread, using the same success check
     * and main-thread update as the chunked path.
     */
    private void getTranslation2() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog();
                final String query = textView.getText().toString();
                String strResult = new TransApi().getTransResultPost(query, "auto", "en");
                Gson gson = new Gson();
                final TranslateResult result = gson.fromJson(strResult, TranslateResult.class);
                if(TextUtils.isEmpty(result.getError_code())) {
                    final List<TranslateResult.TransResultBean> trans_result = result.getTrans_result();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (trans_result == null) {
                                return;
                            }
                            String s = "";
                            for (TranslateResult.TransResultBean transResultBean : trans_result) {
                                s += transResultBean.getDst();
                            }
                            stringBuilder.append(s);
                            LogUtil.d("==--", stringBuilder.toString());
                            translation_tv.setText("");
                            relativeLayout.setVisibility(View.VISIBLE);
                            translation_tv.setText(stringBuilder.toString());
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 让内容滑动到最底部
                                    scrollView.scrollTo(0, relativeLayout.getBottom());
                                }
                            });
                        }
                    });
                }else{
                    ToastUtil.showTip("网络繁忙，请稍后重试");
                }
                stopAnimation("已完成");
            }
        }).start();
    }

    /**
     * Shows a full-screen list dialog. With type 1 the tapped position copies Chinese, English or
     * both to the clipboard; with any other type it sets the playback rate. Every item tap and the
     * cancel button close the dialog.
     */
    private void showAlerta2(List<String> list, final int type) {
        final Dialog dialog = new Dialog(this, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_file_derive_list_layout, null);
        dialog.setContentView(layout);
        DialogAdapter dialogAdapter = new DialogAdapter(this);
        RecyclerView dialog_rv = dialog.findViewById(R.id.dialog_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dialog_rv.setAdapter(dialogAdapter);
        dialog_rv.setLayoutManager(layoutManager);
        dialogAdapter.loadData(list);
        dialogAdapter.setOnItemClickListener(new DialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                if (type == 1) {
                    if (position == 0) {
                        if (TextUtils.isEmpty(textView.getText().toString())) {
                            ToastUtil.showTip("暂无识别文字");
                        }
                        SystemUtil.getCopy(textView.getText().toString(), VoiceChangeTextActivity.this);
                        ToastUtil.showTip("复制成功");
                    } else if (position == 1) {
                        if (TextUtils.isEmpty(translation_tv.getText().toString())) {
                            ToastUtil.showTip("暂无识别英文");
                        }
                        SystemUtil.getCopy(translation_tv.getText().toString(), VoiceChangeTextActivity.this);
                        ToastUtil.showTip("复制成功");
                    } else if (position == 2) {
                        if (TextUtils.isEmpty(translation_tv.getText().toString())) {
                            ToastUtil.showTip("暂无识别英文");
                        }
                        if (TextUtils.isEmpty(textView.getText().toString())) {
                            ToastUtil.showTip("暂无识别文字");
                        }
                        SystemUtil.getCopy(textView.getText().toString() + "\n"
                                + translation_tv.getText().toString(), VoiceChangeTextActivity.this);
                        ToastUtil.showTip("复制成功");
                    }

                } else {
                    // Positions follow the order of the list built in OnClick. The rate is stored
                    // in Speed and applied to the player at once, and the label uses a capital X.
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

                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);//触摸对话框边界外部不关闭对话框
        dialog.show();
    }
    /**
     * Asks for a file name, prefilled with the PCM name minus its extension, so "abc.pcm" shows
     * "abc". Confirming a non-empty name appends ".wav" and converts the recording.
     */
    private void RenameVideo(final String name) {
        final Dialog renameDialog = new Dialog(this, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.pop_renamer, null);
        renameDialog.setContentView(layout);
        final EditText FileName = renameDialog.findViewById(R.id.file_search_et);
        TextView btn_cancle = renameDialog.findViewById(R.id.btn_cancle);
        btn_cancle.setTextColor(Color.parseColor("#FF989898"));
        TextView btn_sure = renameDialog.findViewById(R.id.btn_sure);
        btn_sure.setTextColor(Color.parseColor("#FFFFFFFF"));
        GradientDrawable btn_sure_drawable = (GradientDrawable) btn_sure.getBackground();
        btn_sure_drawable.setColor(Color.parseColor("#14D396"));
        btn_sure_drawable.setStroke(1, Color.parseColor("#14D396"));
        // lastIndexOf(".") is safe here because path is always built with a ".pcm" ending.
        FileName.setText(name.substring(0, name.lastIndexOf(".")).toString());
        GradientDrawable btn_cancle_drawable = (GradientDrawable) btn_cancle.getBackground();
        btn_cancle_drawable.setColor(Color.parseColor("#FFE7E7E7"));
        btn_cancle_drawable.setStroke(1, Color.parseColor("#FFE7E7E7"));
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
        renameDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(FileName.getText().toString())){
                    ToastUtil.showTip("文件名不能为空");
                    return;
                }
                getAddFile(FileName.getText().toString()+".wav");
                renameDialog.dismiss();

            }
        });
        Window window = renameDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        renameDialog.setCancelable(false);
        renameDialog.setCanceledOnTouchOutside(false);//触摸对话框边界外部不关闭对话框
        renameDialog.show();
    }

    /**
     * 文件尚未保存时确认是否退出，确认后删除未保存的录音
     */
    private void SaveVideo(final String pcmPath) {
        // The dialog is shown before its content is replaced, because getWindow and findViewById
        // on the AlertDialog depend on it having been created.
        final androidx.appcompat.app.AlertDialog builder = new androidx.appcompat.app.AlertDialog.Builder(this).create();
        builder.show();
        if (builder.getWindow() == null) {
            return;
        }
        builder.getWindow().setContentView(R.layout.pop_user);
        TextView tv_msg = builder.findViewById(R.id.tv_msg);
        TextView tv_del = builder.findViewById(R.id.btn_cancle);
        TextView tv_add = builder.findViewById(R.id.btn_sure);
        TextView name = builder.findViewById(R.id.tv_name);
        GradientDrawable drawable1 = (GradientDrawable) tv_add.getBackground();
        drawable1.setColor(Color.parseColor("#E7E7E7"));
        drawable1.setStroke(1, Color.parseColor("#E7E7E7"));
        GradientDrawable drawable2 = (GradientDrawable) tv_del.getBackground();
        drawable2.setColor(Color.parseColor("#14D396"));
        drawable2.setStroke(1, Color.parseColor("#14D396"));
        name.setText("提醒");
        tv_msg.setText("文件尚未保存，是否退出");
        // The button with id btn_cancle keeps the screen open; it is coloured as the primary
        // action.
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        // The button with id btn_sure discards the unsaved recording: it deletes the PCM at the
        // given path and closes the screen.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.deleteSingleFile(pcmPath);
                finish();
                builder.dismiss();
            }
        });
    }

    /**
     * Full-screen share menu offering the recognized text, the translation, both joined by a
     * newline, or the audio file. Each option checks that its content exists before sharing.
     */
    private void showAlerta() {
        final Dialog dialog = new Dialog(this, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_file_derive_layout, null);
        dialog.setContentView(layout);
        dialog.findViewById(R.id.Identify_words).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(textView.getText().toString())) {
                    ToastUtil.showTip("暂无识别文字");
                    return;
                }
                ShareFileUtils.shareUrl(VoiceChangeTextActivity.this, textView.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.translate_characters).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(translation_tv.getText().toString())) {
                    ToastUtil.showTip("暂无翻译文字");
                    return;
                }
                ShareFileUtils.shareUrl(VoiceChangeTextActivity.this, translation_tv.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.translate_characters_discern_tv).setOnClickListener(new View.OnClickListener() {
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
                ShareFileUtils.shareUrl(VoiceChangeTextActivity.this, textView.getText().toString() + "\n" + translation_tv.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_video_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsDerive =true;
                if (type == 1) {
                    if (!FileUtil.fileIsExists(bean.getFilePath())) {
                        ToastUtil.showTip("请先保存文件");
                        return;
                    }
                    ShareFileUtils.shareFile(VoiceChangeTextActivity.this, bean.getFilePath());

                } else {
                    // In live mode the audio file exists only after a save has converted the PCM
                    // to samplePath/pathWav, so sharing before saving shows the "save first" tip.
                    if (!FileUtil.fileIsExists(samplePath+"/"+pathWav)) {
                        ToastUtil.showTip("请先保存文件");
                        return;
                    }
                    ShareFileUtils.shareFile(VoiceChangeTextActivity.this, samplePath+"/"+pathWav);
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);//触摸对话框边界外部不关闭对话框
        dialog.show();
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {

    }


    /**
     * Left empty, so a refused permission gets no handling here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


    }


    /**
     * Cancels any running recognition and detaches the listener, drops pending ticks and posted
     * translation updates, unregisters from EventBus, restores the speaker and audio mode if the
     * user turned the speaker on, and releases the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (asr != null) {
            asr.send("asr.cancel", "{}", null, 0, 0);
            asr.unregisterListener(this);
        }
        // Passing null removes every message and Runnable on the handler, including translation
        // results that are still posted.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (isSpeakerOpen) {
            CloseSpeaker();
        }
        if (mediaPlayerHolder != null) {
            mediaPlayerHolder.release();
        }
    }

    /**
     * 打开扬声器
     */
    public void OpenSpeaker() {
        // Switches to call mode and saves the current music volume. Only if the speakerphone was
        // off does it turn it on and raise the music stream to its maximum, so a second call does
        // not overwrite the restore point with the raised value.
        try {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                        3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loudspeaking_iv.setImageResource(R.mipmap.voice_loudspeaking);
    }

    /**
     * 关闭扬声器
     */
    public void CloseSpeaker() {
        try {
            if (audioManager != null) {
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    // Restores the volume saved by OpenSpeaker; this only happens when the
                    // speakerphone was actually on.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume,
                            3);
                }
                // OpenSpeaker 切到的通话模式回到普通模式
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The icon switches to the receiver image even if the audio calls above threw.
        loudspeaking_iv.setImageResource(R.mipmap.telephone_receiver);
    }

}
