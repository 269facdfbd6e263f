package app.login.callback;

import androidx.lifecycle.Observer;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.UserDto;
import com.pelranix.safedrm.data.http.dto.WatermarkDto;
import com.pelranix.safedrm.ui.login.fragment.LoginFragment;

/**
 * Third login step: saves the watermark, then requests the school.
 */
public class WatermarkObserver implements Observer {
    public final LoginFragment fragment;
    public final UserDto user;
    public final String token, username;
    public final long timestamp;

    public WatermarkObserver(LoginFragment fragment, UserDto user, String token, String username, long timestamp) {
        this.fragment = fragment;
        this.user = user;
        this.token = token;
        this.username = username;
        this.timestamp = timestamp;
    }

    @Override
    public void onChanged(Object obj) {
        LoginFragment loginFragment = fragment;
        UserDto userDto = this.user;
        String token = this.token;
        String username = this.username;
        long timestamp = this.timestamp;
        BaseDto<WatermarkDto> watermarkDtoBaseDto = (BaseDto<WatermarkDto>) obj;
        // A nonzero code ends the chain silently, with no toast and no navigation, so the login
        // screen stays as it is.
        if (watermarkDtoBaseDto.getCode() == 0) {
            loginFragment.loginHelperViewModel.saveWatermark(watermarkDtoBaseDto.getData());
            // The same timestamp goes to getSchool here and to saveSchool and saveSession later,
            // tying all of them to this login.
            loginFragment.loginStateViewModel.fetchSchool(token, timestamp).observe(loginFragment, new SchoolObserver(loginFragment, timestamp, userDto, token, username));
        }
    }
}
