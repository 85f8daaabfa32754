/*
 * Base for activities. onCreate sets the layout from getLayoutId(), binds ButterKnife views, then
 * calls initView() and initData() in that order, so both hooks can use bound views. One loading
 * dialog is built on first use and driven by methods that each post to the UI thread, so they can
 * be called from any thread. stopAnimation swaps the spinner for a final message and closes the
 * dialog 500 ms later; showing again cancels that pending close. requestPostFile uploads a file
 * with the stored user id and only logs the outcome.
 */
package com.almefen.recognition.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.almefen.myuitl.LogUtil;
import com.almefen.recognition.R;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.netdata.httpdata.HttpData;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observer;

/**
 * Activity 基类：加载布局、绑定控件，再依次调用 initView()、initData()；
 * 另提供加载框（可在子线程调用）和文件上传。
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mActivity;

    /**
     * 加载框
     */
    protected Dialog mLoadingDialog;
    private TextView mLoadingTv;
    private ProgressBar mLoadingPb;
    /**
     * Remembered text that showLoadingDialog reuses.
     */
    private String mLoadingText = "获取中";
    /**
     * Bound to the main looper, so the delayed close always runs on the UI thread.
     */
    private final Handler mLoadingHandler = new Handler(Looper.getMainLooper());
    /**
     * Checks that the dialog is showing, so it does nothing when the dialog is already closed;
     * stopAnimation, dismissLoadingDialog and onDestroy all use it.
     */
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must follow setContentView, because views are looked up in the content just set.
        ButterKnife.bind(this);
        mActivity = this;
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 10 dp at
        // density 2.75 gives 27.5 + 0.5, which is 28 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 显示加载框并设置提示文字
     */
    public void getDialogLoading(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingText = text;
                showLoading(text);
            }
        });
    }

    /**
     * 显示加载框（沿用上次的提示文字）
     */
    public void showLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading(mLoadingText);
            }
        });
    }

    /**
     * 停止加载动画，显示结束文字后关闭加载框
     */
    public void stopAnimation(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no dialog has ever been shown, there is nothing to stop.
                if (mLoadingDialog == null) {
                    return;
                }
                // INVISIBLE keeps the spinner's space, so the text does not shift.
                mLoadingPb.setVisibility(View.INVISIBLE);
                mLoadingTv.setText(text);
                // Removing first leaves at most one pending close and restarts the 500 ms wait.
                mLoadingHandler.removeCallbacks(mDismissRunnable);
                mLoadingHandler.postDelayed(mDismissRunnable, 500);
            }
        });
    }

    /**
     * 关闭加载框
     */
    public void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancels any delayed close, then closes at once.
                mLoadingHandler.removeCallbacks(mDismissRunnable);
                mDismissRunnable.run();
            }
        });
    }

    private void showLoading(String text) {
        // Built once and reused; the text and spinner views are cached with it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this, R.style.HelpDialog);
            mLoadingDialog.setContentView(R.layout.dialog_base_loading);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingTv = mLoadingDialog.findViewById(R.id.loading_tv);
            mLoadingPb = mLoadingDialog.findViewById(R.id.loading_pb);
        }
        // Cancels a close still pending from stopAnimation, so a new show is not closed half a
        // second later.
        mLoadingHandler.removeCallbacks(mDismissRunnable);
        mLoadingPb.setVisibility(View.VISIBLE);
        mLoadingTv.setText(text);
        // Skips showing while the activity is finishing, and never calls show() twice.
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 上传文件（multipart：file + userId）
     */
    public void requestPostFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        Map<String, RequestBody> params = new HashMap<>();
        // The key puts the file name into the part name; for "/sdcard/a.mp3" it becomes file";
        // filename="a.mp3.
        params.put("file\"; filename=\"" + file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        params.put("userId", RequestBody.create(MediaType.parse("text/plain"),
                SharedPreferenceHelper.getUserID(this)));
        // The result is only logged; no loading dialog is shown and failures are not retried.
        HttpData.getInstance().PhotoUpload(params, new Observer<BaseBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("upload", "上传失败 " + e.getMessage());
            }

            @Override
            public void onNext(BaseBean baseBean) {
                LogUtil.d("upload", "上传成功 " + path);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the delayed close and dismisses the dialog before super.onDestroy, so the dialog
        // does not outlive the activity's window.
        mLoadingHandler.removeCallbacks(mDismissRunnable);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
