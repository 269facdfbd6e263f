/*
 * Requests a password reset: a fresh ForgotPasswordResult gets the API observable, is subscribed,
 * and its LiveData is returned.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;

import com.pelranix.safedrm.base.BaseDto;

import app.base.DtoRequest;
import app.data.repo.ForgotPasswordResult;

import androidx.lifecycle.ViewModel;
import app.util.AppUtils;

public class ForgotPasswordViewModel extends ViewModel {

    public LiveData<BaseDto<Object>> resetPassword(long schoolId, String username) {
        DtoRequest request = new ForgotPasswordResult();
        // The API takes the username before the schoolId, the reverse of this method.
        request.observable = AppUtils.getApiService().forgetPassword(username, schoolId);
        return request.subscribe().mutableLiveData;
    }
}
