/*
 * Connects the voice-to-text screen's layout views to fields of VoiceChangeTextActivity and routes
 * taps on twelve of those views to the activity's single OnClick method. The constructor looks up
 * each view by id in a source view and casts it to the field's declared type. For each clickable
 * view it also attaches a debouncing listener and keeps the view in a private field. unbind may
 * run only once, after construction. It nulls the activity's view fields and detaches every
 * listener it attached, so the views stop holding the activity through those listeners.
 */
package com.almefen.recognition.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.recognition.R;

import pl.droidsonroids.gif.GifImageView;

public class VoiceChangeTextActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills; unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    private VoiceChangeTextActivity target;

    /**
     * Each private View field below holds a view that received a click listener, kept only so
     * unbind can detach it; several of them, such as title_layout_back, translate_btn, derive and
     * copy, have no matching field on the activity.
     */
    private View viewVoiceBt;

    private View viewTitleTvRight;

    private View viewLoudspeakingIv;

    private View viewBackWard;

    private View viewForWard;

    private View viewVoiceSpeed;

    private View viewEditing;

    private View viewTitleLayoutBack;

    private View viewTranslateBtn;

    private View viewTranslateIv;

    private View viewDerive;

    private View viewCopy;

    /**
     * Binds against the window's decor view, so every id is searched for in the whole window
     * content; the activity's content view must already be set, or the required lookups below
     * throw.
     */
    public VoiceChangeTextActivity_ViewBinding(VoiceChangeTextActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: when an id is missing from source or the view is not of the
     * expected class, the lookup throws IllegalStateException whose message includes the quoted
     * description. A layout that lacks any of these ids therefore fails here rather than at first
     * use.
     */
    public VoiceChangeTextActivity_ViewBinding(final VoiceChangeTextActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that is both looked up and given a click listener.
        View view;
        target.textView = Utils.findRequiredViewAsType(source, R.id.voice_text, "field 'textView'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.nested_sv, "field 'scrollView'", NestedScrollView.class);
        // For views that are both a field and a click target, the view is found once untyped, cast
        // for the activity field, stored for unbind and then given a listener, so one lookup
        // serves all three uses.
        view = Utils.findRequiredView(source, R.id.voice_bt, "field 'mVoiceBt' and method 'OnClick'");
        target.mVoiceBt = Utils.castView(view, R.id.voice_bt, "field 'mVoiceBt'", ImageView.class);
        viewVoiceBt = view;
        // DebouncingOnClickListener drops rapid repeat taps and forwards the rest through doClick;
        // every listener in this constructor calls the same target.OnClick, so that method must
        // tell the views apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
        target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'mRightLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.title_tv_right, "field 'title_tv_right' and method 'OnClick'");
        target.title_tv_right = Utils.castView(view, R.id.title_tv_right, "field 'title_tv_right'", TextView.class);
        viewTitleTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Plain field bindings with no listener: these views are only read or updated by the
        // activity, never clicked through this binding.
        target.mVoiceTextNumber = Utils.findRequiredViewAsType(source, R.id.voice_text_number, "field 'mVoiceTextNumber'", TextView.class);
        target.timerView = Utils.findRequiredViewAsType(source, R.id.timerView, "field 'timerView'", TextView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.translate_layout, "field 'relativeLayout'", RelativeLayout.class);
        target.entering_layout = Utils.findRequiredViewAsType(source, R.id.entering_layout, "field 'entering_layout'", LinearLayout.class);
        target.translation_tv = Utils.findRequiredViewAsType(source, R.id.translation_tv, "field 'translation_tv'", TextView.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.activity_gif_giv, "field 'gifImageView'", GifImageView.class);
        view = Utils.findRequiredView(source, R.id.loudspeaking_iv, "field 'loudspeaking_iv' and method 'OnClick'");
        target.loudspeaking_iv = Utils.castView(view, R.id.loudspeaking_iv, "field 'loudspeaking_iv'", ImageView.class);
        viewLoudspeakingIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.backWard, "field 'backWard' and method 'OnClick'");
        target.backWard = Utils.castView(view, R.id.backWard, "field 'backWard'", ImageView.class);
        viewBackWard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.forWard, "field 'forWard' and method 'OnClick'");
        target.forWard = Utils.castView(view, R.id.forWard, "field 'forWard'", ImageView.class);
        viewForWard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_speed, "field 'voice_speed' and method 'OnClick'");
        target.voice_speed = Utils.castView(view, R.id.voice_speed, "field 'voice_speed'", TextView.class);
        viewVoiceSpeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.editing, "field 'editing' and method 'OnClick'");
        target.editing = Utils.castView(view, R.id.editing, "field 'editing'", LinearLayout.class);
        viewEditing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.music_layout = Utils.findRequiredViewAsType(source, R.id.music_layout, "field 'music_layout'", LinearLayout.class);
        // The SeekBar is bound with no listener here, so any seek handling has to be attached by
        // the activity itself.
        target.sb_play = Utils.findRequiredViewAsType(source, R.id.file_details_seek, "field 'sb_play'", SeekBar.class);
        target.file_end_time = Utils.findRequiredViewAsType(source, R.id.file_end_time, "field 'file_end_time'", TextView.class);
        target.mStartTime = Utils.findRequiredViewAsType(source, R.id.file_start_time, "field 'mStartTime'", TextView.class);
        // From here on the views are click targets only; they are never assigned to an activity
        // field, so the activity reaches them only through the View passed to OnClick.
        view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
        viewTitleLayoutBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.translate_btn, "method 'OnClick'");
        viewTranslateBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.translate_iv, "method 'OnClick'");
        viewTranslateIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.derive, "method 'OnClick'");
        viewDerive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.copy, "method 'OnClick'");
        viewCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        VoiceChangeTextActivity target = this.target;
        // A second call finds target already null and throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the work, so the check above fails on every later call.
        this.target = null;

        // Nulling the activity's view fields lets the view tree be released while the activity
        // object itself may still be referenced elsewhere.
        target.textView = null;
        target.scrollView = null;
        target.mVoiceBt = null;
        target.mTitle = null;
        target.mRightLayout = null;
        target.title_tv_right = null;
        target.mVoiceTextNumber = null;
        target.timerView = null;
        target.relativeLayout = null;
        target.entering_layout = null;
        target.translation_tv = null;
        target.gifImageView = null;
        target.loudspeaking_iv = null;
        target.backWard = null;
        target.forWard = null;
        target.voice_speed = null;
        target.editing = null;
        target.music_layout = null;
        target.sb_play = null;
        target.file_end_time = null;
        target.mStartTime = null;

        // Each listener is removed before its field is nulled, because the field is this binding's
        // only handle on the view. Removing it drops the anonymous listener that captured target.
        viewVoiceBt.setOnClickListener(null);
        viewVoiceBt = null;
        viewTitleTvRight.setOnClickListener(null);
        viewTitleTvRight = null;
        viewLoudspeakingIv.setOnClickListener(null);
        viewLoudspeakingIv = null;
        viewBackWard.setOnClickListener(null);
        viewBackWard = null;
        viewForWard.setOnClickListener(null);
        viewForWard = null;
        viewVoiceSpeed.setOnClickListener(null);
        viewVoiceSpeed = null;
        viewEditing.setOnClickListener(null);
        viewEditing = null;
        viewTitleLayoutBack.setOnClickListener(null);
        viewTitleLayoutBack = null;
        viewTranslateBtn.setOnClickListener(null);
        viewTranslateBtn = null;
        viewTranslateIv.setOnClickListener(null);
        viewTranslateIv = null;
        viewDerive.setOnClickListener(null);
        viewDerive = null;
        viewCopy.setOnClickListener(null);
        viewCopy = null;
    }
}
