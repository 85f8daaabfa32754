/*
 * Shows a web page in a WebView, with the title bar and the address taken from the "title" and
 * "url" intent extras. The back key steps back through the WebView's history before it closes the
 * activity.
 */
package com.almefen.recognition.module.me;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.almefen.recognition.R;
import com.almefen.recognition.base.BaseActivity;

/**
 * 网页展示页：标题栏显示 "title"，WebView 加载 "url"（本地 asset 或 http 地址）。
 */
public class HelpCenterActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initData() {
        TextView mTitle = findViewById(R.id.title_tv_title);
        mTitle.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.title_layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView = findViewById(R.id.web_view);
        // 页面内的链接留在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press arriving before initData has assigned the WebView.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
