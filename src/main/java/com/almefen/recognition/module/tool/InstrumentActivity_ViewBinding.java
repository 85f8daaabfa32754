/*
 * Connects InstrumentActivity to its layout by filling its three view fields and sending clicks
 * from five views to its OnClick method. The constructor finds each view by id under the given
 * root and fails at once when one is missing or has the wrong type. Each clickable view is kept in
 * a field here so that unbind can detach its listener, and unbind can run only once.
 */
package com.almefen.recognition.module.tool;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.recognition.R;
import com.youth.banner.Banner;

public class InstrumentActivity_ViewBinding implements Unbinder {
    private InstrumentActivity target;

    private View titleLayoutBackClick;

    private View audioClipsClick;

    private View linearLayout2Click;

    private View toolSoundRecorderClick;

    private View homeAsrClick;

    /**
     * Uses the window's decor view as the search root, so the whole activity layout is searched.
     */
    public InstrumentActivity_ViewBinding(InstrumentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InstrumentActivity_ViewBinding(final InstrumentActivity target, View source) {
        this.target = target;

        View view;
        // The back button is both stored in the relativeLayout field and wired for clicks, so one
        // lookup serves both, and castView checks that it is a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.title_layout_back, "field 'relativeLayout' and method 'OnClick'");
        target.relativeLayout = Utils.castView(view, R.id.title_layout_back, "field 'relativeLayout'", RelativeLayout.class);
        titleLayoutBackClick = view;
        // Every listener calls target.OnClick, which tells the five views apart with a switch on
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        // The four tile views are bound only for clicks; the activity keeps no field for them, so
        // the reference kept here is what unbind uses.
        view = Utils.findRequiredView(source, R.id.audio_clips_layout, "method 'OnClick'");
        audioClipsClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.linearLayout2, "method 'OnClick'");
        linearLayout2Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tool_sound_recorder_layout, "method 'OnClick'");
        toolSoundRecorderClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_asr_layout, "method 'OnClick'");
        homeAsrClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        InstrumentActivity target = this.target;
        // Nulling target right after this check makes any later unbind call throw instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so code that runs after unbind must not
        // use them.
        target.relativeLayout = null;
        target.title_tv_title = null;
        target.banner = null;

        // Detaching the listeners drops the views' hold on the activity through the anonymous
        // listeners that capture it.
        titleLayoutBackClick.setOnClickListener(null);
        titleLayoutBackClick = null;
        audioClipsClick.setOnClickListener(null);
        audioClipsClick = null;
        linearLayout2Click.setOnClickListener(null);
        linearLayout2Click = null;
        toolSoundRecorderClick.setOnClickListener(null);
        toolSoundRecorderClick = null;
        homeAsrClick.setOnClickListener(null);
        homeAsrClick = null;
    }
}
