/*
 * Lets a user ask for a password reset by entering an email and a school id. Typing in either
 * input runs afterTextChanged, which enables the reset button only while both trimmed inputs are
 * non-empty. Tapping the button parses the school id and hands both values to the view model,
 * whose result is observed with a ForgotPasswordObserver. The view fields are filled by the
 * matching binding class, so they must be bound before either handler runs.
 */
package com.pelranix.safedrm.ui.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.widget.dialog.TipsDialog;

import app.base.BaseFragment;
import app.login.callback.ForgotPasswordObserver;
import app.viewmodel.ForgotPasswordViewModel;

import app.util.TextViewUtils;

public class ForgotPasswordFragment extends BaseFragment {

    public ForgotPasswordViewModel resetViewModel;
    public EditText emailET;
    public EditText schoolIdET;
    public TextView resetPasswordTV;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forgot_password;
    }

    @Override
    public void initData() {
        // ViewModelProvider(this) scopes the view model to this fragment, so it survives
        // configuration changes but is not shared with the other login screens.
        resetViewModel = new ViewModelProvider(this).get(ForgotPasswordViewModel.class);
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {

    }

    public void onClick() {
        String email = TextViewUtils.getText(emailET);
        String schoolId = TextViewUtils.getText(schoolIdET);

        // A school id that is not a plain decimal long such as "1024" only shows an error toast.
        // The enable check only tests for non-blank text.
        Long schoolIdL = parseSchoolId(schoolId);
        if (schoolIdL == null) {
            return;
        }
        // The returned LiveData is observed with this fragment as lifecycle owner, and each tap
        // adds a new observer.
        resetViewModel.resetPassword(schoolIdL, email)
                .observe(this, new ForgotPasswordObserver(this));
    }

    public static void showEmailTips(ForgotPasswordFragment fragment) {
        // Static entry that forwards to the instance method, for callers that hold only a fragment
        // reference.
        fragment.showEmailTipsDialog();
    }

    public void afterTextChanged() {
        // Trimming means an input of only spaces, such as "   ", keeps the button disabled.
        boolean isValid = !TextUtils.isEmpty(emailET.getText().toString().trim()) && !TextUtils.isEmpty(schoolIdET.getText().toString().trim());
        resetPasswordTV.setEnabled(isValid);
    }

    public final void showEmailTipsDialog() {
        TipsDialog dialog = new TipsDialog();
        Bundle args = new Bundle();
        args.putInt(TipsDialog.titleKey, R.string.email_tips_title);
        args.putInt(TipsDialog.contentKey, R.string.email_tips_content);
        dialog.setArguments(args);
        // Title and content travel as string resource ids under TipsDialog's keys, and the tag
        // identifies the dialog in the parent fragment manager.
        dialog.show(getParentFragmentManager(), "emailTipsDialog");
    }
}
