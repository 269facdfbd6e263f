/*
 * OkHttp interceptor that adds a lang header to every outgoing request, set to zh-cn or en-us
 * according to the language chosen in LanguageSettings. init must run before the first request. It
 * stores the Application in a static field and loads the languages string array, which intercept
 * indexes with the saved selection.
 */
package app.net.service;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import com.pelranix.safedrm.R;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import app.session.LanguageSettings;

import java.io.IOException;
import java.util.Locale;

public class LanguageInterceptor implements Interceptor {

    /**
     * Static so that intercept can reach resources and settings without being handed a Context;
     * init sets it.
     */
    public static Application application;
    public static LanguageInterceptor instance;
    /**
     * Display names from R.array.languages. The stored language_select index points into this
     * array.
     */
    public String[] languages;


    // Adds a "lang" header that matches the language selected in the app
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The chain is cast to OkHttp's internal RealInterceptorChain, so any other Chain
        // implementation would throw ClassCastException here.
        RealInterceptorChain chainImpl = (RealInterceptorChain) chain;
        Request request = chainImpl.request();
        String language;

        LanguageSettings settings = LanguageSettings.getInstance(application);
        // Reads the saved index and falls back to the settings' current languageIndex when nothing
        // has been stored.
        int index = settings.preferences.getInt("language_select", settings.languageIndex);
        // Matching compares localized display strings. Both Chinese variants map to zh-cn, and
        // English and Hindi map to en-us.
        if (languages[index].equals(application.getString(R.string.language_simplified_chinese)) ||
                languages[index].equals(application.getString(R.string.language_traditional_chinese))) {
            language = "zh-cn";
        } else if (languages[index].equals(application.getString(R.string.language_english)) ||
                languages[index].equals(application.getString(R.string.language_hindi))) {
            language = "en-us";
        } else if (languages[index].equals(application.getString(R.string.language_following_system))) {
            // When following the system, API 24 and later use the first entry of the default
            // LocaleList, and older devices use Locale.getDefault().
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }

            // Only the country is checked. CN or TW gives zh-cn, while a zh locale with country
            // HK, for example, falls through to en-us.
            if (locale.getCountry().equals("CN") || locale.getCountry().equals("TW")) {
                language = "zh-cn";
            } else {
                language = "en-us";
            }

        } else {
            // Any other selected language also falls back to en-us.
            language = "en-us";
        }

        Request.Builder builder = request.newBuilder();
        // addHeader appends rather than replaces, so a lang header already on the request would be
        // sent alongside this one.
        builder.addHeader("lang", language);

        return chainImpl.proceed(builder.build());
    }

    public void init(Context context) {
        application = (Application) context.getApplicationContext();
        languages = context.getResources().getStringArray(R.array.languages);
    }

}
