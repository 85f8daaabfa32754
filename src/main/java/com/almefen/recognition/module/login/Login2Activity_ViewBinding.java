/*
 * Connects Login2Activity to its layout. The constructor looks up the two input fields and the
 * send-code button by id and stores them in the activity's fields. It then attaches a click
 * listener to five views, and each one forwards to the activity's OnClick. unbind reverses this by
 * nulling the fields and listeners, and it may run only once. A view id missing from the layout
 * makes the lookups throw.
 */
package com.almefen.recognition.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.recognition.R;

public class Login2Activity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here means the bindings are already cleared.
     */
    private Login2Activity target;

    /**
     * These view references are kept only so unbind can detach their listeners.
     */
    private View viewLoginQqIv;
    private View viewLoginClose;
    private View viewSendVerifyTv;
    private View viewLoginWxTv;
    private View viewLoginIv;

    public Login2Activity_ViewBinding(Login2Activity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public Login2Activity_ViewBinding(final Login2Activity target, View source) {
        this.target = target;

        View view;
        target.login_name = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'login_name'", EditText.class);
        target.login_pass = Utils.findRequiredViewAsType(source, R.id.login_pass, "field 'login_pass'", EditText.class);
        // send_verify_tv is both bound to mSendVerifyTv and made clickable, so one lookup serves
        // both; castView checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.send_verify_tv, "field 'mSendVerifyTv' and method 'OnClick'");
        target.mSendVerifyTv = Utils.castView(view, R.id.send_verify_tv, "field 'mSendVerifyTv'", TextView.class);
        viewSendVerifyTv = view;
        // The debouncing listener drops a click that follows too closely on the previous one, so a
        // double tap does not run OnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_close, "method 'OnClick'");
        viewLoginClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_wx_tv, "method 'OnClick'");
        viewLoginWxTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_qq_iv, "method 'OnClick'");
        viewLoginQqIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_iv, "method 'OnClick'");
        viewLoginIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        Login2Activity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.login_name = null;
        target.login_pass = null;
        target.mSendVerifyTv = null;

        // Listeners are removed so the views stop holding callbacks into the activity.
        viewSendVerifyTv.setOnClickListener(null);
        viewSendVerifyTv = null;
        viewLoginClose.setOnClickListener(null);
        viewLoginClose = null;
        viewLoginWxTv.setOnClickListener(null);
        viewLoginWxTv = null;
        viewLoginQqIv.setOnClickListener(null);
        viewLoginQqIv = null;
        viewLoginIv.setOnClickListener(null);
        viewLoginIv = null;
    }
}
