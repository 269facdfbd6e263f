/*
 * Handler on a given looper that lets the splash screen launch its next activity from a message. A
 * message with what 10 and a Class as obj triggers launchNow with that class.
 */
package app.login.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelranix.safedrm.ui.login.activity.SplashActivity;

public class SplashHandler extends Handler {
    public final SplashActivity activity;

    public SplashHandler(SplashActivity splashActivity, Looper looper) {
        super(looper);
        this.activity = splashActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Messages with another what, or whose obj is not a Class, are ignored.
        if (message.what == 10 && (message.obj instanceof Class<?>)) {
            SplashActivity.launchNow(activity, (Class<?>) message.obj);
        }
    }
}
