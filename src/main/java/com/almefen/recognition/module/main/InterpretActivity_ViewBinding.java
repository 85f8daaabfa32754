/*
 * ButterKnife binding for InterpretActivity. The constructor looks up each required view by id in
 * the source view, stores typed references in the activity's fields and attaches debouncing
 * listeners; unbind reverses all of it. unbind works once per binding, and a second call throws.
 * Views that only take clicks are held in this class alone, while views the activity reads are
 * also held in the activity's own fields.
 */
package com.almefen.recognition.module.main;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.recognition.R;

/**
 * Binds InterpretActivity's views and routes all of its click targets to its OnClick method.
 */
public class InterpretActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already cleared.
   */
  private InterpretActivity target;

  /**
   * Each clickable view is kept so that unbind can clear its listener.
   */
  private View viewInterpretEt;

  private View viewInterpretTv;

  private View viewTranslateShareLayout;

  private View viewTranslateCopyLayout;

  private View viewVoiceInputBtoLayout;

  private View viewTitleLayoutBack;

  private View viewInterpretSpeechInputIv;

  private View viewCancel;

  private View viewOk;

  private View viewTranslateResultLayout;

  public InterpretActivity_ViewBinding(InterpretActivity target) {
    // Binds against the window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is missing from source, so binding against the wrong layout
   * fails at once instead of leaving fields null.
   */
  public InterpretActivity_ViewBinding(final InterpretActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.title_tv_right, "field 'mTitleRight'", TextView.class);
    // The description names both the field and the method, so a failure message says what needed
    // this view.
    view = Utils.findRequiredView(source, R.id.interpret_et, "field 'editText' and method 'OnClick'");
    // castView checks that the found view is an EditText; any other type throws instead of being
    // assigned.
    target.editText = Utils.castView(view, R.id.interpret_et, "field 'editText'", EditText.class);
    viewInterpretEt = view;
    // Every click goes to the one OnClick method, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // doClick runs only while the debouncer is enabled. ButterKnife disables it for all its
      // listeners until the next main-loop pass, so a rapid double tap runs OnClick once.
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.interpret_tv, "field 'interpret_tv' and method 'OnClick'");
    target.interpret_tv = Utils.castView(view, R.id.interpret_tv, "field 'interpret_tv'", TextView.class);
    viewInterpretTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // englishTv, mRootView, keyboard_layout and mTitle are looked up with findRequiredViewAsType
    // and get no listener, so this class keeps no reference of its own to them.
    target.englishTv = Utils.findRequiredViewAsType(source, R.id.translate_text, "field 'englishTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.translate_share_layout, "field 'translate_share_layout' and method 'OnClick'");
    target.translate_share_layout = Utils.castView(view, R.id.translate_share_layout, "field 'translate_share_layout'", LinearLayout.class);
    viewTranslateShareLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.translate_copy_layout, "field 'translate_copy_layout' and method 'OnClick'");
    target.translate_copy_layout = Utils.castView(view, R.id.translate_copy_layout, "field 'translate_copy_layout'", LinearLayout.class);
    viewTranslateCopyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ConstraintLayout.class);
    target.keyboard_layout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboard_layout'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
    // From here on, the views only take clicks: the description names just the method, no activity
    // field is assigned, and only this class's field keeps each view.
    view = Utils.findRequiredView(source, R.id.voice_input_bto_layout, "method 'OnClick'");
    viewVoiceInputBtoLayout = view;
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
    view = Utils.findRequiredView(source, R.id.interpret_speech_input_iv, "method 'OnClick'");
    viewInterpretSpeechInputIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'OnClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'OnClick'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.translate_result_layout, "method 'OnClick'");
    viewTranslateResultLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InterpretActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field is reset, so the binding counts as released from this
    // point on.
    this.target = null;

    // The activity's fields are set to null so it stops holding the views; any later read of them
    // sees null.
    target.mTitleRight = null;
    target.editText = null;
    target.interpret_tv = null;
    target.englishTv = null;
    target.translate_share_layout = null;
    target.translate_copy_layout = null;
    target.mRootView = null;
    target.keyboard_layout = null;
    target.mTitle = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // holds the activity and would keep it reachable from the view.
    viewInterpretEt.setOnClickListener(null);
    viewInterpretEt = null;
    viewInterpretTv.setOnClickListener(null);
    viewInterpretTv = null;
    viewTranslateShareLayout.setOnClickListener(null);
    viewTranslateShareLayout = null;
    viewTranslateCopyLayout.setOnClickListener(null);
    viewTranslateCopyLayout = null;
    viewVoiceInputBtoLayout.setOnClickListener(null);
    viewVoiceInputBtoLayout = null;
    viewTitleLayoutBack.setOnClickListener(null);
    viewTitleLayoutBack = null;
    viewInterpretSpeechInputIv.setOnClickListener(null);
    viewInterpretSpeechInputIv = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewTranslateResultLayout.setOnClickListener(null);
    viewTranslateResultLayout = null;
  }
}
