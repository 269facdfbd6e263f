/*
 * Binds ModifyUserInfoActivity. The name text view is assigned to the target, and the back and
 * carry_out views both get debouncing click listeners that call onClick. onClick finishes the
 * activity without checking which view was tapped, so the two buttons behave the same.
 */
package com.pelranix.safedrm.ui.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelranix.safedrm.R;

public class ModifyUserInfoActivity_ViewBinding implements Unbinder {

    public ModifyUserInfoActivity_ViewBinding(ModifyUserInfoActivity target, View view) {
        // A layout missing the user_name id fails binding here, before initData writes to this
        // field.
        target.userNameTV = Utils.findRequiredViewAsType(view, R.id.user_name, "field 'userNameTV'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.back, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.carry_out, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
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
