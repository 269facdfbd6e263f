/*
 * Drives the sign-in screen: it prefills the inputs from any current user session, keeps the
 * sign-in button enabled only while all three inputs are non-empty, and routes taps by view id. A
 * sign-in tap collects the credentials plus a device id and asks the token view model for a token,
 * observing the result with a LoginTokenObserver. The forgot-password and create-account taps move
 * to the other two screens through navigation actions. Four view models are created in initData,
 * each scoped to this fragment.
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
import app.database.entity.User;
import app.session.UserSession;
import app.login.callback.LoginTokenObserver;
import app.viewmodel.SchoolViewModel;
import app.viewmodel.TokenViewModel;
import app.viewmodel.UserViewModel;
import app.viewmodel.WatermarkViewModel;

import androidx.navigation.Navigation;

import app.util.AppUtils;

import app.util.TextViewUtils;

public class LoginFragment extends BaseFragment {

    public TokenViewModel loginViewModel;
    public UserViewModel userViewModel;
    public WatermarkViewModel watermarkViewModel;
    public SchoolViewModel schoolViewModel;
    public EditText emailOrUserNameET;
    public EditText passwordET;
    public EditText schoolIdET;
    public TextView signInTV;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initData() {
        loginViewModel = new ViewModelProvider(this).get(TokenViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        watermarkViewModel = new ViewModelProvider(this).get(WatermarkViewModel.class);
        schoolViewModel = new ViewModelProvider(this).get(SchoolViewModel.class);
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // With a session, its stored username, password and school id fill the inputs; without one
        // the inputs keep their layout contents.
        User session = UserSession.getInstance().getCurrentSession();
        if (session != null) {
            emailOrUserNameET.setText(session.username);
            passwordET.setText(session.password);
            // String.valueOf renders the id as text, so an id of 42 becomes "42".
            schoolIdET.setText(String.valueOf(session.schoolId));
        }
    }

    /**
     * One handler serves three views; an id that matches no branch does nothing.
     */
    public void onClick(View view) {
        NavController navController;
        int viewId = view.getId();

        if (viewId == R.id.sign_in) {
            String email = TextViewUtils.getText(emailOrUserNameET);
            String password = TextViewUtils.getText(passwordET);
            // getContext() is dereferenced here, so this path needs the fragment to be attached;
            // the application context goes to the device id lookup.
            String deviceId = AppUtils.getDeviceId(getContext().getApplicationContext());
            String schoolId = TextViewUtils.getText(schoolIdET);

            // A school id that is not a plain decimal long only shows an error toast. The enable
            // check only tests for non-empty text. The observer also receives the password and
            // the parsed school id.
            Long schoolIdL = parseSchoolId(schoolId);
            if (schoolIdL == null) {
                return;
            }
            // Each tap adds a new observer on the returned LiveData, owned by this fragment.
            loginViewModel.fetchToken(schoolIdL, email, password, deviceId)
                    .observe(this, new LoginTokenObserver(this, password, schoolIdL));
        } else if (viewId == R.id.forgot_password) {
            // findNavController finds the controller that hosts the tapped view; the action id
            // must exist in the graph for the login destination.
            navController = Navigation.findNavController(view);
            navController.navigate(R.id.action_loginFragment_to_forgotPasswordFragment);
        } else if (viewId == R.id.create_account) {
            navController = Navigation.findNavController(view);
            navController.navigate(R.id.action_loginFragment_to_registerFragment);
        }

    }

    public void afterTextChanged() {
        // Unlike the forgot-password check, nothing is trimmed here, so input of only spaces still
        // enables the button.
        boolean isValid = !TextUtils.isEmpty(emailOrUserNameET.getText())
                && !TextUtils.isEmpty(passwordET.getText())
                && !TextUtils.isEmpty(schoolIdET.getText());
        signInTV.setEnabled(isValid);
    }
}
