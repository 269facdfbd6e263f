/*
 * Assigns LoginMainActivity's logo image and developer-info text from the given root view. Each
 * lookup is required and throws if the id is missing or the view has another type.
 */
package com.pelranix.safedrm.ui.login.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelranix.safedrm.R;

public class LoginMainActivity_ViewBinding implements Unbinder {
    public LoginMainActivity_ViewBinding(LoginMainActivity target, View source) {
        target.logoIV = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoIV'", ImageView.class);
        target.developerInfoTV = Utils.findRequiredViewAsType(source, R.id.developer_info, "field 'developerInfoTV'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
