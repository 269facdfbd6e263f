/*
 * Fetches the courses licensed to the current user by sending the session token to
 * getLicensedCourses, returning the LiveData that the LessonListResult request fills with
 * LessonDto entries.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.LessonDto;

import app.base.DtoRequest;
import app.data.repo.LessonListResult;
import app.database.entity.User;
import app.session.UserSession;

import androidx.lifecycle.ViewModel;
import app.util.AppUtils;

import java.util.ArrayList;

public class LessonListViewModel extends ViewModel {

    public LiveData<BaseDto<ArrayList<LessonDto>>> fetchLessons() {
        User user = UserSession.getInstance().getCurrentSession();
        DtoRequest request = new LessonListResult();
        request.observable = AppUtils.getApiService().getLicensedCourses(user.token);
        return request.subscribe().mutableLiveData;
    }
}
