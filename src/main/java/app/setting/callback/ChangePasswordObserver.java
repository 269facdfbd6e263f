/*
 * Handles the change-password response. A zero code passes the full response to the activity's
 * static onPasswordChanged, and any other code shows the server message as a short error toast.
 */
package app.setting.callback;

import androidx.lifecycle.Observer;

import app.ui.ToastHelper;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.ui.setting.activity.ChangePasswordActivity;

public class ChangePasswordObserver implements Observer {
    public final ChangePasswordActivity activity;

    public ChangePasswordObserver(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        BaseDto baseDto = (BaseDto) obj;
        if (baseDto.getCode() == 0) {
            ChangePasswordActivity.onPasswordChanged(activity, baseDto);
        } else {
            ToastHelper.getInstance().showShortError(activity.getApplicationContext(), baseDto.getMsg());
        }
    }
}
