package app.viewmodel;

import androidx.lifecycle.LiveData;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.TokenDto;

import app.base.DtoRequest;
import app.data.repo.TokenResult;

import d.m.x;
import d.v.w;

public class TokenViewModel extends x {

    public LiveData<BaseDto<TokenDto>> fetchToken(long schoolId, String username, String password, String apiKey) {
        DtoRequest request = new TokenResult();
        request.observable = w.a().a(username, password, schoolId, 3, apiKey);
        return request.subscribe().mutableLiveData;
    }
}
