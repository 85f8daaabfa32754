/*
 * Abstract fragment base that inflates the layout id a subclass returns, binds its annotated views
 * with ButterKnife against that view, then runs the initData hook before handing the view back. It
 * also offers a helper that hides the soft keyboard.
 */
package com.almefen.recognition.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Fragment 基类：加载布局、绑定控件后调用 initData()
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // Binding runs before initData, so subclasses can already use their bound fields inside
        // initData.
        initData();
        return view;
    }

    protected abstract int getLayoutId();

    protected void initData() {
    }

    /**
     * 关闭软键盘
     */
    public void closeKeyboard() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getActivity().getCurrentFocus();
        // The keyboard is hidden from the focused view's window, or from the decor view when
        // nothing has focus. The method returns quietly when the fragment is detached.
        View v = focus != null ? focus : getActivity().getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
