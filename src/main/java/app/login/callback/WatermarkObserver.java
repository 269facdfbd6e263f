/*
 * Third step of the login chain. On a zero code it saves the returned watermark and subscribes a
 * SchoolObserver to the school fetch, passing on the user, token and password. A non-zero code
 * ends login with no toast, so the login screen stays as it is.
 */
package app.login.callback;

import androidx.lifecycle.Observer;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.UserDto;
import com.pelranix.safedrm.data.http.dto.WatermarkDto;
import com.pelranix.safedrm.ui.login.fragment.LoginFragment;

public class WatermarkObserver implements Observer {
    public final LoginFragment fragment;
    public final UserDto user;
    public final String token, password;
    public final long schoolId;

    public WatermarkObserver(LoginFragment fragment, UserDto user, String token, String password, long schoolId) {
        this.fragment = fragment;
        this.user = user;
        this.token = token;
        this.password = password;
        this.schoolId = schoolId;
    }

    @Override
    public void onChanged(Object obj) {
        BaseDto<WatermarkDto> watermarkDtoBaseDto = (BaseDto<WatermarkDto>) obj;
        if (watermarkDtoBaseDto.getCode() == 0) {
            // Saved before the school request, so the watermark stays stored even if the school
            // step later fails.
            fragment.watermarkViewModel.saveWatermark(watermarkDtoBaseDto.getData());
            // The same school id goes to fetchSchool here and to saveSchool and saveSession later.
            fragment.schoolViewModel.fetchSchool(token, schoolId).observe(fragment, new SchoolObserver(fragment, schoolId, user, token, password));
        }
    }
}
