/*
 * Fills MainTabPagerAdapter.tabNames from the main_tab_names string array, using the context of
 * the view ButterKnife passes during the adapter's constructor.
 */
package com.pelranix.safedrm.ui.home.adapter;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.pelranix.safedrm.R;

public class MainTabPagerAdapter_ViewBinding implements Unbinder {

    @Deprecated
    public MainTabPagerAdapter_ViewBinding(MainTabPagerAdapter target, View source) {
        Context context = source.getContext();
        target.tabNames = context.getResources().getStringArray(R.array.main_tab_names);
    }

    public void unbind() {
    }
}
