/*
 * Sends a password change for the signed-in user. The session token goes into the API observable
 * of a fresh ChangePasswordResult, which is subscribed, and its LiveData is returned for the
 * caller to observe.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.pelranix.safedrm.base.BaseDto;

import app.util.AppUtils;

import app.base.DtoRequest;
import app.data.repo.ChangePasswordResult;
import app.database.entity.User;
import app.session.UserSession;

public class ChangePasswordViewModel extends ViewModel {

    public LiveData<BaseDto<Object>> changePassword(String newPassword, String oldPassword, String confirmPassword) {
        // A current session user is required. The stored user token is sent first.
        User user = UserSession.getInstance().getCurrentSession();
        DtoRequest request = new ChangePasswordResult();
        String token = user.token;
        // The API takes old, new and confirm, which is not the order of this method's parameters.
        request.observable = AppUtils.getApiService().updatePassword(token, oldPassword, newPassword, confirmPassword);
        return request.subscribe().mutableLiveData;
    }
}
