/*
 * Handles the forgot-password response. A zero code shows the email tips on the fragment, and any
 * other code shows the server message as a long error toast.
 */
package app.login.callback;

import androidx.lifecycle.Observer;

import app.session.AppLog;
import app.ui.ToastHelper;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.ui.login.fragment.ForgotPasswordFragment;

public class ForgotPasswordObserver implements Observer {
    public final ForgotPasswordFragment fragment;

    public ForgotPasswordObserver(ForgotPasswordFragment forgotPasswordFragment) {
        this.fragment = forgotPasswordFragment;
    }

    @Override
    public void onChanged(Object obj) {
        BaseDto baseDto = (BaseDto) obj;
        // Logged before the code check, so failed responses are recorded too.
        AppLog.log("forgotPassword:" + baseDto);
        if (baseDto.getCode() == 0) {
            ForgotPasswordFragment.showEmailTips(fragment);
        } else {
            ToastHelper.getInstance().showLongError(fragment.getContext().getApplicationContext(), baseDto.getMsg());
        }
    }
}
