/*
 * Binds SplashActivity's image view and retry button from a root view, and routes retry clicks to
 * the activity's OnClick through a debouncing listener. unbind reverses this by nulling both
 * fields and removing the listener. A second unbind throws because the target is already cleared.
 */
package com.almefen.recognition.module.splash;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.recognition.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    private View tautologyView;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // Uses the activity's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        target.mImgSplash = Utils.findRequiredViewAsType(source, R.id.img_splash, "field 'mImgSplash'", ImageView.class);
        // The button view is kept in tautologyView so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tautology, "field 'tautology' and method 'OnClick'");
        target.tautology = Utils.castView(view, R.id.tautology, "field 'tautology'", Button.class);
        tautologyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // A cleared target marks bindings as already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgSplash = null;
        target.tautology = null;

        tautologyView.setOnClickListener(null);
        tautologyView = null;
    }
}
