/*
 * Loads vendor info for a session token and vendor id. fetchSchool sets the inherited observable
 * to the ApiService getVendorInfo call and subscribes to it. It then returns the inherited
 * mutableLiveData, where the response is delivered as a BaseDto of SchoolDto.
 */
package app.data.repo;

import androidx.lifecycle.LiveData;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.SchoolDto;

import app.base.DtoRequest;
import app.db.DatabaseManager;
import app.database.dao.SchoolDao;

import app.util.AppUtils;

public class SchoolResult extends DtoRequest<SchoolDto> {

    public SchoolDao schoolDao;

    public SchoolResult() {
        schoolDao = DatabaseManager.getInstance().database.schoolDao();
    }


    public LiveData<BaseDto<SchoolDto>> fetchSchool(String token,long venderId){
        this.observable = AppUtils.getApiService().getVendorInfo(token, venderId);
        return this.subscribe().mutableLiveData;
    }
}
