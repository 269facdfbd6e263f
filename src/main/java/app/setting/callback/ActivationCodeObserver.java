/*
 * Handles the result of submitting an activation code. A zero code sends the local broadcast
 * HomeFragment_ACTION_REFRESH_LESSON_AUTH and closes the activity. Any other code keeps the
 * activity open and shows the server message as a short error toast.
 */
package app.setting.callback;

import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.ToastHelper;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.ui.setting.activity.ActivationCodeActivity;

public class ActivationCodeObserver implements Observer {
    public final ActivationCodeActivity activity;

    public ActivationCodeObserver(ActivationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        ActivationCodeActivity activationCodeActivity = activity;
        BaseDto value = (BaseDto) obj;
        if (value.getCode() == 0) {
            Intent intent = new Intent();
            intent.setAction("HomeFragment_ACTION_REFRESH_LESSON_AUTH");
            // Sent before finish() through LocalBroadcastManager, so only receivers registered in
            // this app process get it.
            LocalBroadcastManager.getInstance(activationCodeActivity).sendBroadcast(intent);
            activationCodeActivity.finish();
        } else {
            ToastHelper.getInstance().showShortError(activationCodeActivity.getApplicationContext(), value.getMsg());
        }
    }
}
