package com.almefen.recognition.module.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.recognition.R;
import com.youth.banner.Banner;

/**
 * Binds the banner and routes five ids to OnClick through debounced listeners. The views are kept
 * so unbind can detach them.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view7f0700e1;

  private View view7f0700e2;

  private View view7f0700e5;

  private View view7f0700e7;

  private View view7f070151;

  /**
   * This is the only constructor here, so the caller must pass the fragment's inflated root view
   * as source.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no banner view of type Banner.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.home_asr_layout, "method 'OnClick'");
    view7f0700e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_file_import, "method 'OnClick'");
    view7f0700e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_interpret_rl, "method 'OnClick'");
    view7f0700e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tool_layout, "method 'OnClick'");
    view7f0700e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_vip, "method 'OnClick'");
    view7f070151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the banner field and every listener so the fragment and its views stay unreferenced
    // after unbind.
    target.banner = null;

    view7f0700e1.setOnClickListener(null);
    view7f0700e1 = null;
    view7f0700e2.setOnClickListener(null);
    view7f0700e2 = null;
    view7f0700e5.setOnClickListener(null);
    view7f0700e5 = null;
    view7f0700e7.setOnClickListener(null);
    view7f0700e7 = null;
    view7f070151.setOnClickListener(null);
    view7f070151 = null;
  }
}
