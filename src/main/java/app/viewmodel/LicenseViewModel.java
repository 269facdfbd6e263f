/*
 * Asks the server for the account status of the given user, sending its name, password, token and
 * school id with the caller's code, and returns the LiveData that the StatusResult request fills.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;

import com.pelranix.safedrm.base.BaseDto;

import app.base.DtoRequest;
import app.data.repo.StatusResult;
import app.database.entity.User;

import androidx.lifecycle.ViewModel;
import app.util.AppUtils;

public class LicenseViewModel extends ViewModel {

    public LiveData<BaseDto<Object>> fetchLicense(User user, String code) {
        DtoRequest request = new StatusResult();
        request.observable = AppUtils.getApiService().checkAccountStatus(user.username, user.password,
                3, code, user.token, user.schoolId);
        return request.subscribe().mutableLiveData;
    }
}
