/*
 * Connects HomeFragment's layout to its banner field and its OnClick handler. The constructor
 * looks up each view under the given root and stores the banner on the fragment. It attaches a
 * debouncing listener to five tiles, each forwarding the clicked view to OnClick, which switches
 * on the view ID. unbind undoes all of this once and clears every reference it held.
 */
package com.almefen.recognition.module.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.recognition.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View viewHomeAsrLayout;

  private View viewHomeFileImport;

  private View viewHomeInterpretRl;

  private View viewHomeToolLayout;

  private View viewOpenVip;

  /**
   * The fragment's root view must be passed in, since only that root is searched for the IDs.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the banner ID is absent or is not a Banner, so the layout
    // must contain it.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.home_asr_layout, "method 'OnClick'");
    viewHomeAsrLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_file_import, "method 'OnClick'");
    viewHomeFileImport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_interpret_rl, "method 'OnClick'");
    viewHomeInterpretRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tool_layout, "method 'OnClick'");
    viewHomeToolLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_vip, "method 'OnClick'");
    viewOpenVip = view;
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
    // Nulling target first makes any later unbind call throw, not clear views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;

    // Removing each listener before dropping its view stops the tiles from keeping the fragment
    // reachable.
    viewHomeAsrLayout.setOnClickListener(null);
    viewHomeAsrLayout = null;
    viewHomeFileImport.setOnClickListener(null);
    viewHomeFileImport = null;
    viewHomeInterpretRl.setOnClickListener(null);
    viewHomeInterpretRl = null;
    viewHomeToolLayout.setOnClickListener(null);
    viewHomeToolLayout = null;
    viewOpenVip.setOnClickListener(null);
    viewOpenVip = null;
  }
}
