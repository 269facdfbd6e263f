/*
 * Handles the token response that starts login. A zero code with data takes the token and
 * subscribes a UserInfoObserver to the user fetch, handing on the password and school id. A zero
 * code without data only logs the response and stops. A non-zero code shows the server message as
 * a long toast.
 */
package app.login.callback;

import androidx.lifecycle.Observer;

import app.session.AppLog;
import app.ui.ToastHelper;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.TokenDto;
import com.pelranix.safedrm.ui.login.fragment.LoginFragment;

/**
 * First step of the login chain: token, then user info, watermark and school. Each step passes
 * token, password and schoolId on to the next.
 */
public class LoginTokenObserver implements Observer {
    public final LoginFragment fragment;
    public final String password;
    public final long schoolId;

    public LoginTokenObserver(LoginFragment fragment, String password, long schoolId) {
        this.fragment = fragment;
        this.password = password;
        this.schoolId = schoolId;
    }

    @Override
    public void onChanged(Object obj) {
        BaseDto<TokenDto> tokenBaseDto = (BaseDto<TokenDto>) obj;
        if (tokenBaseDto.getCode() == 0) {
            AppLog.log("");
            if (tokenBaseDto.getData() == null) {
                AppLog.log("loginDtoBaseDto:" + tokenBaseDto);
                return;
            }
            String token = tokenBaseDto.getData().getToken();
            // The fragment is the lifecycle owner, so this observer stops receiving if the
            // fragment is destroyed before the user response arrives.
            fragment.userViewModel.fetchUser(token).observe(fragment, new UserInfoObserver(fragment, token, password, schoolId));
            return;
        }
        ToastHelper.getInstance().showLongError(fragment.getContext().getApplicationContext(), tokenBaseDto.getMsg());
    }
}
