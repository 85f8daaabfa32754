/*
 * Runs a Chinese-to-English translation screen. The source text sits in the edit text, either
 * typed or filled by Baidu speech recognition. In a recording session, showAlerta starts the
 * recognizer, onEvent collects final results in stringBuffer, and stop() waits for asr.finish,
 * which appends that buffer to the edit text and, if the dialog's confirm set isTranslate, calls
 * getTranslate. getTranslate, for VIP users only, fetches the English on a worker thread, shows it
 * on the main thread and uploads the Chinese/English pair through FilePresent. stringBuffer is
 * shared state that start(), the server reply, the non-VIP path and the keyboard switch all empty.
 */
package com.almefen.recognition.module.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.aip.asrwakeup3.core.mini.AutoCheck;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.google.gson.Gson;
import com.almefen.myuitl.LogUtil;
import com.almefen.myuitl.SystemUtil;
import com.almefen.recognition.MyApplication;
import com.almefen.recognition.R;
import com.almefen.recognition.adapter.DialogAdapter;
import com.almefen.recognition.base.BaseActivity;
import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.bean.BaiduVoiceBean;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.VisitBean;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.module.me.OpenMembersActivity;
import com.almefen.recognition.mvp.file.present.FilePresent;
import com.almefen.recognition.netdata.httpdata.HttpData;
import com.almefen.recognition.translate.TransApi;
import com.almefen.recognition.translate.TranslateResult;
import com.almefen.recognition.util.ShareFileUtils;
import com.almefen.recognition.util.ToastUtil;
import com.xwdz.http.utils.KeyboardUtils;
import com.zyao89.view.zloading.ZLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observer;

/*
 * @Description:  翻译页
 */
public class InterpretActivity extends BaseActivity implements BaseView<BaseBean>, EventListener {
    @BindView(R.id.title_tv_right)
    TextView mTitleRight;
    /**
     * Source text for translation, copying and sharing; getTranslate reads it as the text to
     * translate.
     */
    @BindView(R.id.interpret_et)
    EditText editText;
    @BindView(R.id.interpret_tv)
    TextView interpret_tv;
    /**
     * Holds the joined English result; the copy and share dialogs read it back as the English
     * content.
     */
    @BindView(R.id.translate_text)
    TextView englishTv;

    @BindView(R.id.translate_share_layout)
    LinearLayout translate_share_layout;
    @BindView(R.id.translate_copy_layout)
    LinearLayout translate_copy_layout;

    @BindView(R.id.root_view)
    ConstraintLayout mRootView;

    FilePresent filePresent;

    /**
     * Bar that the layout listener shows and lifts above the soft keyboard, and hides when the
     * keyboard closes.
     */
    @BindView(R.id.keyboard_layout)
    RelativeLayout keyboard_layout;
    /**
     * True while the recording dialog is open; getVisit checks it before opening the dialog again,
     * and stop() and the keyboard switch clear it.
     */
    private boolean isDialogShow = false;
    // Set by the dialog's confirm: translate once the recognizer has delivered its last result.
    private boolean isTranslate = false;
    /**
     * Collects the recognizer's final results for the current session, plus typed text appended on
     * the translate button; its contents become the "chinese" field of the upload.
     */
    StringBuffer stringBuffer;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_interpret;
    }

    /**
     * Also shows the keyboard, which registers mLayoutChangeListener, and creates the recognizer
     * with this activity as its event listener. The recoloring casts each background to
     * GradientDrawable, so those layouts must use shape drawables.
     */
    @Override
    protected void initData() {
        stringBuffer = new StringBuffer();

        mTitle.setText("翻译");
        filePresent = new FilePresent(this);
        showInputManager(editText);
        asr = EventManagerFactory.create(this, "asr");
        asr.registerListener(this); //  EventListener 中 onEvent方法
        GradientDrawable gd_back = (GradientDrawable) interpret_tv.getBackground();
        gd_back.setColor(Color.parseColor("#14D396"));
        gd_back.setStroke(1, Color.parseColor("#14D396"));
        GradientDrawable gd_back1 = (GradientDrawable) translate_copy_layout.getBackground();
        gd_back1.setColor(Color.parseColor("#14D396"));
        gd_back1.setStroke(1, Color.parseColor("#14D396"));
        GradientDrawable gd_back2 = (GradientDrawable) translate_share_layout.getBackground();
        gd_back2.setColor(Color.parseColor("#14D396"));
        gd_back2.setStroke(1, Color.parseColor("#14D396"));

    }

    /**
     * True from start() until stop(); the dialog's main button chooses between starting and
     * confirming by this flag, and onEvent handles asr.finish only once it is false.
     */
    private boolean isStart =false;
    @BindView(R.id.title_tv_title)
    TextView mTitle;

    /**
     * Created with the activity on the main thread, so runnables posted from the translation
     * worker run on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Runs on every layout pass of the decor view and treats the keyboard as open when the visible
     * frame is under 70% of the root height.
     */
    ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            //判断屏幕高度
            View rootView = mActivity.getWindow().getDecorView();
            rootView.getWindowVisibleDisplayFrame(rect);
            int screenHeight = rect.bottom - rect.top;
            int rootHeight = rootView.getHeight();
            // Example: root height 2000 and visible frame 1200 give a ratio of 0.6 (keyboard open)
            // and a difference of 800.
            int heightDifference = rootHeight - screenHeight;
            boolean visible = ((double) screenHeight / rootHeight) < 0.7;
            if (visible){
                // The edit text is emptied once, on the pass that first sees the keyboard open.
                if (keyboard_layout.getVisibility() != View.VISIBLE) {
                    editText.setText("");
                }
                LogUtil.d("==--","visible"+ visible);
                keyboard_layout.setVisibility(View.VISIBLE);
                // With that difference of 800, the bar moves to -800 + 51 = -749, so it sits just
                // above the keyboard with a 51-pixel offset.
                keyboard_layout.animate().translationY(-heightDifference + 51).setDuration(0).start();
            }else {
                LogUtil.d("==--","visible"+ visible);
                keyboard_layout.setVisibility(View.INVISIBLE);
                keyboard_layout.animate().translationY(0).start();
            }
        }
    };
    /**
     * One handler for all bound clicks; the speech icon and the bottom voice button both open the
     * recording dialog.
     */
    @OnClick({R.id.voice_input_bto_layout, R.id.title_layout_back,R.id.interpret_speech_input_iv,
            R.id.cancel, R.id.interpret_tv,
            R.id.translate_copy_layout, R.id.translate_share_layout, R.id.interpret_et,R.id.ok, R.id.translate_result_layout})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.interpret_speech_input_iv:
            case R.id.voice_input_bto_layout:
                showAlerta();

                break;
            case R.id.title_layout_back:
                finish();
                break;
            case R.id.cancel:
                KeyboardUtils. hideKeyboard(editText);
                break;
            case R.id.interpret_et:
                showInputManager(editText);
                break;
            case R.id.interpret_tv:
                // Typed text is appended to stringBuffer before translating so that the uploaded
                // "chinese" field carries it; an empty edit text shows a tip and sends nothing.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    getDialogLoading("获取中"); // 翻译字段
                    stringBuffer.append(editText.getText().toString());
                    getTranslate();
                } else {
                    ToastUtil.showTip("请输入文字");
                }
                break;
            case R.id.ok:
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    KeyboardUtils. hideKeyboard(editText);
                }
                break;
            case R.id.translate_copy_layout:
                // Copy and share are offered only to VIP users; everyone else gets the membership
                // dialog.
                if(MyApplication.IsVip){
                    List<String> stringList = new ArrayList<>();
                    stringList.add("复制中文");
                    stringList.add("复制英文");
                    stringList.add("复制中英文");
                    showAlerta2(stringList, 1);
                }else {
                    showWarningDialog(1);
                }
                break;
            case R.id.translate_share_layout:
               if(MyApplication.IsVip){
                   showAlertaText();
               }else {
                   showWarningDialog(1);
               }
                break;

        }
    }
    EventManager asr ;
    /**
     * Starts one recognition session with the parameters below.
     */
    private void start() {
        // Clears results from any earlier session so that only this session's final results reach
        // the edit text on asr.finish and the "chinese" field in getAddFile().
        stringBuffer.delete(0,stringBuffer.length());
        Map<String, Object> params = new LinkedHashMap<String, Object>();
         params.put("accept-audio-volume",false);
         params.put("vad.endpoint-timeout",0);
         params.put("pid",1537);
        // AutoCheck checks the same parameter map, and its handler logs the error message when it
        // posts message 100; the check does not block the asr.start that follows.
        new AutoCheck(getApplicationContext(), new Handler() {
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
        }, false).checkAsr(params);
        String json = new JSONObject(params).toString();
        // The map goes to the recognizer as a JSON string; results come back through onEvent.
        asr.send("asr.start", json, null, 0, 0);
        // Set after sending, so the dialog button now acts as confirm.
        isStart=true;
    }
    /**
     * Clearing isStart before asr.stop lets the asr.finish that follows pass the check in onEvent.
     */
    private void stop() {
        isDialogShow = false;
        isStart = false;
        asr.send("asr.stop", null, null, 0, 0);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running session and unregisters so that no events reach the destroyed
        // activity.
        asr.send("asr.cancel", "{}", null, 0, 0);
        asr.unregisterListener(this);
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        String logTxt = "name: " + name;

        if (name.equals("asr.partial")) {
            if (params == null || params.isEmpty()) {
                return;
            }
            // The nlu_result branch reads data only when both length and the array are non-empty,
            // so an empty payload adds nothing.
            if (params.contains("\"nlu_result\"")) { // 语义解析结果
                if (length > 0 && data.length > 0) {
                    logTxt += ", 语义解析结果："  + new String(data, offset, length);
                }
            } else if (params.contains("\"partial_result\"")) {
                logTxt += ", 临时识别结果："  + params;
            } else if (params.contains("\"final_result\"")) { // 最终识别结果
                logTxt += ", 最终识别结果：" + params;
                LogUtil.d("==--",params);
                // fastjson maps the final_result JSON onto BaiduVoiceBean, and its best_result
                // text goes into stringBuffer.
                BaiduVoiceBean baiduVoiceBean = JSON.parseObject(params, BaiduVoiceBean.class);
                printLog(baiduVoiceBean.getBest_result());
            } else {
                logTxt += " ;params :" + params;
                if (data != null) {
                    logTxt += " ;data length=" + data.length;
                }
            }
        } else if (name.equals("asr.finish") && !isStart) {
            // After asr.stop the recognizer still delivers the last final results, then finishes:
            // only now is what was heard complete, so it is appended to the edit text here.
            editText.setText(editText.getText().toString() + stringBuffer.toString());
            if (isTranslate) {
                isTranslate = false;
                getTranslate();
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
     * Logs each final phrase and appends it with no separator, so phrases "你好" and "世界" accumulate
     * as "你好世界".
     */
    private void printLog(String text) {
        Log.i(this.getClass().getName(), text);
        stringBuffer.append(text);
    }

    /**
     * Non-VIP users get the membership dialog and the pending buffer is dropped; VIP users with an
     * empty edit text get a tip and no request.
     */
    private void getTranslate() {

        if(MyApplication.IsVip){
            if (TextUtils.isEmpty(editText.getText().toString())) {
                ToastUtil.showTip("暂未识别语音");
                return;
            }
            // The translation request runs off the UI thread; only the view updates are posted
            // back through handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    TransApi api = new TransApi();
                    // Asks for English with the source language detected automatically.
                    String translate = api.getTransResultPost(editText.getText().toString(), "auto", "en");


                    LogUtil.d("==--", translate);
                    Gson g = new Gson();
                    // Gson maps the JSON reply onto TranslateResult; trans_result is the list of
                    // translated segments.
                    TranslateResult translateResult = g.fromJson(translate, TranslateResult.class);
                    List<TranslateResult.TransResultBean> transResultBean = translateResult.getTrans_result();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A reply with no trans_result list (an error reply) leaves the English
                            // text and the record upload untouched, with a tip.
                            if (transResultBean == null) {
                                ToastUtil.showTip("网络繁忙，请稍后重试");
                                return;
                            }
                            englishTv.setText("");
                            String english = "";
                            // Segments are joined with no separator: "Hello." and "How are you?"
                            // give "Hello.How are you?".
                            for (TranslateResult.TransResultBean trans_result : transResultBean) {
                                english += trans_result.getDst();
                            }
                            LogUtil.d("==--", english);
                            englishTv.setText(english);
                            // The upload runs only after the English is shown, with stringBuffer
                            // still holding the Chinese.
                            getAddFile(english);
                        }
                    });
                    // Called on the worker thread right after posting, so the loading dialog is
                    // closed whether or not the posted update finds a result.
                    stopAnimation("已完成");

                }
            }).start();
        }else {
            // Clearing the buffer here keeps recognized text from an unpaid attempt out of any
            // later upload.
            stringBuffer.delete(0, stringBuffer.length());
            showWarningDialog(1);
        }
    }

    /**
     * Builds the record for the file presenter: Chinese from stringBuffer, the English passed in,
     * a fixed type of 4 and the stored user id, passed through ParamUtil.getParam.
     */
    private void getAddFile(String english) {
        Map<String, Object> param = new HashMap<>();
        param.put("chinese", stringBuffer.toString());
        param.put("english", english);
        param.put("type", 4);
        param.put("userId", SharedPreferenceHelper.getUserID(this));

        filePresent.getFile(ParamUtil.getParam(param));
    }

    @Override
    public void showLoadFailMsg(Throwable e) {

    }

    @Override
    public void newDatas(BaseBean datas) {
        stringBuffer.delete(0, stringBuffer.length());
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }


    /**
     * Builds a full-screen recording dialog whose main button toggles between starting and
     * confirming a session; it can only be closed through its own buttons.
     */
    public void showAlerta() {
        isDialogShow = true;
        Dialog dialog = new Dialog(this, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_interpret_layout, null);
        dialog.setContentView(layout);
        LinearLayout dialog_start_recording_ll = dialog.findViewById(R.id.dialog_start_recording_ll);
        TextView dialog_start_recording_tv = dialog.findViewById(R.id.dialog_start_recording_tv);
        TextView dialog_tip = dialog.findViewById(R.id.dialog_tip);
        ZLoadingView z_loading_view = dialog.findViewById(R.id.z_loading_view);

        GradientDrawable gd_back1 = (GradientDrawable) dialog_start_recording_ll.getBackground();
        gd_back1.setColor(Color.parseColor("#14D396"));
        gd_back1.setStroke(1, Color.parseColor("#14D396"));

        dialog_start_recording_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Confirm path: the button image returns to its idle state and the session stops,
                // so the new text arrives later through asr.finish.
                if (isStart) {
                    dialog_start_recording_tv.setText("");
                    dialog_start_recording_tv.setBackgroundResource(R.mipmap.dialog_start_recording);
                    // getTranslate() runs on asr.finish, once the recognized text is in the
                    // edit text that it reads.
                    stop();
                    isTranslate = true;
                    dialog.dismiss();
                } else {
                    // Start path: the edit text is cleared so that asr.finish fills it with this
                    // session's text only; the "listening" tip and loading animation appear, and
                    // getVisit(2) reports the use.
                    editText.setText("");
                    dialog_tip.setText("请说中文普通话，正在聆听");
                    z_loading_view.setVisibility(View.VISIBLE);
                    dialog_start_recording_tv.setText("确定");
                    dialog_start_recording_tv.setBackgroundResource(0);
                    start();
                    getVisit(2);
                }
            }
        });
        // Switch-to-keyboard path.
        dialog.findViewById(R.id.dialog_switch_keyboard).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isDialogShow = false;
                // The buffer is emptied and the recognition cancelled so that nothing from this
                // session, not even a late result, reaches the edit text; switching to the keyboard
                // discards what was heard.
                stringBuffer.delete(0 ,stringBuffer.length());
                stop();
                asr.send("asr.cancel", "{}", null, 0, 0);
                dialog.dismiss();
                // The keyboard is shown one second later, once the dialog has been dismissed.
                new Handler().postDelayed(() -> {
                    showInputManager(editText);
                },1000);
            }
        });
        // Cancel stops without setting isTranslate, so asr.finish still appends what was heard but
        // no translation follows.
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                stop();
                dialog.dismiss();

            }
        });
        // The dialog window fills the screen with a transparent background, so the layout draws
        // its own backdrop.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps are ignored, so a session ends only through the dialog
        // buttons, which always call stop().
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    /**
     * Focuses the field and asks for the soft keyboard without forcing it; it also registers
     * mLayoutChangeListener on the decor view, so each call adds the listener again.
     */
    private void showInputManager(EditText search_content) {
        //设置可获得焦点
        search_content.setFocusable(true);
        search_content.setFocusableInTouchMode(true);
        //请求获得焦点
        search_content.requestFocus();
        //调用系统输入法
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(search_content, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Reports a visit to the server with classify 7, the given type and the user id; errors are
     * ignored.
     */
    public void getVisit(final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("classify", 7);
        map.put("type", type);
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        HttpData.getInstance().getVisit(ParamUtil.getParam(map), new Observer<VisitBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(VisitBean testBeen) {
                // Only type 2 acts on the reply. VIP users, and non-VIP users whose reply has
                // isTimesLimit other than 1, get the recording dialog if isDialogShow is false by
                // then; isTimesLimit 1 shows the membership dialog.
                if (type == 2) {
                    if (MyApplication.IsVip) {
                        if (!isDialogShow) {
                            showAlerta();
                        }
                    } else {
                        if (testBeen.getIsTimesLimit() == 1) {
                            showWarningDialog(1);
                        } else {
                            if (!isDialogShow) {
                                showAlerta();
                            }
                        }
                    }
                }
            }
        });
    }
    /*
     * @Description :权限提示弹窗
     */
    private void showWarningDialog(final int type) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            stopAnimation("已完成");
        }
        Dialog WarningDialog = new Dialog(this, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_warning_layout, null);
        WarningDialog.setContentView(layout);
        TextView warning_tv = WarningDialog.findViewById(R.id.warning_tv);
        // Type 1 shows the members-only text; any other type shows the recording-length limit
        // text.
        if (type == 1) {
            warning_tv.setText("该功能需要会员才能使用，\n开通会员将解除翻译限制~");
        } else {
            warning_tv.setText("非会员最多录制三分钟，\n开通会员将解除翻译限制~");
        }
        TextView textView = WarningDialog.findViewById(R.id.update_tv);
        GradientDrawable gd_back = (GradientDrawable) textView.getBackground();
        gd_back.setColor(Color.parseColor("#14D396"));
        gd_back.setStroke(1, Color.parseColor("#14D396"));
        // Opens the membership screen without dismissing the warning, so it is still there when
        // the user comes back.
        WarningDialog.findViewById(R.id.update_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(InterpretActivity.this, OpenMembersActivity.class);
                InterpretActivity.this.startActivity(intent);
            }
        });
        // This view is the only way to close the warning, since it is not cancelable.
        WarningDialog.findViewById(R.id.update_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WarningDialog.dismiss();
            }
        });
        Window dialogWindow = WarningDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WarningDialog.setCancelable(false);
        WarningDialog.setCanceledOnTouchOutside(false);
        if (!WarningDialog.isShowing()) {
            WarningDialog.show();
        }
    }

    /*
     * @Description :分享弹窗
     */
    private void showAlertaText() {
        Dialog dialog = new Dialog(this, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.dialog_file_derive_layout, null);
        dialog.setContentView(linearLayout);
        TextView dialog_video_tv = dialog.findViewById(R.id.dialog_video_tv);
        dialog.findViewById(R.id.Identify_words).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty source shows a tip and leaves the dialog open; a successful share
                // dismisses it.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtil.showTip("暂无内容");
                } else {
                    ShareFileUtils.shareUrl(InterpretActivity.this, editText.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.translate_characters).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(englishTv.getText().toString())) {
                    ToastUtil.showTip("暂无内容");
                } else {
                    ShareFileUtils.shareUrl(InterpretActivity.this, englishTv.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        // The video option in this shared layout does not apply to text, so it is hidden.
        dialog_video_tv.setVisibility(View.GONE);

        dialog.findViewById(R.id.translate_characters_discern_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both texts must be non-empty; either one missing gives the same tip.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtil.showTip("暂无内容");
                } else if (TextUtils.isEmpty(englishTv.getText().toString())) {
                    ToastUtil.showTip("暂无内容");
                } else {
                    ShareFileUtils.shareUrl(InterpretActivity.this, editText.getText().toString() + "\n" + englishTv.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /*
     * @Description : 复制弹窗列表，type 为 1 时复制
     */
    private void showAlerta2(List<String> stringList, final int type) {
        Dialog dialog = new Dialog(this, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_file_derive_list_layout, null);
        dialog.setContentView(layout);
        DialogAdapter dialogAdapter = new DialogAdapter(this);
        RecyclerView dialog_rv = dialog.findViewById(R.id.dialog_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        dialog_rv.setAdapter(dialogAdapter);
        dialog_rv.setLayoutManager(layoutManager);
        dialogAdapter.loadData(stringList);
        dialogAdapter.setOnItemClickListener(new DialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Positions follow the order of the list built in OnClick: 0 copies the Chinese, 1
                // the English, 2 both joined with a newline.
                if (type == 1) {
                    if (position == 0) {
                        if (TextUtils.isEmpty(editText.getText().toString())) {
                            ToastUtil.showTip("暂无内容");
                            return;
                        }
                        SystemUtil.getCopy(editText.getText().toString(), InterpretActivity.this);
                        ToastUtil.showTip("复制成功");
                    } else if (position == 1) {
                        if (TextUtils.isEmpty(englishTv.getText().toString())) {
                            ToastUtil.showTip("暂无内容");
                            return;
                        }
                        SystemUtil.getCopy(englishTv.getText().toString(), InterpretActivity.this);
                        ToastUtil.showTip("复制成功");
                    } else if (position == 2) {
                        if (TextUtils.isEmpty(editText.getText().toString())) {
                            ToastUtil.showTip("暂无内容");
                            return;
                        }
                        if (TextUtils.isEmpty(englishTv.getText().toString())) {
                            ToastUtil.showTip("暂无内容");
                            return;
                        }
                        SystemUtil.getCopy(editText.getText().toString() + "\n" + englishTv.getText().toString(), InterpretActivity.this);
                        ToastUtil.showTip("复制成功");
                    }
                }


                // Reached after a copy or a position with no action; an empty-text tip returns
                // early and leaves the dialog open.
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Same full-screen, transparent, non-cancelable window setup as the other dialogs; only
        // the cancel view or a list tap closes it.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
