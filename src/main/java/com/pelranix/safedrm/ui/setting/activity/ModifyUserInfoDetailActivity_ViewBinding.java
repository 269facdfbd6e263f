/*
 * Connects the back and carry_out views of ModifyUserInfoDetailActivity's layout to its onClick
 * through debouncing listeners. No fields are assigned. Both ids are required, so a layout missing
 * either one fails at binding.
 */
package com.pelranix.safedrm.ui.setting.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelranix.safedrm.R;

public class ModifyUserInfoDetailActivity_ViewBinding implements Unbinder {

    public ModifyUserInfoDetailActivity_ViewBinding(ModifyUserInfoDetailActivity target, View view) {
        View view2 = Utils.findRequiredView(view, R.id.back, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both listeners call the same onClick, which finishes the activity whichever view was
        // tapped.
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
