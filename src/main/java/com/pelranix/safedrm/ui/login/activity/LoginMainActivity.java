/*
 * Hosts the login navigation graph. When data is set up, it switches to a light status bar and
 * registers a LoginNavListener on the fragment_host NavController, so every destination change is
 * passed to that listener. LoginMainActivity_ViewBinding fills in the two views.
 */
package com.pelranix.safedrm.ui.login.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.pelranix.safedrm.R;

import app.util.AppUtils;

import app.base.BaseActivity;
import app.login.listener.LoginNavListener;

public class LoginMainActivity extends BaseActivity {

    public ImageView  logoIV;
    public TextView  developerInfoTV;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_main;
    }

    @Override
    public void initViews() {}

    @Override
    public void initData() {
        AppUtils.setLightStatusBar(this);
        // Finds the NavController of the nav host with id fragment_host in this activity's layout.
        NavController navController = Navigation.findNavController(this, R.id.fragment_host);
        LoginNavListener delegate = new LoginNavListener(this);
        navController.addOnDestinationChangedListener(delegate);
    }
}
