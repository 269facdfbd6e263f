package app.login.callback;

import androidx.lifecycle.Observer;

import app.ui.ToastHelper;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.UserDto;
import com.pelranix.safedrm.ui.login.fragment.LoginFragment;

/**
 * Second login step. On success it requests the watermark with the same token.
 */
public class UserInfoObserver implements Observer {
    public final LoginFragment fragment;
    public final String token, username;
    public final long timestamp;

    public UserInfoObserver(LoginFragment fragment, String token, String username, long timestamp) {
        this.fragment = fragment;
        this.token = token;
        this.username = username;
        this.timestamp = timestamp;
    }

    @Override
    public void onChanged(Object obj) {
        LoginFragment loginFragment = fragment;
        String token = this.token;
        String username = this.username;
        long timestamp = this.timestamp;
        BaseDto<UserDto> userDtoBaseDto = (BaseDto<UserDto>) obj;
        if (userDtoBaseDto.getCode() == 0) {
            UserDto userDto = userDtoBaseDto.getData();
            // getData() is passed on without a null check, and SchoolObserver later saves it into
            // the session.
            loginFragment.loginHelperViewModel.fetchWatermark(token).observe(loginFragment, new WatermarkObserver(loginFragment, userDto, token, username, timestamp));
            return;
        }
        // On failure the server message is shown and the chain ends.
        ToastHelper.getInstance().showLongError(loginFragment.getContext().getApplicationContext(), userDtoBaseDto.getMsg());
    }
}
