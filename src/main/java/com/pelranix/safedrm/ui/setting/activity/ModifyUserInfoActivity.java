/*
 * Shows the current user's name. initData reads the session user from UserSession and, when one
 * exists, puts its username into the bound text view. Every click routed to onClick just finishes
 * the activity.
 */
package com.pelranix.safedrm.ui.setting.activity;

import android.view.View;
import android.widget.TextView;

import com.pelranix.safedrm.R;

import app.base.BaseActivity;
import app.database.entity.User;
import app.session.UserSession;
import app.util.AppUtils;

public class ModifyUserInfoActivity extends BaseActivity {

    public TextView userNameTV;

    public void onClick(View view) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_user_info;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        AppUtils.setLightStatusBar(this);
        User currentSession = UserSession.getInstance().getCurrentSession();
        // With no session user, the name view keeps whatever text the layout gives it.
        if(currentSession != null) {
            userNameTV.setText(currentSession.username);
        }
    }
}
