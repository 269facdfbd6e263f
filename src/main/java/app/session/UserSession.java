/*
 * Holds the signed-in user. getCurrentSession prefers the cached loginSession and otherwise asks
 * the UserStore for the latest stored user, and saveSession caches and stores a user built from a
 * login response. logout clears the token, saves the user, closes all activities and opens the
 * login screen. sessionProvider is dereferenced on every path that reaches storage, so it must be
 * assigned first.
 */
package app.session;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.pelranix.safedrm.base.SafeDRMApp;
import com.pelranix.safedrm.data.http.dto.UserDto;
import com.pelranix.safedrm.ui.login.activity.LoginMainActivity;

import app.database.entity.User;
import app.data.repo.UserStore;

public class UserSession {

    public static UserSession instance;
    public User loginSession;
    public UserStore sessionProvider;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public void logout(Activity activity, boolean resetPwd) {
        if (loginSession == null) {
            loginSession = getCurrentSession();
        }
        loginSession.token = "";
        if (resetPwd) {
            loginSession.password = "";
        }
        sessionProvider.saveUsers(loginSession);
        SafeDRMApp.finishAllActivities();
        activity.startActivity(new Intent(activity, LoginMainActivity.class));
    }

    public boolean isLogin() {
        User user = getCurrentSession();
        return user != null && !TextUtils.isEmpty(user.token);
    }

    /**
     * The stored user is returned without being cached, so each call made while loginSession is
     * null reads the store again.
     */
    public User getCurrentSession() {
        if (loginSession == null) {
            return sessionProvider.getLatestUser();
        }
        return loginSession;
    }

    public void saveSession(UserDto profile, String token, String password, long schoolId) {
        loginSession = new User(profile.getUserId(), profile.getUserName(), profile.getEmail(), token, System.currentTimeMillis(), password, schoolId, profile.getExpirationDate(), profile.getLicensedCoursesId());
        sessionProvider.saveUsers(loginSession);
    }
}
