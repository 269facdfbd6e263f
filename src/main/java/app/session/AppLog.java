package app.session;

import android.util.Log;

/**
 * Log lines of the app under one tag; several parts are joined with spaces.
 */
public class AppLog {

    public static final String TAG = "SafeDRM";

    public static void log(Object... parts) {
        debug(parts);
    }

    public static void debug(Object... parts) {
        Log.d(TAG, join(parts));
    }

    public static void info(Object... parts) {
        Log.i(TAG, join(parts));
    }

    public static void error(Object... parts) {
        Log.e(TAG, join(parts));
    }

    public static String join(Object[] parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            if (builder.length() > 0) builder.append(' ');
            builder.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
        }
        return builder.toString();
    }
}
