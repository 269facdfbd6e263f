package app.session;

import android.util.Log;

import app.util.AppUtils;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Log lines of the app under one tag; several parts are joined with spaces. Each line is also
 * appended to log.txt in the app's files folder, by LogWriter off the caller's thread.
 */
public class AppLog {

    public static final String TAG = "SafeDRM";
    public static final Executor writer = Executors.newSingleThreadExecutor();

    public static void log(Object... parts) {
        debug(parts);
    }

    public static void debug(Object... parts) {
        write(Log.DEBUG, join(parts));
    }

    public static void info(Object... parts) {
        write(Log.INFO, join(parts));
    }

    public static void error(Object... parts) {
        write(Log.ERROR, join(parts));
    }

    public static void write(int priority, String line) {
        Log.println(priority, TAG, line);
        if (AppUtils.application != null) {
            writer.execute(new LogWriter(new File(AppUtils.application.getFilesDir(), "log.txt").getPath(), line + "\n"));
        }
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
