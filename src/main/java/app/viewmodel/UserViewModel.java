package app.viewmodel;

import androidx.lifecycle.LiveData;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.UserDto;

import app.base.DtoRequest;
import app.data.repo.UserResult;

import d.m.x;
import d.v.w;

public class UserViewModel extends x {

    public LiveData<BaseDto<UserDto>> fetchUser(String token) {
        DtoRequest request = new UserResult();
        request.observable = w.a().a(token);
        return request.subscribe().mutableLiveData;
    }
}
