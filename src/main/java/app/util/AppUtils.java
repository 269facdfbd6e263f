/*
 * Two static fields carry shared state: application must be set before getApiService,
 * getScreenHeight or getScreenWidth runs, and netErrors must hold five texts before
 * toCodedException is called. getApiService builds one Retrofit client on first use and reuses it
 * afterwards. toCodedException turns any failure into a coded error that carries a text. The other
 * helpers set the locale, the status-bar look and padding, read device facts, or copy a stream
 * into the files folder.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.google.gson.JsonParseException;
import com.pelranix.safedrm.R;

import app.error.CodedException;
import app.error.CodedRuntimeException;
import app.net.service.ApiService;
import app.net.service.LanguageInterceptor;
import app.session.LanguageSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.Locale;

import okhttp3.OkHttpClient;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's static helpers: the API client, error mapping, language, screen and device facts.
 */
public class AppUtils {

    /** Net-error texts from R.array.net_errors: connection, timeout, server, data, unknown. */
    public static String[] netErrors;
    /**
     * Must be set before any method that reads resources through it; getApiService takes the base
     * URL string from it.
     */
    public static Application application;
    /**
     * Null until the first getApiService call builds it.
     */
    public static ApiService apiService;

    public static ApiService getApiService() {
        // Built once; later calls return the same instance, so the base URL and the interceptor
        // are fixed from the first call on.
        if (apiService == null) {
            // Every request passes through LanguageInterceptor.instance.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(LanguageInterceptor.instance)
                    .build();
            // Gson maps JSON responses to objects, and the RxJava2 adapter lets the ApiService
            // methods return observables.
            apiService = new Retrofit.Builder()
                    .baseUrl(application.getString(R.string.api_base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /** Server codes pass through; local failures get 9001..9005 and their net_errors text. */
    public static CodedException toCodedException(Throwable t) {
        // An error that already carries a code keeps that code and its message; the throwable is
        // only wrapped.
        if (t instanceof CodedRuntimeException) {
            CodedRuntimeException e = (CodedRuntimeException) t;
            CodedException error = new CodedException(t, e.code);
            error.message = e.message;
            return error;
        }
        int index;
        // The order of these tests matters. SocketTimeoutException is an IOException, so it is
        // tested before the IOException branch; otherwise a timeout would get index 0.
        if (t instanceof SocketTimeoutException) {
            index = 1;
        } else if (t instanceof HttpException) {
            index = 2;
        } else if (t instanceof JsonParseException) {
            index = 3;
        } else if (t instanceof IOException) {
            index = 0;
        } else {
            index = 4;
        }
        // For example, a SocketTimeoutException gets index 1, code 9002 and netErrors[1]. A
        // throwable that matches no branch gets index 4, code 9005 and netErrors[4].
        CodedException error = new CodedException(t, 9001 + index);
        error.message = netErrors[index];
        return error;
    }

    /** Applies the language chosen in LanguageSettings (R.array.languages order). */
    public static Context applyLanguage(Context context) {
        Locale locale;
        // Index 0, or any index outside 1 to 4, falls through to the system locale.
        switch (LanguageSettings.getInstance(context).getLanguageIndex()) {
            case 1:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case 3:
                locale = Locale.ENGLISH;
                break;
            case 4:
                locale = new Locale("hi");
                break;
            default:
                // Before API 24 Configuration offers only its single locale field; from API 24 on,
                // the first entry of the locale list is used.
                locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? Resources.getSystem().getConfiguration().getLocales().get(0)
                        : Resources.getSystem().getConfiguration().locale;
        }
        Resources resources = context.getResources();
        // Copies the current configuration so that only the locale changes.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Updates the given context's resources in place and also returns a new context with the
        // configuration, so a caller can use either one.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }

    /** The device id sent as machineCode. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Dark status-bar icons over the screen's light background. */
    public static void setLightStatusBar(Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23; on older devices the status bar
        // is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // The flag is ORed in so that system-UI flags already set stay in place.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Pads the views below the status bar the screen draws under. */
    public static void padBelowStatusBar(Activity activity, View[] views) {
        Resources resources = activity.getResources();
        // Reads the platform's status_bar_height dimen. If it is absent, the id is 0 and the
        // height used is 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? resources.getDimensionPixelSize(id) : 0;
        for (View view : views) {
            if (view != null) {
                // Adds the height to the existing top padding, so each call pads the view again;
                // null entries in the array are skipped.
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
            }
        }
    }

    /** A playback time in ms as mm:ss, or h:mm:ss from one hour on. */
    public static String formatTime(long millis) {
        // Integer division drops any part of a second. For example, 3725000 ms is 3725 s, which is
        // 1 hour, giving "1:02:05"; 125000 ms gives "02:05".
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever locale applyLanguage has set.
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Screen height in px. */
    public static int getScreenHeight() {
        return application.getResources().getDisplayMetrics().heightPixels;
    }

    /** Screen width in px. */
    public static int getScreenWidth() {
        return application.getResources().getDisplayMetrics().widthPixels;
    }

    /** The state of the Wi-Fi network. */
    public static NetworkInfo.State getWifiState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Returns UNKNOWN when the system reports no Wi-Fi network info.
        return info == null ? NetworkInfo.State.UNKNOWN : info.getState();
    }

    /** Copies the stream to a file of that name in the app's files folder. */
    public static File copyToFiles(Context context, InputStream input, String fileName) throws IOException {
        // An existing file of that name is truncated and overwritten.
        File file = new File(context.getFilesDir(), fileName);
        OutputStream output = new FileOutputStream(file);
        // The output is closed even if a read or write fails; the input stream stays the caller's
        // to close.
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
        } finally {
            output.close();
        }
        return file;
    }
}
