/*
 * Starts a registration call. The API service from AppUtils supplies the observable, a
 * RegisterResult request carries it, and the caller observes the LiveData that the request's
 * subscribe() returns.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelranix.safedrm.base.BaseDto;

import app.util.AppUtils;

import app.base.DtoRequest;
import app.data.repo.RegisterResult;

public class RegisterViewModel extends ViewModel {

    public MutableLiveData<BaseDto<Object>> register(long schoolId, String username, String password, String email, String confirmPassword) {
        DtoRequest request = new RegisterResult();
        request.observable = AppUtils.getApiService().register(schoolId, username, password, email, confirmPassword);
        return request.subscribe().mutableLiveData;
    }
}
