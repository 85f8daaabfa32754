/*
 * Shows the "contact us" screen with the QQ and business contact strings passed in the starting
 * intent, and opens QQ with that number when tapped.
 */
package com.almefen.recognition.module.me;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almefen.recognition.R;
import com.almefen.recognition.base.BaseActivity;
import com.almefen.recognition.util.CodeUtil;

public class RelationActivity extends BaseActivity {
    @BindView(R.id.title_tv_title)
    TextView mTitle;
    @BindView(R.id.one_tv)
    TextView one_tv;
    @BindView(R.id.business_tv)
    TextView business_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relation;
    }

    @Override
    protected void initData() {
        mTitle.setText("联系我们");
        // If the "qq" or "business" extra is absent, getStringExtra returns null, and the
        // concatenation shows the text "null".
        one_tv.setText("联系客服： QQ "+getIntent().getStringExtra("qq"));
        business_tv.setText("商务合作 ："+getIntent().getStringExtra("business"));
    }

    @OnClick({R.id.title_layout_back, R.id.clear_cache_tv})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_back:
                finish();
                break;
            case R.id.clear_cache_tv:
                // The clear_cache_tv view reuses the same "qq" extra shown above as the target
                // passed to CodeUtil.jumpToQQ.
                CodeUtil.jumpToQQ(RelationActivity.this,getIntent().getStringExtra("qq"));
                break;
            default:
                break;

        }
    }

}
