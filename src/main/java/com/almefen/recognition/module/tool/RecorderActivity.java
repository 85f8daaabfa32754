/*
 * Records audio with one button that starts, pauses and resumes, shows a running timer and an
 * animated GIF while recording, and uploads the finished file. Pressing the right title text
 * pauses any active recording and opens a rename dialog. Confirming stores newName and stops the
 * recorder, and a FileNameEvent, received on the main thread, renames the wav and passes its path
 * to getAddFile, which sends the upload through FilePresent. A successful reply in newDatas, or a
 * failure in showLoadFailMsg, starts a fresh timestamp name and zeroes the timer. The Handler
 * tick, baseTimer and the recorder's status are state that the click handler, the dialogs and
 * onDestroy keep in step.
 */
package com.almefen.recognition.module.tool;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.dreamfish.record.AudioRecorder;
import com.dreamfish.record.FileNameEvent;
import com.dreamfish.record.FileUtil;
import com.almefen.myuitl.DateUtil;
import com.almefen.myuitl.LogUtil;
import com.almefen.recognition.R;
import com.almefen.recognition.base.BaseActivity;
import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.VisitBean;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.mvp.file.present.FilePresent;
import com.almefen.recognition.netdata.httpdata.HttpData;
import com.almefen.recognition.util.ToastUtil;
import com.xwdz.http.utils.KeyboardUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.Observer;

/**
 * Implements BaseView so that FilePresent, built with this activity in initData, reports the
 * upload result through newDatas and showLoadFailMsg, and progress through the empty showProgress
 * and hideProgress.
 */
public class RecorderActivity extends BaseActivity implements BaseView<BaseBean> {
    @BindView(R.id.recorder_start)
    ImageView imageView;

    @BindView(R.id.title_iv_right)
    ImageView mStartEd;
    @BindView(R.id.recorder_time)
    TextView recorder_time;
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;
    @BindView(R.id.gifView)
    GifImageView gifImageView;
    /**
     * Loaded in initData and stopped at once; it is started and stopped together with the tick, so
     * the animation plays while the timer runs.
     */
    GifDrawable gifDrawable;
    AudioRecorder audioRecorder;
    FilePresent filePresent;
    /**
     * Base name typed in the rename dialog; it is set just before stopRecord and read by
     * onFileNameEvent as the rename target.
     */
    String newName;

    /**
     * Elapsed recording time in milliseconds, advanced by 1000 per tick; zero means nothing has
     * been recorded since the last save or failure, which lets the back button finish without
     * asking.
     */
    private long baseTimer = 0L;
    /**
     * Read only by initData, where true sets the title text and hides mStartEd.
     */
    private boolean isSave = false;
    /**
     * Name of the current recording, formatted as yyyyMMddHHmmss (fourteen digits down to the
     * second), so two names made within the same second are equal; it is passed to
     * createDefaultAudio and replaced after each save or failed upload.
     */
    String fileName;

    /**
     * Drives the on-screen timer: a what-0 message adds one second to baseTimer, redraws the label
     * and posts the next what-0 message a second later, so the tick repeats until
     * removeCallbacksAndMessages(null) clears it; three ticks give baseTimer 3000. It is built
     * with the no-argument constructor while the activity is created, so it runs on the main
     * looper and may touch recorder_time.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                baseTimer += 1000L;
                recorder_time.setText(DateUtil.generateTime(baseTimer));
                sendMessageDelayed(android.os.Message.obtain(this, 0), 1000L);
            }
        }

        ;
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recorder;
    }


    @Override
    protected void initData() {
        // Registering here lets onFileNameEvent receive events for the whole life of the screen;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        filePresent = new FilePresent(this);
        // First recording name; createDefaultAudio receives it on the first start tap.
        fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

        if (isSave) {
            title_tv_title.setText("录音机");
            mStartEd.setVisibility(View.GONE);
        }
        // Shared recorder instance; its status decides what each start-button tap does and whether
        // save and onDestroy act.
        audioRecorder = AudioRecorder.getInstance();

        // Reports visit type 1 when the screen opens; newDatas reports type 2 after each
        // successful save.
        getVisit(1);


        // Loads the animated voice drawable and stops it right away, so it shows still until
        // recording begins; an IOException is only printed and leaves gifDrawable null.
        try {
            gifDrawable = new GifDrawable(this.getResources(), R.drawable.voice);
            gifImageView.setImageDrawable(gifDrawable);
            gifDrawable.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles all five bound clicks; the VIP layout and the right icon reach a case that does
     * nothing.
     */
    @OnClick({R.id.title_layout_back, R.id.is_vip_layout, R.id.recorder_start, R.id.title_iv_right,
            R.id.title_tv_right})
    void OnClick(View view) {
        switch (view.getId()) {

            case R.id.title_layout_back:
                // Any elapsed time counts as an unsaved recording, so a confirmation dialog is
                // shown; with zero the screen closes directly.
                if (baseTimer > 0L) {
                    SaveVideo();
                } else {
                    finish();
                }
                break;
            case R.id.recorder_start:
                try {
                    // Branches on the recorder status: not ready creates audio under fileName and
                    // starts it, started pauses it, paused resumes it. Each branch swaps the
                    // button icon and starts or clears the tick and the GIF together, so the
                    // timer, animation and recording agree.
                    if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY) {
                        audioRecorder.createDefaultAudio(fileName);
                        audioRecorder.startRecord(null);
                        imageView.setImageResource(R.mipmap.recorder_stop);
                        handler.sendMessageDelayed(android.os.Message.obtain(handler, 0), 1000L);
                        gifDrawable.start();

                    } else if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_START) {
                        audioRecorder.pauseRecord();
                        imageView.setImageResource(R.mipmap.recorder_starte);
                        handler.removeCallbacksAndMessages(null);
                        gifDrawable.stop();
                    } else if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_PAUSE) {
                        gifDrawable.start();
                        imageView.setImageResource(R.mipmap.recorder_stop);
                        audioRecorder.startRecord(null);
                        handler.sendMessageDelayed(android.os.Message.obtain(handler, 0), 1000L);
                    }

                } catch (IllegalStateException e) {
                    // 录音器状态异常时忽略本次点击
                }
                break;

            case R.id.is_vip_layout:
            case R.id.title_iv_right:
                break;
            // Saving needs non-empty title text and a recording that has begun. An active
            // recording is paused first so the timer and GIF stop while the dialog is open, and
            // the dialog is prefilled with the current fileName.
            case R.id.title_tv_right:

                if (TextUtils.isEmpty(title_tv_title.getText().toString())) {
                    ToastUtil.showTip("请输入文件名");
                    return;
                }
                if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY) {
                    ToastUtil.showTip("请先开始录音");
                    return;
                }
                if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_START) {
                    audioRecorder.pauseRecord();
                    imageView.setImageResource(R.mipmap.recorder_starte);
                    handler.removeCallbacksAndMessages(null);
                    gifDrawable.stop();
                }
                RenameVideo(fileName);
                break;
        }
    }

    /**
     * Switches an EditText between editable and read-only. Editable requests focus, can move the
     * cursor to the end, hide mStartEd and show the keyboard, and sets a filter returning null,
     * which keeps every edit as typed. Read-only hides the keyboard, puts fileName back if the
     * text is empty, and sets a filter that drops insertions and undoes deletions. Deleting "ab"
     * gives an empty source, so "ab" is returned and stays. setFilters replaces the whole filter
     * array each time.
     */
    private void isEdit(boolean is, final EditText view, boolean isBackKeyboard) {
        if (is) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();

            if (isBackKeyboard) {
                view.setSelection(view.getText().toString().length());
                mStartEd.setVisibility(View.GONE);
                KeyboardUtils.showKeyboard(view);
            }
            InputFilter inputFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    return null;
                }
            };
            view.setFilters(new InputFilter[]{inputFilter});


        } else {
            KeyboardUtils.hideKeyboard(view);
            if (TextUtils.isEmpty(view.getText().toString())) {
                view.setText(fileName);
            }
            mStartEd.setVisibility(View.GONE);
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);

            // 设置特殊字符不能输入，达到禁止输入的目的
            InputFilter inputFilter = new InputFilter() {
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source.length() < 1) {
                        // 删除字符情况下
                        return dest.subSequence(dstart, dend);
                    }
                    return "";
                }
            };
            view.setFilters(new InputFilter[]{inputFilter});
        }
    }

    @Override
    public void showLoadFailMsg(Throwable e) {
        // The recording is stopped either way, so the name and timer start again as after a save.
        ToastUtil.showTip("网络繁忙，请稍后重试");
        fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        baseTimer = 0L;
        recorder_time.setText("00:00:00");
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Sends classify 6, the given type and the stored user id. The observer ignores completion,
     * errors and the result, so nothing on this screen depends on the reply.
     */
    public void getVisit(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("classify", 6);
        params.put("type", type);
        params.put("userId", SharedPreferenceHelper.getUserID(this));


        HttpData.getInstance().getVisit(ParamUtil.getParam(params), new Observer<VisitBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(VisitBean visitBean) {

            }
        });
    }

    /**
     * Runs on the main thread. getWavReNameFiles is tried from fileName to newName; when it
     * returns true the upload uses newName's wav path, otherwise it uses the name carried by the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileNameEvent(FileNameEvent fileNameEvent) {
        LogUtil.d("==--", fileNameEvent.getName() + "123" + FileUtil.getWavStringFiles(fileNameEvent.getName()));


        if (FileUtil.getWavReNameFiles(fileName, newName)) {
            getAddFile(FileUtil.getWavStringFiles(newName));
        } else {
            getAddFile(FileUtil.getWavStringFiles(fileNameEvent.getName()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the destroyed activity gets no more events.
        EventBus.getDefault().unregister(this);
        // The tick and a recording still started or paused end with the screen, so the next visit
        // finds the recorder ready.
        handler.removeCallbacksAndMessages(null);
        if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_START
                || audioRecorder.getStatus() == AudioRecorder.Status.STATUS_PAUSE) {
            audioRecorder.stopRecord();
        }
    }

    /**
     * Builds the upload request for a finished wav: play time as duration, the name with its
     * suffix, the full path, the size converted to MB, type 3 and the user id, with chinese and
     * english left empty. If measuring the size throws, the error is printed and the request goes
     * out without fileSize. The reply comes back through newDatas or showLoadFailMsg.
     */
    private void getAddFile(String filePath) {

        int time = com.baidu.aip.asrwakeup3.core.util.FileUtil.getFilePlayTime(this, new File(filePath));
        Map<String, Object> params = new HashMap<>();
        params.put("chinese", "");
        params.put("duration", time);
        params.put("english", "");
        params.put("fileName", com.baidu.aip.asrwakeup3.core.util.FileUtil.getFileNameWithSuffix(filePath));
        params.put("filePath", filePath);

        try {
            params.put("fileSize", com.baidu.aip.asrwakeup3.core.util.FileUtil.byteToMB(
                    com.baidu.aip.asrwakeup3.core.util.FileUtil.getFileSize(new File(filePath))));
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("type", 3);
        params.put("userId", SharedPreferenceHelper.getUserID(this));

        filePresent.getFile(ParamUtil.getParam(params));

    }

    /**
     * After a successful upload, the next recording gets a new timestamp name and a zero timer, so
     * back no longer asks for confirmation; visit type 2 is then reported.
     */
    @Override
    public void newDatas(BaseBean bean) {

        ToastUtil.showTip("保存成功");

        fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        LogUtil.d("==--", fileName);

        baseTimer = 0L;
        recorder_time.setText("00:00:00");
        getVisit(2);
    }

    /**
     * 文件未保存时确认是否退出
     */
    private void SaveVideo() {
        // The dialog is shown first so its window exists, and pop_user then replaces the window
        // content; the views below are looked up in that layout. Without a window nothing more is
        // done.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        if (builder.getWindow() == null) {
            return;
        }
        builder.getWindow().setContentView(R.layout.pop_user);

        TextView tv_msg = builder.findViewById(R.id.tv_msg);
        TextView tv_cancel = builder.findViewById(R.id.btn_cancle);
        TextView tv_sure = builder.findViewById(R.id.btn_sure);
        TextView name = builder.findViewById(R.id.tv_name);
        // Colours and listeners are applied only when the message and both buttons are found;
        // otherwise the dialog stays up without them.
        if (tv_msg != null && tv_cancel != null && tv_sure != null) {
            GradientDrawable drawable1 = (GradientDrawable) tv_sure.getBackground();
            drawable1.setColor(Color.parseColor("#E7E7E7"));
            drawable1.setStroke(1, Color.parseColor("#E7E7E7"));

            GradientDrawable drawable2 = (GradientDrawable) tv_cancel.getBackground();
            drawable2.setColor(Color.parseColor("#14D396"));
            drawable2.setStroke(1, Color.parseColor("#14D396"));

            name.setText("提醒");
            tv_msg.setText("文件尚未保存，是否退出");
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });
            // Confirming closes the screen, and onDestroy then stops a started or paused
            // recording; cancel only dismisses the dialog.
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    builder.dismiss();
                }
            });
        }
    }

    /**
     * Opens a full-screen rename dialog with a transparent background, prefilled with the given
     * name. Back presses and outside touches do not close it, so only cancel or a confirmed
     * non-empty name does; the close icon just empties the field.
     */
    private void RenameVideo(String filePath) {
        final Dialog renameDialog = new Dialog(this, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout root = (FrameLayout) inflater.inflate(
                com.almefen.recognition.R.layout.pop_renamer, null);
        renameDialog.setContentView(root);


        final EditText FileName = renameDialog
                .findViewById(R.id.file_search_et);
        TextView tv_cancel = renameDialog
                .findViewById(R.id.btn_cancle);
        tv_cancel.setTextColor(Color.parseColor("#FF989898"));
        TextView tv_sure = renameDialog
                .findViewById(R.id.btn_sure);
        tv_sure.setTextColor(Color.parseColor("#FFFFFFFF"));

        GradientDrawable drawable1 = (GradientDrawable) tv_sure.getBackground();
        drawable1.setColor(Color.parseColor("#14D396"));
        drawable1.setStroke(1, Color.parseColor("#14D396"));

        FileName.setText(filePath);

        GradientDrawable drawable = (GradientDrawable) tv_cancel.getBackground();
        drawable.setColor(Color.parseColor("#FFE7E7E7"));
        drawable.setStroke(1, Color.parseColor("#FFE7E7E7"));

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

                if (TextUtils.isEmpty(FileName.getText().toString())) {
                    ToastUtil.showTip("文件名不能为空");
                    return;
                }
                // newName is set before stopping, so onFileNameEvent can see the chosen name when
                // it renames the file.
                newName = FileName.getText().toString();
                audioRecorder.stopRecord();

                renameDialog.dismiss();
            }
        });

        // MATCH_PARENT in both directions and the transparent background let the pop_renamer
        // layout cover the whole screen.
        Window window = renameDialog.getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(localLayoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        renameDialog.setCancelable(false);
        renameDialog.setCanceledOnTouchOutside(false);
        renameDialog.show();
    }
}
