package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.pelranix.safedrm.base.BaseDto;

import app.util.AppUtils;

import app.base.DtoRequest;
import app.data.repo.OperationResult;
import app.database.entity.User;
import app.session.UserSession;

public class TokenViewModel2 extends ViewModel {

    public LiveData<BaseDto<Object>> fetchToken(String authCode, String appId, String appSecret) {
        // A current session user is required. The stored user token, not the auth code, is sent
        // first.
        User user = UserSession.getInstance().getCurrentSession();
        DtoRequest request = new OperationResult();
        String token = user.token;
        request.observable = AppUtils.getApiService().updatePassword(token, appId, authCode, appSecret);
        return request.subscribe().mutableLiveData;
    }
}
