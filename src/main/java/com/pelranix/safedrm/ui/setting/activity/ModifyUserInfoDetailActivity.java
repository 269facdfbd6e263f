/*
 * A screen with no data of its own. It inflates its layout, and every click delivered to onClick
 * by its binding, from back or carry_out, closes it.
 */
package com.pelranix.safedrm.ui.setting.activity;

import android.view.View;

import com.pelranix.safedrm.R;

import app.base.BaseActivity;

public class ModifyUserInfoDetailActivity extends BaseActivity {

    public void onClick(View view) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_user_info_detail;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
    }
}
