/*
 * Second step of the login chain. On a zero code it takes the user from the response and
 * subscribes a WatermarkObserver to the watermark fetch for the same token, carrying the user,
 * token, password and school id forward. Otherwise it shows the server message as a long error
 * toast.
 */
package app.login.callback;

import androidx.lifecycle.Observer;

import app.ui.ToastHelper;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.UserDto;
import com.pelranix.safedrm.ui.login.fragment.LoginFragment;

public class UserInfoObserver implements Observer {
    public final LoginFragment fragment;
    public final String token, password;
    public final long schoolId;

    public UserInfoObserver(LoginFragment fragment, String token, String password, long schoolId) {
        this.fragment = fragment;
        this.token = token;
        this.password = password;
        this.schoolId = schoolId;
    }

    @Override
    public void onChanged(Object obj) {
        BaseDto<UserDto> userDtoBaseDto = (BaseDto<UserDto>) obj;
        if (userDtoBaseDto.getCode() == 0) {
            // The user is carried forward as is and reaches the session save only after the
            // watermark and school steps succeed.
            UserDto userDto = userDtoBaseDto.getData();
            fragment.watermarkViewModel.fetchWatermark(token).observe(fragment, new WatermarkObserver(fragment, userDto, token, password, schoolId));
            return;
        }
        ToastHelper.getInstance().showLongError(fragment.getContext().getApplicationContext(), userDtoBaseDto.getMsg());
    }
}
