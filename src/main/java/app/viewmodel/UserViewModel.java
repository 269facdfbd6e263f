/*
 * Fetches account details for the given token from getAccountInfo and returns the LiveData that
 * the UserResult request fills.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.UserDto;

import app.base.DtoRequest;
import app.data.repo.UserResult;

import androidx.lifecycle.ViewModel;
import app.util.AppUtils;

public class UserViewModel extends ViewModel {

    public LiveData<BaseDto<UserDto>> fetchUser(String token) {
        DtoRequest request = new UserResult();
        request.observable = AppUtils.getApiService().getAccountInfo(token);
        return request.subscribe().mutableLiveData;
    }
}
