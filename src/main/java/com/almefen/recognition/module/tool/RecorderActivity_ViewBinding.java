/*
 * Connects RecorderActivity's views to its fields and click handler. Five views are looked up and
 * cast into imageView, mStartEd, recorder_time, title_tv_title and gifImageView, and five views
 * get a debouncing listener that forwards to OnClick. The views that carry listeners are kept in
 * fields so unbind can detach them, then every reference is cleared. Binding has to happen after
 * the layout is inflated, and unbind may run only once.
 */
package com.almefen.recognition.module.tool;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.recognition.R;

import pl.droidsonroids.gif.GifImageView;

public class RecorderActivity_ViewBinding implements Unbinder {
  private RecorderActivity target;

  private View viewRecorderStart;

  private View viewTitleIvRight;

  private View viewTitleTvRight;

  private View viewIsVipLayout;

  private View viewTitleLayoutBack;

  public RecorderActivity_ViewBinding(RecorderActivity target) {
    // Uses the window's decor view as the search root, so every id must be present in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public RecorderActivity_ViewBinding(final RecorderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing; the same view
    // becomes both a field and a click source.
    view = Utils.findRequiredView(source, R.id.recorder_start, "field 'imageView' and method 'OnClick'");
    target.imageView = Utils.castView(view, R.id.recorder_start, "field 'imageView'", ImageView.class);
    viewRecorderStart = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a rapid double
    // tap on start does not toggle the recorder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_iv_right, "field 'mStartEd' and method 'OnClick'");
    target.mStartEd = Utils.castView(view, R.id.title_iv_right, "field 'mStartEd'", ImageView.class);
    viewTitleIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.recorder_time = Utils.findRequiredViewAsType(source, R.id.recorder_time, "field 'recorder_time'", TextView.class);
    target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gifView, "field 'gifImageView'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.title_tv_right, "method 'OnClick'");
    viewTitleTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.is_vip_layout, "method 'OnClick'");
    viewIsVipLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    viewTitleLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecorderActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.mStartEd = null;
    target.recorder_time = null;
    target.title_tv_title = null;
    target.gifImageView = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    viewRecorderStart.setOnClickListener(null);
    viewRecorderStart = null;
    viewTitleIvRight.setOnClickListener(null);
    viewTitleIvRight = null;
    viewTitleTvRight.setOnClickListener(null);
    viewTitleTvRight = null;
    viewIsVipLayout.setOnClickListener(null);
    viewIsVipLayout = null;
    viewTitleLayoutBack.setOnClickListener(null);
    viewTitleLayoutBack = null;
  }
}
