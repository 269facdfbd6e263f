/*
 * Binds WebActivity's webView field to R.id.web_view and routes debounced clicks on the back view
 * to the activity's onClick; binding fails at once if either view is missing.
 */
package com.pelranix.safedrm.ui.home.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelranix.safedrm.R;

public class WebActivity_ViewBinding implements Unbinder {

    public WebActivity_ViewBinding(final WebActivity target, View source) {
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        View view1 = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Empty, so nothing is cleared on unbind.
     */
    public void unbind() {
    }
}
