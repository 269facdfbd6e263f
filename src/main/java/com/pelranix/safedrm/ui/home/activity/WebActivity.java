package com.pelranix.safedrm.ui.home.activity;

import android.view.View;
import android.webkit.WebView;

import com.pelranix.safedrm.R;

import app.base.BaseActivity;

/**
 * Shows the Wi-Fi import help page that ships in the app's assets; back closes it.
 */
public class WebActivity extends BaseActivity {

    public WebView webView;

    public void onClick(View view) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        webView.loadUrl("file:///android_asset/help/wifi_import.html");
    }
}
