/*
 * Connects RelationActivity's title, one_tv and business_tv fields to views found by id. It gives
 * the back area and the clear_cache_tv view debounced listeners that both call the activity's
 * OnClick(View), which tells them apart by the view passed in. The two click views are held here
 * only so unbind can detach their listeners. unbind also nulls every field it set and throws if
 * called twice.
 */
package com.almefen.recognition.module.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.recognition.R;

/**
 * ButterKnife binding for RelationActivity. Fills the three text fields and routes the back and
 * contact clicks to OnClick.
 */
public class RelationActivity_ViewBinding implements Unbinder {
    private RelationActivity target;

    private View viewTitleLayoutBack;

    /**
     * Holds no field in the activity; the reference exists only so unbind can remove this view's
     * listener.
     */
    private View viewClearCacheTv;

    public RelationActivity_ViewBinding(RelationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RelationActivity_ViewBinding(final RelationActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
        target.one_tv = Utils.findRequiredViewAsType(source, R.id.one_tv, "field 'one_tv'", TextView.class);
        target.business_tv = Utils.findRequiredViewAsType(source, R.id.business_tv, "field 'business_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
        viewTitleLayoutBack = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap on back reaches
        // OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_cache_tv, "method 'OnClick'");
        viewClearCacheTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RelationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.one_tv = null;
        target.business_tv = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // back into the activity.
        viewTitleLayoutBack.setOnClickListener(null);
        viewTitleLayoutBack = null;
        viewClearCacheTv.setOnClickListener(null);
        viewClearCacheTv = null;
    }
}
