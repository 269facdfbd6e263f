/*
 * Changes the account password. Edits to the three inputs drive afterTextChanged. It shows the
 * confirmation field only once both the old and new passwords are filled, and enables save only
 * when all three are. Saving checks that the new password matches the confirmation before calling
 * ChangePasswordViewModel.changePassword with a ChangePasswordObserver attached to the result.
 * onPasswordChanged logs the given activity's user out through UserSession.
 */
package com.pelranix.safedrm.ui.setting.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.base.BaseDto;

import app.base.BaseActivity;
import app.session.UserSession;
import app.setting.callback.ChangePasswordObserver;
import app.viewmodel.ChangePasswordViewModel;
import app.util.AppUtils;
import app.util.TextViewUtils;
import app.ui.ToastHelper;

public class ChangePasswordActivity extends BaseActivity {

    public TextView changePasswordNameTV;
    public TextView saveTV;
    public EditText oldPasswordET;
    public EditText newPasswordET;
    public EditText confirmPasswordET;
    public View confirmPasswordContainer;

    public ChangePasswordViewModel passwordViewModel;

    /**
     * Runs after every edit to any of the three inputs. Example: old "a", new "" gives isEmpty
     * false, so the confirmation is cleared, its container is hidden, the title shows
     * change_password_tips and save is disabled. Typing "b" into new gives isEmpty true, so the
     * container appears and the title switches to old_password_tips. Save stays disabled until the
     * confirmation has text.
     */
    public void afterTextChanged() {
        String oldPassword = oldPasswordET.getText().toString();
        String newPassword = newPasswordET.getText().toString();
        String confirmPassword = confirmPasswordET.getText().toString();

        // isEmpty is true only when both the old and new passwords have text; that state reveals
        // the confirmation field.
        boolean isEmpty = !TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword);
        if (!isEmpty) {
            // Clearing a non-empty confirmation notifies its watcher, so this method runs again
            // with an empty confirmation and save disabled.
            confirmPasswordET.getEditableText().clear();
        }
        changePasswordNameTV.setText(isEmpty ? R.string.old_password_tips : R.string.change_password_tips);
        confirmPasswordContainer.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // available also needs confirmation text. Because the confirmation is cleared whenever
        // isEmpty is false, save can only be enabled while the confirmation container is visible.
        boolean available = !(TextUtils.isEmpty(oldPassword)
                || TextUtils.isEmpty(newPassword)
                || TextUtils.isEmpty(confirmPassword));
        saveTV.setEnabled(available);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                String newPassword = TextViewUtils.getText(newPasswordET);
                String oldPassword = TextViewUtils.getText(oldPasswordET);
                String confirmPassword = TextViewUtils.getText(confirmPasswordET);
                // A request is sent only when the new password matches its confirmation;
                // otherwise only a short error toast appears.
                if (!newPassword.equals(confirmPassword)) {
                    ToastHelper.getInstance().showShortError(getApplicationContext(), R.string.confirm_password_error_tips);
                } else {
                    // The arguments go in the order new password, old password, confirmation.
                    passwordViewModel.changePassword(newPassword, oldPassword, confirmPassword).observe(this, new ChangePasswordObserver(this));
                }
                break;
        }
    }


    /**
     * Logs out the user of the activity it is given; the response parameter is not read here.
     */
    public static void onPasswordChanged(ChangePasswordActivity activity,BaseDto response) {
        activity.logoutUser();
    }

    public final void logoutUser() {
        UserSession.getInstance().logout(this, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initViews() {
        passwordViewModel = new ViewModelProvider(this).get(ChangePasswordViewModel.class);
    }

    @Override
    public void initData() {
        AppUtils.setLightStatusBar(this);
    }
}
