/*
 * Connects TailorFileActivity's view fields to views found by ID under a root view, and sends
 * clicks on eight views to the activity's single OnClick(View) method through debouncing
 * listeners. The constructor fills nine fields and keeps each clickable view in a private field.
 * unbind() then nulls the activity's fields and detaches those listeners. So the binding has to be
 * built once the layout exists, and unbound at most once.
 */
package com.almefen.recognition.module.tool;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBar;
import com.almefen.recognition.R;

public class TailorFileActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value here marks the binding as already released.
   */
  private TailorFileActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind() can still reach
   * them to remove listeners after those fields are nulled.
   */
  private View voiceBtView;

  private View loudspeakingIvView;

  private View voiceSpeedView;

  private View tailorTvView;

  private View titleLayoutBackView;

  private View tailorCancelView;

  private View backWardView;

  private View forWardView;

  public TailorFileActivity_ViewBinding(TailorFileActivity target) {
    // Uses the window's decor view as the search root, so every ID is resolved across the whole
    // window; setContentView() must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public TailorFileActivity_ViewBinding(final TailorFileActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException when the ID is missing or the view has
    // another type; the quoted text names the field in that message.
    target.rangeSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_range_1, "field 'rangeSeekBar'", RangeSeekBar.class);
    target.file_name = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'file_name'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
    target.voice_end_time_tv = Utils.findRequiredViewAsType(source, R.id.voice_end_time_tv, "field 'voice_end_time_tv'", TextView.class);
    target.voice_state_time_tv = Utils.findRequiredViewAsType(source, R.id.voice_state_time_tv, "field 'voice_state_time_tv'", TextView.class);
    // A single lookup serves both the field and the click listener, which is why the description
    // mentions both.
    view = Utils.findRequiredView(source, R.id.voice_bt, "field 'voice_bt' and method 'OnClick'");
    target.voice_bt = Utils.castView(view, R.id.voice_bt, "field 'voice_bt'", ImageView.class);
    voiceBtView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so the one handler receives clicks from
        // all eight views.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loudspeaking_iv, "field 'loudspeaking_iv' and method 'OnClick'");
    target.loudspeaking_iv = Utils.castView(view, R.id.loudspeaking_iv, "field 'loudspeaking_iv'", ImageView.class);
    loudspeakingIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_speed, "field 'voice_speed' and method 'OnClick'");
    target.voice_speed = Utils.castView(view, R.id.voice_speed, "field 'voice_speed'", TextView.class);
    voiceSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Bound for clicks only: no activity field is assigned, and only this class keeps the view so
    // unbind() can detach it.
    view = Utils.findRequiredView(source, R.id.tailor_tv, "method 'OnClick'");
    tailorTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    titleLayoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tailor_cancel, "method 'OnClick'");
    tailorCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backWard, "method 'OnClick'");
    backWardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forWard, "method 'OnClick'");
    forWardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TailorFileActivity target = this.target;
    // A second unbind() fails here because the first one nulled target before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rangeSeekBar = null;
    target.file_name = null;
    target.mTitle = null;
    target.voice_end_time_tv = null;
    target.voice_state_time_tv = null;
    target.voice_bt = null;
    target.loudspeaking_iv = null;
    target.voice_speed = null;
    target.progressBar = null;

    // Each anonymous listener captures target, so detaching them stops the view tree from keeping
    // the activity reachable.
    voiceBtView.setOnClickListener(null);
    voiceBtView = null;
    loudspeakingIvView.setOnClickListener(null);
    loudspeakingIvView = null;
    voiceSpeedView.setOnClickListener(null);
    voiceSpeedView = null;
    tailorTvView.setOnClickListener(null);
    tailorTvView = null;
    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
    tailorCancelView.setOnClickListener(null);
    tailorCancelView = null;
    backWardView.setOnClickListener(null);
    backWardView = null;
    forWardView.setOnClickListener(null);
    forWardView = null;
  }
}
