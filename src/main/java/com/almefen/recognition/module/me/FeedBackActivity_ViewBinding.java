/*
 * Binds the feedback screen's views into FeedBackActivity fields and sends taps on the right title
 * icon, the submit button and the title back area to its OnClick, with repeat taps debounced. All
 * lookups happen once, in the constructor. unbind is allowed once; it clears the fields and
 * removes the three listeners the constructor added.
 */
package com.almefen.recognition.module.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.recognition.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    /**
     * These three views are kept only so unbind can remove their listeners; the back area has no
     * matching field on the activity.
     */
    private View viewTitleIvRight;

    private View viewSubmitFeed;

    private View viewTitleLayoutBack;

    /**
     * Looks views up under the window decor view, so the activity's content view must be set
     * before this binding is built.
     */
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id, or a view that is not of the declared class, makes
     * the lookup throw IllegalStateException whose message names the field from the quoted
     * description.
     */
    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.re_title, "field 'relativeLayout'", RelativeLayout.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et2, "field 'mInputEt'", EditText.class);
        target.mCountTv = Utils.findRequiredViewAsType(source, R.id.count_tv2, "field 'mCountTv'", TextView.class);
        // mPhone is declared as a TextView, so any TextView subclass in the layout, such as an
        // EditText, passes this cast.
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mPhone'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
        target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'mTitleRight'", RelativeLayout.class);
        // The right icon is both a field and a click target; one lookup serves both, and the view
        // is then stored for unbind.
        view = Utils.findRequiredView(source, R.id.title_iv_right, "field 'mRightIv' and method 'OnClick'");
        target.mRightIv = Utils.castView(view, R.id.title_iv_right, "field 'mRightIv'", ImageView.class);
        viewTitleIvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_feed, "field 'submit_feed' and method 'OnClick'");
        target.submit_feed = Utils.castView(view, R.id.submit_feed, "field 'submit_feed'", TextView.class);
        viewSubmitFeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The back area is looked up only to attach the listener and is never assigned to the
        // activity.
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
        FeedBackActivity target = this.target;
        // target is nulled by the first call, so calling unbind again throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativeLayout = null;
        target.mInputEt = null;
        target.mCountTv = null;
        target.mPhone = null;
        target.mTitle = null;
        target.mTitleRight = null;
        target.mRightIv = null;
        target.submit_feed = null;

        // Removing each listener drops the anonymous class that captured target before the last
        // reference to that view is cleared.
        viewTitleIvRight.setOnClickListener(null);
        viewTitleIvRight = null;
        viewSubmitFeed.setOnClickListener(null);
        viewSubmitFeed = null;
        viewTitleLayoutBack.setOnClickListener(null);
        viewTitleLayoutBack = null;
    }
}
