/*
 * Requests decryption keys from the server for one lesson or a batch. Each request sends the
 * current user's token, name, password and school id along with the caller's code, and each call
 * returns the LiveData filled by its DtoRequest.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.LessonKeyDto;
import com.pelranix.safedrm.data.http.dto.SingleLessonKeyDto;

import app.base.DtoRequest;
import app.data.repo.LessonKeyResult;
import app.data.repo.SingleLessonKeyResult;
import app.database.entity.Lesson;
import app.database.entity.User;
import app.session.UserSession;

import androidx.lifecycle.ViewModel;
import app.util.AppUtils;

import java.util.List;

public class LessonKeyViewModel extends ViewModel {

    public LiveData<BaseDto<LessonKeyDto>> fetchLessonKeys(List<Lesson> lessons, String code) {
        StringBuilder builder = new StringBuilder();
        // Ids are joined with commas and no trailing separator, e.g. ids 5, 8 and 13 give
        // "5,8,13"; an empty list sends an empty string.
        for (int i= 0; i< lessons.size(); i++) {
            builder.append(lessons.get(i).lessonId);
            if (i < lessons.size() - 1) {
                builder.append(",");
            }
        }
        User user = UserSession.getInstance().getCurrentSession();
        DtoRequest request = new LessonKeyResult();
        request.observable = AppUtils.getApiService().getVideosPassword(
                builder.toString(), 3, code, user.token, user.username, user.password, user.schoolId);
        return request.subscribe().mutableLiveData;
    }

    public LiveData<BaseDto<SingleLessonKeyDto>> fetchLessonKey(long lessonId, String code) {
        User user = UserSession.getInstance().getCurrentSession();
        DtoRequest request = new SingleLessonKeyResult();
        request.observable =
                AppUtils.getApiService().getVideoPassword(lessonId, 3, code, user.token, user.username, user.password, user.schoolId);
        return request.subscribe().mutableLiveData;
    }
}
