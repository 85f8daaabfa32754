/*
 * Binds seven view fields of RedactTextActivity from the given root view. It attaches debounced
 * listeners to title_tv_right, update_file_name and title_layout_back, each forwarding the clicked
 * view to OnClick(View), which has to branch on the view's id. Two of the clickable views are also
 * stored in activity fields, cast to their declared types; the back area is only a click target.
 * unbind clears all seven fields and the three listeners, and throws on a second call.
 */
package com.almefen.recognition.module.tool;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.recognition.R;

/**
 * Binds RedactTextActivity's view fields and routes its three clickable views to OnClick.
 */
public class RedactTextActivity_ViewBinding implements Unbinder {
  private RedactTextActivity target;

  private View titleTvRightView;

  private View updateFileNameView;

  private View titleLayoutBackView;

  /**
   * Uses the window's decor view as the lookup root, so the layout must already be set or the
   * required lookups throw.
   */
  public RedactTextActivity_ViewBinding(RedactTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RedactTextActivity_ViewBinding(final RedactTextActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mRedactEt = Utils.findRequiredViewAsType(source, R.id.redact_et, "field 'mRedactEt'", EditText.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.re_title, "field 'layout'", RelativeLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'relativeLayout'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
    // One lookup serves both the field and the listener, and the description names both so a
    // missing view reports each use.
    view = Utils.findRequiredView(source, R.id.title_tv_right, "field 'title_tv_right' and method 'OnClick'");
    // castView throws if the found view is not a TextView, naming the field in the message.
    target.title_tv_right = Utils.castView(view, R.id.title_tv_right, "field 'title_tv_right'", TextView.class);
    titleTvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_file_name, "field 'mUpdateFileName' and method 'OnClick'");
    target.mUpdateFileName = Utils.castView(view, R.id.update_file_name, "field 'mUpdateFileName'", ImageView.class);
    updateFileNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The back area needs no activity field, only a listener, so it is found with findRequiredView
    // and not cast.
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    titleLayoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RedactTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mRedactEt = null;
    target.layout = null;
    target.relativeLayout = null;
    target.mTitle = null;
    target.title_tv_right = null;
    target.mUpdateFileName = null;

    // Each saved view exists only so its listener can be cleared here before the reference is
    // dropped.
    titleTvRightView.setOnClickListener(null);
    titleTvRightView = null;
    updateFileNameView.setOnClickListener(null);
    updateFileNameView = null;
    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
  }
}
