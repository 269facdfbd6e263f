/*
 * Fills SpeedAdapter.speedNames from the speed_list string array, read through the context of the
 * view ButterKnife passes during the adapter's constructor.
 */
package com.pelranix.safedrm.ui.home.adapter;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.pelranix.safedrm.R;

public class SpeedAdapter_ViewBinding implements Unbinder {

    @Deprecated
    public SpeedAdapter_ViewBinding(SpeedAdapter target, View source) {
        Context context = source.getContext();
        target.speedNames = context.getResources().getStringArray(R.array.speed_list);
    }

    public void unbind() {
    }
}
