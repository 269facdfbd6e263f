/*
 * Binds no views; it only copies the app_name string from the resources of the source view's
 * context into SplashActivity.appName, which the permission messages use.
 */
package com.pelranix.safedrm.ui.login.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelranix.safedrm.R;

public class SplashActivity_ViewBinding implements Unbinder {
    @Deprecated
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        Context context = source.getContext();
        Resources resources = context.getResources();

        target.appName = resources.getString(R.string.app_name);

    }

    @Override
    public void unbind() {

    }
}
