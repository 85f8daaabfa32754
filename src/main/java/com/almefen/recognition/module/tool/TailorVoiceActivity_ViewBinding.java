/*
 * Binds TailorVoiceActivity's title bar, swipe list and refresh layout fields by view ID. Clicks
 * on the right title text and the back area go to the activity's OnClick(View) through debouncing
 * listeners. unbind() nulls those fields, detaches both listeners and throws if it is called a
 * second time.
 */
package com.almefen.recognition.module.tool;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.almefen.recognition.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class TailorVoiceActivity_ViewBinding implements Unbinder {
  private TailorVoiceActivity target;

  /**
   * Kept so unbind() can remove the listeners after the activity's fields are nulled.
   */
  private View titleTvRightView;

  private View titleLayoutBackView;

  public TailorVoiceActivity_ViewBinding(TailorVoiceActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TailorVoiceActivity_ViewBinding(final TailorVoiceActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'relativeLayout'", RelativeLayout.class);
    // This view serves both as a field and as a click source, so one lookup covers both.
    view = Utils.findRequiredView(source, R.id.title_tv_right, "field 'title_tv_right' and method 'OnClick'");
    target.title_tv_right = Utils.castView(view, R.id.title_tv_right, "field 'title_tv_right'", TextView.class);
    titleTvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.tailor_rl, "field 'mRecyclerview'", SwipeRecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Bound only for clicks; the activity has no field for the back area.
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
    TailorVoiceActivity target = this.target;
    // The first call nulls target, so calling unbind() again throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv_title = null;
    target.relativeLayout = null;
    target.title_tv_right = null;
    target.mRecyclerview = null;
    target.smartRefreshLayout = null;

    // Removing the listeners drops their captured reference to the activity.
    titleTvRightView.setOnClickListener(null);
    titleTvRightView = null;
    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
  }
}
