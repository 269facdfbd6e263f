/*
 * Wires AboutUsActivity to its inflated layout. The constructor looks up each required view by id
 * and assigns the four view fields on the target. It then attaches debouncing click listeners,
 * which drop repeat taps in quick succession, and these forward back, website and privacy policy
 * taps to the one onClick method. The description strings only label the field or method in the
 * error raised when a required view is missing. A layout without any of these ids therefore fails
 * here at binding time rather than later.
 */
package com.pelranix.safedrm.ui.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelranix.safedrm.R;

public class AboutUsActivity_ViewBinding implements Unbinder {

    public AboutUsActivity_ViewBinding(AboutUsActivity target, View view) {
        target.emailTV = Utils.findRequiredViewAsType(view, R.id.email, "field 'emailTV'", TextView.class);
        target.versionTV = Utils.findRequiredViewAsType(view, R.id.version, "field 'versionTV'",
                TextView.class);
        target.ppTitle = Utils.findRequiredViewAsType(view, R.id.ppTitle, "field 'ppTitle'", TextView.class);
        target.websiteLayout = Utils.findRequiredView(view, R.id.websiteLayout, "field 'websiteLayout'");
        // The website and privacy policy taps share onClick, so telling them apart depends only on
        // the id the clicked view reports.
        Utils.findRequiredView(view, R.id.web_site, "method 'onClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        Utils.findRequiredView(view, R.id.back, "method 'onClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        Utils.findRequiredView(view, R.id.privacy_policy, "method 'onClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
    }

    @Override
    public void unbind() {
    }
}
