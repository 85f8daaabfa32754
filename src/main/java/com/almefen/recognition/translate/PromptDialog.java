/*
 * A non-cancellable dialog fragment showing a title, a content line with a percentage, a progress
 * bar and one or two buttons. newInstance puts the four texts into the arguments Bundle, and
 * onCreateView reads them. setHasNegativeButton is read only in onCreateView, so it must be called
 * before the view is built; the listener is read at click time. setContent stores the progress and
 * repaints only while the view exists. Only the texts live in the Bundle, so a fragment recreated
 * by the system starts with default flag, listener and progress.
 */
package com.almefen.recognition.translate;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.almefen.recognition.R;

/**
 * 带进度条的提示框（音频剪辑进度）：标题、内容+进度、取消/确定按钮，按钮点击后回调并关闭。
 */
public class PromptDialog extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_NEGATIVE = "negative";
    private static final String KEY_POSITIVE = "positive";

    /**
     * Prefix text read in onCreateView; showProgress appends the percentage, e.g. content
     * "Clipping" and progress 42 give "Clipping  42%".
     */
    private String mContent;
    /**
     * Last value passed to setContent, kept so a view created later still shows it; nothing here
     * clamps it to 0-100.
     */
    private int mProgress;
    private boolean mHasNegativeButton = true;
    private OnPromptListener mOnPromptListener;

    private TextView mTvContent;
    private ProgressBar mProgressBar;

    public static PromptDialog newInstance(String title, String content, String negativeText, String positiveText) {
        PromptDialog dialog = new PromptDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CONTENT, content);
        bundle.putString(KEY_NEGATIVE, negativeText);
        bundle.putString(KEY_POSITIVE, positiveText);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setHasNegativeButton(boolean hasNegativeButton) {
        mHasNegativeButton = hasNegativeButton;
    }

    public void setOnPromptListener(OnPromptListener onPromptListener) {
        mOnPromptListener = onPromptListener;
    }

    /**
     * 更新进度（0-100），可在任意线程调用，界面未创建时只保存
     */
    public void setContent(int progress) {
        mProgress = progress;
        // Reads the field once, so the null check and the post use the same view even if
        // onDestroyView clears the field meanwhile.
        final TextView tvContent = mTvContent;
        if (tvContent == null) {
            return;
        }
        // On the main thread the views are updated directly; other threads post to the content
        // view's queue, and showProgress checks for null again because the view may be destroyed
        // before the post runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showProgress();
        } else {
            tvContent.post(new Runnable() {
                @Override
                public void run() {
                    showProgress();
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // The back key and outside taps cannot close it, so only the two buttons dismiss it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_prompt, container, false);
        // A missing arguments Bundle is treated as empty, so every text becomes an empty string.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        mContent = bundle.getString(KEY_CONTENT, "");
        TextView tvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
        mProgressBar = view.findViewById(R.id.progress_bar);
        TextView btnNegative = view.findViewById(R.id.btn_negative);
        TextView btnPositive = view.findViewById(R.id.btn_positive);
        tvTitle.setText(bundle.getString(KEY_TITLE, ""));
        btnNegative.setText(bundle.getString(KEY_NEGATIVE, ""));
        btnPositive.setText(bundle.getString(KEY_POSITIVE, ""));
        // The negative button and its divider are hidden when the setter disabled it or when no
        // negative text was given, whether null or empty.
        if (!mHasNegativeButton || TextUtils.isEmpty(bundle.getString(KEY_NEGATIVE))) {
            btnNegative.setVisibility(View.GONE);
            view.findViewById(R.id.vi_line).setVisibility(View.GONE);
        }
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPromptListener != null) {
                    mOnPromptListener.onPrompt(false);
                }
                // dismissAllowingStateLoss still closes the dialog after the host has saved its
                // state, where plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPromptListener != null) {
                    mOnPromptListener.onPrompt(true);
                }
                dismissAllowingStateLoss();
            }
        });
        // Paints any progress that was set before the view existed.
        showProgress();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With these cleared, setContent only stores the value and no longer touches a detached
        // view.
        mTvContent = null;
        mProgressBar = null;
    }

    private void showProgress() {
        if (mTvContent == null) {
            return;
        }
        mTvContent.setText(mContent + "  " + mProgress + "%");
        // mProgressBar is set and cleared together with mTvContent, so the single null check above
        // covers both.
        mProgressBar.setProgress(mProgress);
    }

    public interface OnPromptListener {
        /**
         * true for the positive button, false for the negative one.
         */
        void onPrompt(boolean isSuccess);
    }
}
