package app.viewmodel;

import androidx.lifecycle.LiveData;

import com.pelranix.safedrm.base.BaseDto;

import app.base.DtoRequest;
import app.data.repo.RegisterResult;

import androidx.lifecycle.ViewModel;
import app.util.AppUtils;

public class RecordViewModel extends ViewModel {

    public LiveData<BaseDto<Object>> fetchRecord(long lessonId, String code) {
        DtoRequest request = new RegisterResult();
        request.observable = AppUtils.getApiService().forgetPassword(code, lessonId);
        return request.subscribe().mutableLiveData;
    }
}
