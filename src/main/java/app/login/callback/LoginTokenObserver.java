package app.login.callback;

import androidx.lifecycle.Observer;

import app.session.AppLog;
import app.ui.ToastHelper;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.TokenDto;
import com.pelranix.safedrm.ui.login.fragment.LoginFragment;

/**
 * First step of the login chain: token, then user info, watermark and school. Each step passes
 * token, username and timestamp on to the next.
 */
public class LoginTokenObserver implements Observer {
    public final LoginFragment fragment;
    public final String username, timestamp;

    public LoginTokenObserver(LoginFragment fragment, String username, String timestamp) {
        this.fragment = fragment;
        this.username = username;
        this.timestamp = timestamp;
    }

    @Override
    public void onChanged(Object obj) {
        LoginFragment loginFragment = fragment;
        String username = this.username, timestamp = this.timestamp;
        BaseDto<TokenDto> tokenBaseDto = (BaseDto<TokenDto>) obj;
        if (tokenBaseDto.getCode() == 0) {
            AppLog.log("");
            // A code 0 response without data is only logged and the chain stops. No toast is
            // shown.
            if (tokenBaseDto.getData() == null) {
                AppLog.log("loginDtoBaseDto:" + tokenBaseDto);
                return;
            }
            String token = tokenBaseDto.getData().getToken();
            // timestamp must be a decimal long string. Otherwise parseLong throws
            // NumberFormatException.
            long timeStampL = Long.parseLong(timestamp);
            // The fragment is the lifecycle owner, so the next step's observer is removed when the
            // fragment is destroyed.
            loginFragment.loginAuxViewModel.fetchUser(token).observe(loginFragment, new UserInfoObserver(loginFragment, token, username, timeStampL));
            return;
        }
        ToastHelper.getInstance().showLongError(loginFragment.getContext().getApplicationContext(), tokenBaseDto.getMsg());
    }
}
