package app.net.service;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import com.pelranix.safedrm.R;

import j.c0;
import j.f0;
import j.k0.e.g_2;
import j.w;

import app.session.LanguageSettings;

import java.util.Locale;

public class LanguageInterceptor implements w {

    public static Application application;
    public static LanguageInterceptor instance;
    public String[] languages;


    // Adds a "lang" header that matches the language selected in the app
    @Override
    public f0 a(w.a chain) {
        g_2 chainImpl = (g_2) chain;
        c0 request = chainImpl.f;
        String language;

        LanguageSettings settings = LanguageSettings.getInstance(application);
        int index = settings.preferences.getInt("language_select", settings.defaultLanguageIndex);
        if (languages[index].equals(application.getString(R.string.language_simplified_chinese)) ||
                languages[index].equals(application.getString(R.string.language_traditional_chinese))) {
            language = "zh-cn";
        } else if (languages[index].equals(application.getString(R.string.language_english)) ||
                languages[index].equals(application.getString(R.string.language_hindi))) {
            language = "en-us";
        } else if (languages[index].equals(application.getString(R.string.language_following_system))) {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }

            if (locale.getCountry().equals("CN") || locale.getCountry().equals("TW")) {
                language = "zh-cn";
            } else {
                language = "en-us";
            }

        } else {
            language = "en-us";
        }

        c0.a builder = request.c();
        builder.c.a("lang", language);

        return chainImpl.a(builder.a());
    }

    public void init(Context context) {
        application = (Application) context.getApplicationContext();
        languages = context.getResources().getStringArray(R.array.languages);
    }

}
