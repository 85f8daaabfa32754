/*
 * Connects LoginActivity's layout views to its fields and its OnClick handler. The constructor
 * looks up each view by ID, assigns loginIv and loginNumberTv on the activity, and attaches a
 * debouncing listener to five clickable views. Each listener forwards the clicked view to OnClick,
 * which switches on its ID. unbind reverses this once: it detaches the listeners, clears the
 * activity fields and drops every reference it held.
 */
package com.almefen.recognition.module.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.recognition.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewLoginIv;

  private View viewLoginQqIv;

  private View viewLoginClose;

  private View viewLoginWxIv;

  private View viewLoginWxTv;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // login_iv is both a bound field and a click source, so the one view found here serves both.
    view = Utils.findRequiredView(source, R.id.login_iv, "field 'loginIv' and method 'OnClick'");
    target.loginIv = Utils.castView(view, R.id.login_iv, "field 'loginIv'", ImageView.class);
    viewLoginIv = view;
    // Every listener passes the clicked view itself to OnClick, so the target relies on view IDs,
    // not on which listener fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.loginNumberTv = Utils.findRequiredViewAsType(source, R.id.login_number_tv, "field 'loginNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_qq_iv, "method 'OnClick'");
    viewLoginQqIv = view;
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
    view = Utils.findRequiredView(source, R.id.login_wx_iv, "method 'OnClick'");
    viewLoginWxIv = view;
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
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException, not run against
    // views it already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginIv = null;
    target.loginNumberTv = null;

    // Each held view has its listener removed before its reference is dropped, so the views no
    // longer point back into the activity.
    viewLoginIv.setOnClickListener(null);
    viewLoginIv = null;
    viewLoginQqIv.setOnClickListener(null);
    viewLoginQqIv = null;
    viewLoginClose.setOnClickListener(null);
    viewLoginClose = null;
    viewLoginWxIv.setOnClickListener(null);
    viewLoginWxIv = null;
    viewLoginWxTv.setOnClickListener(null);
    viewLoginWxTv = null;
  }
}
