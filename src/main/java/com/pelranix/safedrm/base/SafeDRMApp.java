/*
 * Application subclass that initializes, at process start and in a fixed order, the utilities, the
 * database, the user session, the language interceptor and crash reporting. It also keeps a static
 * list of activities that finishAllActivities closes in one pass.
 */
package com.pelranix.safedrm.base;

import android.app.Activity;
import android.app.Application;

import com.pelranix.safedrm.util.Utils;
import com.tencent.bugly.crashreport.CrashReport;

import app.db.DatabaseManager;
import app.net.service.LanguageInterceptor;
import app.data.repo.UserStore;
import app.session.UserSession;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class SafeDRMApp extends Application {

    public static final ArrayList<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);

        AppUtils.application = (Application) this.getApplicationContext();
        DatabaseManager.getInstance().init(this);
        UserSession userSession = UserSession.getInstance();
        // A provider set earlier is kept; only a missing one defaults to a new UserStore.
        if (userSession.sessionProvider == null) {
            userSession.sessionProvider = new UserStore();
        }
        // State is loaded only after sessionProvider exists.
        userSession.loginSession = userSession.getCurrentSession();
        // Creates the shared interceptor only if none exists yet, then initializes it with this
        // Application.
        if (LanguageInterceptor.instance == null) {
            LanguageInterceptor.instance = new LanguageInterceptor();
        }
        LanguageInterceptor.instance.init(this);

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    public static void finishAllActivities() {
        // Iterator.remove drops each activity right after finish() is called on it. This avoids a
        // ConcurrentModificationException and leaves the list empty when the loop ends.
        Iterator<Activity> iterator = activities.iterator();

        while (iterator.hasNext()) {
            iterator.next().finish();
            iterator.remove();
        }
    }
}
