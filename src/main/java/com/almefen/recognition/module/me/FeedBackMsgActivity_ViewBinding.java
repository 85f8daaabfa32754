/*
 * Wires FeedBackMsgActivity's views. The constructor finds the recycler view and the title text by
 * id and assigns them into the activity's fields. It also attaches a debounced click listener on
 * the back area that calls the activity's no-argument OnClick. unbind reverses this once by
 * nulling the fields and detaching the listener; a second call throws.
 */
package com.almefen.recognition.module.me;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.recognition.R;

/**
 * ButterKnife binding for FeedBackMsgActivity. The back click goes to the no-argument OnClick.
 */
public class FeedBackMsgActivity_ViewBinding implements Unbinder {
    private FeedBackMsgActivity target;

    private View viewTitleLayoutBack;

    public FeedBackMsgActivity_ViewBinding(FeedBackMsgActivity target) {
        // Without an explicit root, lookups search the activity window's decor view, so the
        // activity's layout must already be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public FeedBackMsgActivity_ViewBinding(final FeedBackMsgActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is of another type; the
        // quoted string names the field in that error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.feed_back_msg_recycler, "field 'recyclerView'", RecyclerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
        viewTitleLayoutBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick();
            }
        });
    }

    @Override
    public void unbind() {
        FeedBackMsgActivity target = this.target;
        // target is nulled just below, so calling unbind a second time fails here instead of
        // touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mTitle = null;

        viewTitleLayoutBack.setOnClickListener(null);
        viewTitleLayoutBack = null;
    }
}
