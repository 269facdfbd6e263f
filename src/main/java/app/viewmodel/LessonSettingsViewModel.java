/*
 * Fetches a lesson's protection settings from the server and stores or reads them locally.
 * fetchSettings only returns the request's LiveData. saveSettings copies the DTO's name, enabled
 * flag and the watermark, printing, screen capture and screen recording permissions into a
 * LessonSettings row and inserts it in a transaction. getSettings reads a row back by lesson id
 * through the DAO obtained from DatabaseManager.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.LessonSettingsDto;

import app.base.DtoRequest;
import app.data.repo.LessonSettingsResult;
import app.database.dao.LessonSettingsDao;
import app.database.dao.LessonSettingsDaoImpl;
import app.database.entity.LessonSettings;
import app.db.DatabaseManager;

import androidx.lifecycle.ViewModel;
import app.util.AppUtils;

public class LessonSettingsViewModel extends ViewModel {

    public LessonSettingsDao lessonSettingsDao;

    public LessonSettingsViewModel() {
        lessonSettingsDao = DatabaseManager.getInstance().database.lessonSettingsDao();
    }

    public LiveData<BaseDto<LessonSettingsDto>> fetchSettings(String token, long lessonId) {
        DtoRequest request = new LessonSettingsResult();
        request.observable = AppUtils.getApiService().getLicensedCourseInfo(token, lessonId);
        return request.subscribe().mutableLiveData;
    }

    public void saveSettings(final LessonSettingsDto settings) {
        LessonSettings lessonSettings = new LessonSettings();
        lessonSettings.settingsId = settings.getId();
        lessonSettings.name = settings.getName();
        lessonSettings.enabled = settings.getEnable();
        lessonSettings.addWatermark = settings.getAddWatermark();
        lessonSettings.allowPrinting = settings.getAllowPrinting();
        lessonSettings.allowScreenCapture = settings.getAllowScreenCapture();
        lessonSettings.allowScreenRecording = settings.getAllowScreenRecording();
        LessonSettings[] settingsArray = {lessonSettings};
        // Insert the settings inside a database transaction
        LessonSettingsDaoImpl settingsDao = (LessonSettingsDaoImpl) lessonSettingsDao;
        // The row is committed only if setTransactionSuccessful runs before endTransaction; an
        // exception from insert rolls it back and propagates to the caller.
        settingsDao.database.assertNotSuspendingTransaction();
        settingsDao.database.beginTransaction();
        try {
            settingsDao.insertionAdapter.insert(settingsArray);
            settingsDao.database.setTransactionSuccessful();
        } finally {
            settingsDao.database.endTransaction();
        }
    }

    public LessonSettings getSettings(long lessonId) {
        return ((LessonSettingsDaoImpl) lessonSettingsDao).getSettings(lessonId);
    }
}
