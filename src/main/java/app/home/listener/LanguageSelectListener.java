/*
 * Saves the language picked in a bottom dialog and restarts the app from the splash screen. The
 * selected item's ordinal is stored, every activity is closed, and the splash screen is launched
 * from the settings fragment.
 */
package app.home.listener;

import android.content.Intent;
import android.content.SharedPreferences;

import app.session.LanguageSettings;

import com.pelranix.safedrm.base.SafeDRMApp;
import com.pelranix.safedrm.ui.home.fragment.SettingFragment;
import com.pelranix.safedrm.ui.login.activity.SplashActivity;
import com.pelranix.safedrm.widget.dialog.BottomDialog;

public class LanguageSelectListener implements BottomDialog.ItemListener {
    public final SettingFragment fragment;

    @Override
    public void onItemSelected(int ordinal) {
        LanguageSettings settings = LanguageSettings.getInstance(fragment.getContext());
        SharedPreferences.Editor editor = settings.preferences.edit();
        editor.putInt("language_select", ordinal);
        // commit() writes synchronously, so the value is on disk before the activities are torn
        // down below.
        editor.commit();

        SafeDRMApp.finishAllActivities();
        fragment.startActivity(new Intent(fragment.getContext(), SplashActivity.class));
    }

    public LanguageSelectListener(SettingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {

    }
}
