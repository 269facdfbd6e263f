/*
 * Shows the about screen. initData fills in the version label and the privacy policy title, and
 * makes the website row visible. onClick either goes back or opens a web page through an
 * ACTION_VIEW intent. AboutUsActivity_ViewBinding fills the view fields and sends the back,
 * website and privacy policy clicks to onClick, so binding has to finish before initData runs.
 */
package com.pelranix.safedrm.ui.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.pelranix.safedrm.R;

import app.base.BaseActivity;
import app.session.UserSession;
import app.util.AppUtils;

public class AboutUsActivity extends BaseActivity {

    public TextView emailTV;
    public TextView versionTV;
    public TextView ppTitle;
    public View websiteLayout;

    public void onClick(View view) {
        // The website address is the default. The privacy policy case overwrites it and then falls
        // through, so both cases build the intent in one place.
        String url = "http://www.vendor.example";
        // Clicks from views other than these three ids match no case and do nothing.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.privacy_policy:
                url = "http://www.vendor.example/about/privacy-policy.html";
                // falls through to open the chosen URL
            case R.id.web_site:
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        AppUtils.setLightStatusBar(this);
        // The version label comes from a format resource filled with a fixed build string.
        versionTV.setText(getString(R.string.version_format, "1.1.2_19"));
        UserSession.getInstance().getCurrentSession();
        websiteLayout.setVisibility(View.VISIBLE);
        ppTitle.setText(String.format("%s Privacy Policy", getString(R.string.app_name)));
    }
}
