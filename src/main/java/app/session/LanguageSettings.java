/*
 * Resolves the app's language choice: the constructor finds the position of the follow-system
 * entry in the languages array as a default, and getLanguageIndex returns the index saved under
 * language_select in the language_setting preferences, falling back to that default.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelranix.safedrm.R;

public class LanguageSettings {

    public static volatile LanguageSettings instance;
    public final SharedPreferences preferences;
    public int languageIndex = -1;

    public LanguageSettings(Context context) {
        String[] languages = context.getResources().getStringArray(R.array.languages);
        // languageIndex starts at -1, so this always runs; if no entry matches it stays -1, and
        // with duplicate entries the last match wins.
        if (languageIndex < 0) {
            for (int i = 0; i < languages.length; i++) {
                if (languages[i].equals(context.getString(R.string.language_following_system))) {
                    languageIndex = i;
                }
            }
        }

        preferences = context.getSharedPreferences("language_setting", Context.MODE_PRIVATE);
    }

    public static LanguageSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (LanguageSettings.class) {
                if (instance == null) {
                    instance = new LanguageSettings(context);
                }
            }
        }
        return instance;
    }

    public int getLanguageIndex() {
        return preferences.getInt("language_select", languageIndex);
    }
}
