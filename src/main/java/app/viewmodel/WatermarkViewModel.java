/*
 * Stores and reads watermark settings through the WatermarkDao of DatabaseManager's shared
 * database, and fetches the settings from the API as LiveData. saveWatermark maps a WatermarkDto
 * into a Watermark row and inserts it in a transaction on the caller's thread; getWatermark reads
 * the latest row back.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.WatermarkDto;

import app.util.AppUtils;

import app.base.DtoRequest;
import app.data.repo.WatermarkResult;
import app.db.DatabaseManager;
import app.database.dao.WatermarkDao;
import app.database.dao.WatermarkDaoImpl;
import app.database.entity.Watermark;

public class WatermarkViewModel extends ViewModel {

    // 水印仓库
    public WatermarkDao repository;

    public WatermarkViewModel(){
       repository = DatabaseManager.getInstance().database.watermarkDao();
    }

    public Watermark saveWatermark(WatermarkDto data){
        // The argument order must match the Watermark constructor, since several of these values
        // may share a type.
        Watermark watermark = new Watermark(data.getAllowPlayVideoOffline(), data.getEnableWatermark(), data.getWatermarkStyle(), data.getWatermarkText(), data.getWatermarkFontSize(), data.getWatermarkColor(), data.getWatermarkTransparency(), data.getInterval());
        Watermark[] watermarks = {watermark};
        // The insert goes through the generated implementation's adapter and database, so the dao
        // must be a WatermarkDaoImpl.
        WatermarkDaoImpl daoImpl = (WatermarkDaoImpl) repository;
        daoImpl.database.assertNotSuspendingTransaction();
        daoImpl.database.beginTransaction();
        try {
            daoImpl.insertionAdapter.insert(watermarks);
            daoImpl.database.setTransactionSuccessful();
        } finally {
            daoImpl.database.endTransaction();
        }
        // Returns the object that was built for the insert, not a row read back from the database.
        return watermark;
    }

    public LiveData<BaseDto<WatermarkDto>> fetchWatermark(String token){
        // Attaches the API's settings call to a new WatermarkResult request, subscribes it, and
        // returns that request's mutableLiveData.
        DtoRequest request = new WatermarkResult();
        request.observable = AppUtils.getApiService().getSettings(token);
        return request.subscribe().mutableLiveData;
    }

    public Watermark getWatermark(){
        return  ((WatermarkDaoImpl) repository).getLatestWatermark();
    }
}
