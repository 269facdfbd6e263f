/*
 * A WebView whose every constructor swaps the given context for its application context and
 * delegates to the four-argument constructor, which also installs a plain WebViewClient.
 */
package com.pelranix.safedrm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AppCompatWebView extends WebView {
    public AppCompatWebView(Context context) {
        this(context.getApplicationContext(), null);
    }

    public AppCompatWebView(Context context, AttributeSet attrs) {
        this(context.getApplicationContext(), attrs, 0);
    }

    public AppCompatWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context.getApplicationContext(), attrs, defStyleAttr, 0);
    }

    public AppCompatWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context.getApplicationContext(), attrs, defStyleAttr, defStyleRes);
        // A default WebViewClient makes link navigation load inside this view instead of handing
        // the URL to another app.
        setWebViewClient(new WebViewClient());
    }
}
