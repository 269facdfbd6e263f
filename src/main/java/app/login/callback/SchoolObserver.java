/*
 * Last step of the login chain. When the school fetch returns zero, it saves the school data under
 * the school id and saves the user, token, password and school id as the session. It then closes
 * the login activity and opens the main screen. A non-zero code is ignored with no message.
 */
package app.login.callback;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.session.UserSession;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.SchoolDto;
import com.pelranix.safedrm.data.http.dto.UserDto;
import com.pelranix.safedrm.ui.home.activity.MainActivity;
import com.pelranix.safedrm.ui.login.fragment.LoginFragment;

public class SchoolObserver implements Observer {
    public final LoginFragment fragment;
    public final long schoolId;
    public final UserDto user;
    public final String token, password;

    public SchoolObserver(LoginFragment fragment, long schoolId, UserDto user, String token, String password) {
        this.fragment = fragment;
        this.schoolId = schoolId;
        this.user = user;
        this.token = token;
        this.password = password;
    }

    @Override
    public void onChanged(Object obj) {
        BaseDto<SchoolDto> schoolDtoBaseDto = (BaseDto<SchoolDto>) obj;
        if (schoolDtoBaseDto.getCode() == 0) {
            // Both saves happen before the activity is finished, so MainActivity starts with the
            // school and session already stored.
            fragment.schoolViewModel.saveSchool(schoolId, schoolDtoBaseDto.getData());
            UserSession.getInstance().saveSession(user, token, password, schoolId);
            fragment.getActivity().finish();
            fragment.startActivity(new Intent(fragment.getContext(), MainActivity.class));
        }
    }
}
