/*
 * Connects FileDetailsActivity to its layout: it looks up views by id, stores fifteen of them in
 * the activity's fields, and sends clicks from eleven views to the activity's single OnClick
 * method. The constructor does all lookups through ButterKnife's Utils, searching under the given
 * root view, and fails at once when a required id is missing or the view has the wrong type. Each
 * clickable view is also kept in a field of this class so that unbind can remove its listener
 * later. unbind clears the activity's fields and detaches every listener, and can run only once,
 * because it nulls target first and a second call hits the null check.
 */
package com.almefen.recognition.module.tool;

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

public class FileDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is non-null from construction until unbind, and null afterwards
     * marks the bindings as cleared.
     */
    private FileDetailsActivity target;

    /**
     * Each "...Click" field holds the same View object that got a listener in the constructor, so
     * unbind can detach it; for voice_bt this is the same object stored in target.voice_bt.
     */
    private View voiceBtClick;

    private View fileVipBtnClick;

    private View voiceSpeedClick;

    private View loudspeakingIvClick;

    private View titleLayoutBackClick;

    private View translateBtnClick;

    private View backWardClick;

    private View forWardClick;

    private View copyClick;

    private View deriveClick;

    private View editingClick;

    /**
     * Uses the window's decor view as the search root, so any id in the activity's whole view tree
     * can be found.
     */
    public FileDetailsActivity_ViewBinding(FileDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The quoted description strings only appear in the exception message when a lookup fails,
     * naming the field or method that needed the missing view.
     */
    public FileDetailsActivity_ViewBinding(final FileDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
        target.file_end_time = Utils.findRequiredViewAsType(source, R.id.file_end_time, "field 'file_end_time'", TextView.class);
        target.mStartTime = Utils.findRequiredViewAsType(source, R.id.file_start_time, "field 'mStartTime'", TextView.class);
        // One lookup serves both the field and the click listener; castView then checks that the
        // found view really is an ImageView before it is stored.
        view = Utils.findRequiredView(source, R.id.voice_bt, "field 'voice_bt' and method 'OnClick'");
        target.voice_bt = Utils.castView(view, R.id.voice_bt, "field 'voice_bt'", ImageView.class);
        voiceBtClick = view;
        // The debouncing listener filters rapid repeated taps before they reach the activity, so
        // OnClick is not run several times by a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All eleven listeners call the same target.OnClick, so that method has to tell
                // the source apart by v's id.
                target.OnClick(v);
            }
        });
        target.sb_play = Utils.findRequiredViewAsType(source, R.id.file_details_seek, "field 'sb_play'", SeekBar.class);
        target.mIsVipLayout = Utils.findRequiredViewAsType(source, R.id.is_vip_layout, "field 'mIsVipLayout'", LinearLayout.class);
        // The view with id file_vip_btn ends up in the activity's mFileVipText field and must be a
        // TextView.
        view = Utils.findRequiredView(source, R.id.file_vip_btn, "field 'mFileVipText' and method 'OnClick'");
        target.mFileVipText = Utils.castView(view, R.id.file_vip_btn, "field 'mFileVipText'", TextView.class);
        fileVipBtnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.entering_layout = Utils.findRequiredViewAsType(source, R.id.entering_layout, "field 'entering_layout'", LinearLayout.class);
        target.translate_layout = Utils.findRequiredViewAsType(source, R.id.translate_layout, "field 'translate_layout'", RelativeLayout.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.voice_text, "field 'textView'", TextView.class);
        target.translation_tv = Utils.findRequiredViewAsType(source, R.id.translation_tv, "field 'translation_tv'", TextView.class);
        target.mVoiceTextNumber = Utils.findRequiredViewAsType(source, R.id.voice_text_number, "field 'mVoiceTextNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.voice_speed, "field 'voice_speed' and method 'OnClick'");
        target.voice_speed = Utils.castView(view, R.id.voice_speed, "field 'voice_speed'", TextView.class);
        voiceSpeedClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.loudspeaking_iv, "field 'loudspeaking_iv' and method 'OnClick'");
        target.loudspeaking_iv = Utils.castView(view, R.id.loudspeaking_iv, "field 'loudspeaking_iv'", ImageView.class);
        loudspeakingIvClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_sv, "field 'nestedScrollView'", NestedScrollView.class);
        // From here on the views are wired only for clicks and get no field in the activity; the
        // reference kept here is what unbind later uses.
        view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
        titleLayoutBackClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.translate_btn, "method 'OnClick'");
        translateBtnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.backWard, "method 'OnClick'");
        backWardClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.forWard, "method 'OnClick'");
        forWardClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.copy, "method 'OnClick'");
        copyClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.derive, "method 'OnClick'");
        deriveClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.editing, "method 'OnClick'");
        editingClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FileDetailsActivity target = this.target;
        // Reading target into a local and checking it first makes a second unbind throw instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before anything else ensures that if unbind is called again,
        // even after a failure partway through, it throws rather than repeating the work.
        this.target = null;

        // Nulling the activity's view fields drops its references to the old views; any code that
        // uses these fields after unbind will see null.
        target.mTitle = null;
        target.file_end_time = null;
        target.mStartTime = null;
        target.voice_bt = null;
        target.sb_play = null;
        target.mIsVipLayout = null;
        target.mFileVipText = null;
        target.entering_layout = null;
        target.translate_layout = null;
        target.textView = null;
        target.translation_tv = null;
        target.mVoiceTextNumber = null;
        target.voice_speed = null;
        target.loudspeaking_iv = null;
        target.nestedScrollView = null;

        // Removing the listeners matters because each anonymous listener holds the activity, so a
        // view that outlives it would otherwise keep the activity reachable.
        voiceBtClick.setOnClickListener(null);
        voiceBtClick = null;
        fileVipBtnClick.setOnClickListener(null);
        fileVipBtnClick = null;
        voiceSpeedClick.setOnClickListener(null);
        voiceSpeedClick = null;
        loudspeakingIvClick.setOnClickListener(null);
        loudspeakingIvClick = null;
        titleLayoutBackClick.setOnClickListener(null);
        titleLayoutBackClick = null;
        translateBtnClick.setOnClickListener(null);
        translateBtnClick = null;
        backWardClick.setOnClickListener(null);
        backWardClick = null;
        forWardClick.setOnClickListener(null);
        forWardClick = null;
        copyClick.setOnClickListener(null);
        copyClick = null;
        deriveClick.setOnClickListener(null);
        deriveClick = null;
        editingClick.setOnClickListener(null);
        editingClick = null;
    }
}
