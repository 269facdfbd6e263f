/*
 * Sends the current user's token and the given URL to the activateCode endpoint and returns the
 * LiveData that the DtoRequest fills with the response; a current session must exist because its
 * token is read directly.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;

import com.pelranix.safedrm.base.BaseDto;

import app.base.DtoRequest;
import app.data.repo.EmptyResult;
import app.database.entity.User;
import app.session.UserSession;

import androidx.lifecycle.ViewModel;
import app.util.AppUtils;

public class ContentViewModel extends ViewModel {

    public LiveData<BaseDto<Object>> fetchContent(String url) {
        User user = UserSession.getInstance().getCurrentSession();
        DtoRequest request = new EmptyResult();
        request.observable = AppUtils.getApiService().activateCode(user.token, url);
        return request.subscribe().mutableLiveData;
    }
}
