/*
 * Connects the login layout to LoginFragment. Three inputs each get a watcher that calls
 * afterTextChanged on every change, and three tappable views send debounced clicks to the single
 * onClick(View), which tells them apart by id. Only the sign-in view is also stored on the
 * fragment; the forgot-password and create-account views just get listeners. Every lookup uses
 * findRequiredView, so a layout lacking any of these ids fails while this constructor runs.
 */
package com.pelranix.safedrm.ui.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelranix.safedrm.R;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * One watcher per input, each kept here while it stays attached to its EditText.
     */
    public TextWatcher emailOrUserNameTextWatcher;
    public TextWatcher passwordTextWatcher;
    public TextWatcher schoolIdTextWatcher;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        View view;
        // The description string is what the failure message names if the id is absent or the view
        // has the wrong type.
        view = Utils.findRequiredView(source, R.id.input_email_or_user_name, "field 'emailOrUserNameET' and method 'afterTextChanged'");
        target.emailOrUserNameET = Utils.castView(view, R.id.input_email_or_user_name, "field 'emailOrUserNameET'", EditText.class);
        emailOrUserNameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks that the changed text is an Editable
                Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class);
                // The fragment re-evaluates all three inputs, so an edit in any one of them can
                // enable or disable sign-in.
                target.afterTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                
            }
        };
        ((TextView) view).addTextChangedListener(emailOrUserNameTextWatcher);
        view = Utils.findRequiredView(source, R.id.input_password, "field 'passwordET' and method 'afterTextChanged'");
        target.passwordET = Utils.castView(view, R.id.input_password, "field 'passwordET'", EditText.class);
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks that the changed text is an Editable
                Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class);
                // Password edits count toward the enable check just like the other two inputs.
                target.afterTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                
            }
        };
        ((TextView) view).addTextChangedListener(passwordTextWatcher);
        view = Utils.findRequiredView(source, R.id.input_school_id, "field 'schoolIdET' and method 'afterTextChanged'");
        target.schoolIdET = Utils.castView(view, R.id.input_school_id, "field 'schoolIdET'", EditText.class);
        schoolIdTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks that the changed text is an Editable
                Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class);
                // The school id is checked here only for being non-empty; its numeric parse waits
                // until sign-in is tapped.
                target.afterTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                
            }
        };
        ((TextView) view).addTextChangedListener(schoolIdTextWatcher);
        view = Utils.findRequiredView(source, R.id.sign_in, "field 'signInTV' and method 'onClick'");
        // Sign-in is stored as signInTV, which afterTextChanged enables and disables, and it also
        // gets a click listener.
        target.signInTV = Utils.castView(view, R.id.sign_in, "field 'signInTV'", TextView.class);
        // Debouncing ignores a repeat tap that arrives before the listener re-enables, which helps
        // keep a fast double tap from sending two token requests.
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed through so onClick can branch on its id.
                target.onClick(v);
            }
        });
        // No field is set for this view, so its description names only the method.
        view = Utils.findRequiredView(source, R.id.forgot_password, "method 'onClick'");
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Like forgot-password, create-account only forwards clicks; onClick navigates to the
        // register screen for this id.
        view = Utils.findRequiredView(source, R.id.create_account, "method 'onClick'");
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Bindings are not released
    }
}
