/*
 * Startup screen. It first makes sure every listed permission is granted, then chooses where to
 * go: the login flow if there is no session or the session has expired, or else, after a license
 * check, either the main screen or login. Screen changes go through scheduleLaunch, which posts
 * message 10 carrying the target class to a SplashHandler 1500 ms later. onDestroy removes any
 * pending message 10, so no launch is left queued for a destroyed activity. appName, set by
 * SplashActivity_ViewBinding, goes into the permission messages.
 */
package com.pelranix.safedrm.ui.login.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.ViewModelProvider;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.ui.home.activity.MainActivity;

import app.util.AppUtils;

import pub.devrel.easypermissions.EasyPermissions;

import app.base.BaseActivity;
import app.database.entity.User;
import app.login.listener.SplashHandler;
import app.session.UserSession;
import app.ui.ToastHelper;
import app.viewmodel.LicenseViewModel;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    public Handler handler;
    public LicenseViewModel licenseViewModel;
    public String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.BLUETOOTH,
    };
    /**
     * Holds the permissions that were missing at the last check; onPermissionsGranted compares its
     * size with the granted list.
     */
    public final ArrayList<String> deniedPermissions = new ArrayList<>();

    public String appName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        licenseViewModel = new ViewModelProvider(this).get(LicenseViewModel.class);
    }

    @Override
    public void initData() {
        // Created only once, so if initData runs again it keeps the same handler and any messages
        // already queued on it.
        if (handler == null) handler = new SplashHandler(this, getMainLooper());
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            // Cleared first so a repeated check does not add the same permission twice.
            if (deniedPermissions.size() > 0) deniedPermissions.clear();
            for (String permission : permissions) {
                // Each permission is checked on its own so that only the missing ones are
                // requested.
                if (!EasyPermissions.hasPermissions(this, new String[]{permission}))
                    deniedPermissions.add(permission);
            }
            String[] list = new String[deniedPermissions.size()];
            for (int i = 0; i < deniedPermissions.size(); i++) {
                list[i] = deniedPermissions.get(i);
            }
            if (list.length > 0) {
                // Request code 100 is passed back through onRequestPermissionsResult to the
                // callbacks below.
                EasyPermissions.requestPermissions(this, appName + "的正常运行需要这些权限，请开启", 100, list);

            }
        } else checkLoginAndNavigate();

    }

    public final void checkLoginAndNavigate() {
        if (UserSession.getInstance().isLogin()) {
            User user = UserSession.getInstance().getCurrentSession();
            long time = user.expirationDate;
            // The expiry is stored in seconds and 0 or less means none. For example, 1000 becomes
            // 1000000 ms, long past, so the user is sent to login.
            if (time > 0 && time * 1000 < System.currentTimeMillis()) {
                scheduleLaunch(LoginMainActivity.class);
            } else {
                String deviceId = AppUtils.getDeviceId(getApplicationContext());
                // The observer is tied to this activity's lifecycle, so no result is delivered
                // after it is destroyed.
                licenseViewModel.fetchLicense(user, deviceId).observe(this, lookup -> {
                    final int code = lookup.getCode();
                    final String message = lookup.getMsg();
                    // Code 0 counts as success, and so does any code above 9000 (9001 goes to the
                    // main screen); any other code up to 9000, negatives included, shows the
                    // message and returns to login.
                    if (code != 0 && code <= 9000) {
                        ToastHelper.getInstance().showLongError(getApplicationContext(), message);
                        delayLaunch(this, LoginMainActivity.class);
                    } else {
                        delayLaunch(this, MainActivity.class);

                    }
                });
            }
        } else {
            scheduleLaunch(LoginMainActivity.class);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Continues only when as many permissions were granted as were missing before; a partial
        // grant closes the screen.
        if (perms.size() == deniedPermissions.size()) checkLoginAndNavigate();
        else finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows the error, then closes the screen after one second so the message can be read.
        if (perms.size() > 0) {
            ToastHelper.getInstance().showShortError(this, appName + "请求权限失败，应用即将退出。如需继续使用，请授予" + appName + "所需权限。");
            // run once
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    public final void scheduleLaunch(Class<?> target) {
        Message msg = new Message();
        // Must match the 10 removed in onDestroy, or a queued launch could outlive the activity.
        msg.what = 10;
        msg.obj = target;
        handler.sendMessageDelayed(msg, 1500);
    }

    public final void launchActivity(Class<?> target) {
        Intent intent = new Intent();
        intent.setClass(this, target);
        startActivity(intent);
        // Finishing removes the splash screen from the back stack, so Back does not return to it.
        finish();
    }

    @Override
    public void onDestroy() {
        handler.removeMessages(10);
        super.onDestroy();
    }

    /**
     * Static helper that calls scheduleLaunch on the given activity; the license observer above
     * uses it.
     */
    public static void delayLaunch(SplashActivity activity, Class<?> target) {
        activity.scheduleLaunch(target);
    }

    /**
     * Static helper that switches screens at once through launchActivity, with no delay.
     */
    public static void launchNow(SplashActivity activity, Class<?> target) {
        activity.launchActivity(target);
    }
}
