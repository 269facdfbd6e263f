/*
 * Logs in with school id, username, password and machine code and returns the LiveData that the
 * TokenResult request fills with the token response; no session state is read or written here.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.TokenDto;

import app.base.DtoRequest;
import app.data.repo.TokenResult;

import androidx.lifecycle.ViewModel;
import app.util.AppUtils;

public class TokenViewModel extends ViewModel {

    public LiveData<BaseDto<TokenDto>> fetchToken(long schoolId, String username, String password, String machineCode) {
        DtoRequest request = new TokenResult();
        request.observable = AppUtils.getApiService().login(username, password, schoolId, 3, machineCode);
        return request.subscribe().mutableLiveData;
    }
}
