/*
 * Runs the sign-up screen. The sign-up button is enabled only while the user name, password and
 * school id inputs are all non-empty, and a tap on it parses the school id and sends the entered
 * values to the register view model, observing the result with a RegisterObserver. A back tap
 * leaves this screen through the navigation controller. The email input takes no part in the
 * enable check, so it may be left empty.
 */
package com.pelranix.safedrm.ui.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;

import com.pelranix.safedrm.R;

import app.base.BaseFragment;
import app.login.callback.RegisterObserver;
import app.viewmodel.RegisterViewModel;

import androidx.navigation.Navigation;

import app.util.TextViewUtils;

public class RegisterFragment extends BaseFragment {

    public RegisterViewModel registerViewModel;
    public TextView signUpTV;
    public EditText emailET;
    public EditText passwordET;
    public EditText userNameET;
    public EditText schoolIdET;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void initData() {
        // Scoped to this fragment, like the view models of the other two screens.
        registerViewModel = new ViewModelProvider(this).get(RegisterViewModel.class);
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {

    }

    public void afterTextChanged() {
        // No trimming, so spaces count as content.
        boolean isValid = !TextUtils.isEmpty(userNameET.getText())
                && !TextUtils.isEmpty(passwordET.getText())
                && !TextUtils.isEmpty(schoolIdET.getText());
        signUpTV.setEnabled(isValid);
    }

    public void onClick(View view) {
        NavController navController;
        // Views other than back and sign-up fall through with no effect.
        switch (view.getId()) {
            case R.id.back:
                navController = Navigation.findNavController(view);
                // navigateUp returns to the previous destination in the back stack.
                navController.navigateUp();
                break;
            case R.id.sign_up:
                String schoolId = TextViewUtils.getText(schoolIdET);
                String userName = TextViewUtils.getText(userNameET);
                String email = TextViewUtils.getText(emailET);
                String password = TextViewUtils.getText(passwordET);

                // A school id that is not a plain decimal long only shows an error toast.
                Long schoolIdL = parseSchoolId(schoolId);
                if (schoolIdL == null) {
                    // Leaving the switch here skips the register call.
                    break;
                }
                // The same password value goes into two argument positions, and each tap adds a
                // new observer owned by this fragment.
                registerViewModel
                        .register(schoolIdL, userName, password, email, password)
                        .observe(this, new RegisterObserver(this));
                break;
        }
    }
}
