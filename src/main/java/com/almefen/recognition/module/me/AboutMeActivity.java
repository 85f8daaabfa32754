/*
 * Shows the about screen: it sets a fixed title, shows the app version from the build
 * configuration and closes when the title's back area is tapped.
 */
package com.almefen.recognition.module.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almefen.recognition.BuildConfig;
import com.almefen.recognition.R;
import com.almefen.recognition.base.BaseActivity;

public class AboutMeActivity extends BaseActivity {
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;
    @BindView(R.id.app_version)
    TextView mVersionTv;
    @BindView(R.id.app_name)
    TextView mAppName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_me;
    }


    @Override
    protected void initData() {
        title_tv_title.setText("关于我们");
        // When VERSION_NAME is empty, the version view keeps whatever text the layout gives it.
        if(!TextUtils.isEmpty(BuildConfig.VERSION_NAME)) {
            mVersionTv.setText(BuildConfig.VERSION_NAME);
        }
    }


    @OnClick({R.id.title_layout_back})
    void OnClick(View v) {
        // Only the back area is bound to this method, yet the id is still checked before finish.
        if (v.getId() == R.id.title_layout_back) {
            finish();
        }
    }

}
