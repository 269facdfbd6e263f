/*
 * Shows the signed-in user's email, expiry date, username and school name on a settings screen,
 * and routes taps on its rows to other screens, to logout or to a language picker.
 * SettingFragment_ViewBinding fills the text views and the languages array and wires every row to
 * onClick. showUserInfo needs viewModel, which initData sets. A RESULT_OK return from the about
 * screen under request code 1001 reruns showUserInfo so the shown details are refreshed.
 */
package com.pelranix.safedrm.ui.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.ui.setting.activity.AboutUsActivity;
import com.pelranix.safedrm.ui.setting.activity.ActivationCodeActivity;
import com.pelranix.safedrm.ui.setting.activity.ChangePasswordActivity;
import com.pelranix.safedrm.ui.setting.activity.ModifyUserInfoActivity;
import com.pelranix.safedrm.widget.dialog.BottomDialog;

import app.util.AppUtils;

import app.base.BaseFragment;
import app.database.entity.School;
import app.database.entity.User;
import app.home.listener.LanguageSelectListener;
import app.session.AppLog;
import app.session.UserSession;
import app.viewmodel.SchoolViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SettingFragment extends BaseFragment {
    public TextView emailTV;

    public TextView expiredTV;

    public TextView schoolNameTV;

    public TextView userNameTV;

    /**
     * Loaded from a string-array resource by the view binding; each entry becomes one row of the
     * language picker.
     */
    public String[] languages;
    /**
     * showUserInfo looks up the user's school through this, so it must be set before showUserInfo
     * runs.
     */
    public SchoolViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // Pads decor_view so the content starts below the status bar instead of under it.
        AppUtils.padBelowStatusBar(getActivity(), new View[]{rootView.findViewById(R.id.decor_view)});

        showUserInfo();
    }


    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(SchoolViewModel.class);
    }

    /**
     * Every bound row calls this, and it picks the action by view id; an id not listed here does
     * nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_password:
                startTargetActivity(ChangePasswordActivity.class);
                break;

            case R.id.activation_code:
                startTargetActivity(ActivationCodeActivity.class);

                break;

            case R.id.about_school:
                Intent intent = new Intent();
                intent.setClass(getContext(), AboutUsActivity.class);
                // Uses startActivityForResult rather than startTargetActivity so that
                // onActivityResult can match code 1001 and refresh the user info.
                startActivityForResult(intent, 1001);
                break;

            case R.id.user_info:
                startTargetActivity(ModifyUserInfoActivity.class);

                break;

            case R.id.log_out:
                UserSession.getInstance().logout(getActivity(), false);
                break;

            case R.id.switch_language:
                BottomDialog switchLanguageDialog = new BottomDialog();
                Bundle bundle = new Bundle();
                // The dialog reads its options from these bundle keys: a cancel entry here and the
                // language rows below.
                bundle.putBoolean("BottomDialog_EXTRA_IS_SHOW_CANCEL", true);

                AppLog.log("languages:" + Arrays.toString(languages));
                List<String> items = new ArrayList<>();
                // Copies the array into an ArrayList because putStringArrayList takes an
                // ArrayList; the cast holds because items was created as one.
                Collections.addAll(items, languages);
                bundle.putStringArrayList("BottomDialog_EXTRA_SHOW_MSG", (ArrayList<String>) items);
                switchLanguageDialog.setArguments(bundle);
                switchLanguageDialog.show(getParentFragmentManager(), "switchLanguageDialog");
                // Whatever the user picks in the dialog is handled by LanguageSelectListener,
                // which is given this fragment.
                switchLanguageDialog.setListener(new LanguageSelectListener(this));
                break;
        }
    }

    /**
     * With no current user the views keep whatever text they already had.
     */
    public final void showUserInfo() {
        User user = UserSession.getInstance().getCurrentSession();
        if (user != null) {
            emailTV.setText(user.email);
            long time = user.expirationDate;
            // Zero or negative means the account has no expiry.
            if (time <= 0) {
                expiredTV.setText(R.string.no_expiration_date);
            } else {
                // The stored value is in seconds, so it is multiplied by 1000 to get milliseconds
                // (1700000000 becomes 1700000000000). The date shows the year and a short month
                // name.
                String dateStr = DateUtils.formatDateTime(getContext().getApplicationContext(),
                        user.expirationDate * 1000,
                        DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
                expiredTV.setText(dateStr);
            }
            userNameTV.setText(user.username);
            School school = viewModel.getSchool(user.schoolId);
            // If no school matches the id, an empty name is shown instead of failing.
            schoolNameTV.setText(school == null ? "" : school.schoolName);
        }
    }

    /**
     * Opens the given screen without waiting for a result; the settings screen stays underneath
     * it.
     */
    public final void startTargetActivity(Class<? extends AppCompatActivity> target) {
        Intent intent = new Intent();
        intent.setClass(getContext(), target);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (1001 == requestCode &&
                resultCode == Activity.RESULT_OK) {
            showUserInfo();
        }
    }
}
