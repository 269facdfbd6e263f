/*
 * Sets SpeedAdapter.ViewHolder's speedNameTV to the required R.id.speed_name view; ButterKnife
 * finds this class from the holder's binary name plus _ViewBinding.
 */
package com.pelranix.safedrm.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelranix.safedrm.R;

public class SpeedAdapter$ViewHolder_ViewBinding implements Unbinder {

    public SpeedAdapter$ViewHolder_ViewBinding(SpeedAdapter.ViewHolder target, View source) {
        target.speedNameTV = Utils.findRequiredViewAsType(source, R.id.speed_name, "field 'speedNameTV'", TextView.class);
    }

    public void unbind() {
    }
}
