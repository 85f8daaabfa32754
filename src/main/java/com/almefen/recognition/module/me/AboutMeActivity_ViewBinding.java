/*
 * Binds the about screen's three text views into AboutMeActivity fields and forwards debounced
 * taps on the title back area to its OnClick. unbind is allowed once; it clears those fields and
 * removes the listener.
 */
package com.almefen.recognition.module.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.recognition.R;

public class AboutMeActivity_ViewBinding implements Unbinder {
    private AboutMeActivity target;

    private View viewTitleLayoutBack;

    public AboutMeActivity_ViewBinding(AboutMeActivity target) {
        // Uses the window decor view as the lookup root, so the content view must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws IllegalStateException when the id is missing or the view is not a
     * TextView, so a layout lacking these ids fails during binding.
     */
    public AboutMeActivity_ViewBinding(final AboutMeActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
        target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'mVersionTv'", TextView.class);
        target.mAppName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'mAppName'", TextView.class);
        // The back area is only a click target with no activity field; it is kept in
        // viewTitleLayoutBack solely so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
        viewTitleLayoutBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AboutMeActivity target = this.target;
        // The first unbind nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv_title = null;
        target.mVersionTv = null;
        target.mAppName = null;

        viewTitleLayoutBack.setOnClickListener(null);
        viewTitleLayoutBack = null;
    }
}
