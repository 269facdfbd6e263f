package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelranix.safedrm.base.BaseDto;

import app.util.AppUtils;

import app.base.DtoRequest;
import app.data.repo.VoidResult;

public class LicenseViewModel2 extends ViewModel {

    /**
     * A new request is built on every call; the view model keeps no state between calls.
     */
    public MutableLiveData<BaseDto<Object>> requestLicense(long learnId, String licenseKey, String deviceId, String appId, String appSecret) {
        DtoRequest request = new VoidResult();
        request.observable = AppUtils.getApiService().register(learnId, licenseKey, deviceId, appId, appSecret);
        return request.subscribe().mutableLiveData;
    }
}
