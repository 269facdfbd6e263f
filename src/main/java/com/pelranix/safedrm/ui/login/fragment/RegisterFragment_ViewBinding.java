/*
 * Binds the register layout to RegisterFragment. Watchers on the school id, user name and password
 * inputs call afterTextChanged on each change, while the email input is only looked up and stored,
 * with no watcher. The sign-up and back views both send debounced clicks to onClick(View), and
 * only sign-up is stored as a field, because afterTextChanged toggles it. A missing or mistyped
 * view makes the constructor throw before all the fragment's fields are set.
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

public class RegisterFragment_ViewBinding implements Unbinder {
    /**
     * One watcher per watched input; email has none, so typing an email never re-runs the enable
     * check.
     */
    public TextWatcher schoolIdTextWatcher;
    public TextWatcher userNameTextWatcher;
    public TextWatcher passwordTextWatcher;

    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
        View view;
        // findRequiredView throws an IllegalStateException whose message uses this description
        // when the id is missing.
        view = Utils.findRequiredView(source, R.id.input_school_id, "field 'schoolIdET' and method 'afterTextChanged'");
        target.schoolIdET = Utils.castView(view, R.id.input_school_id, "field 'schoolIdET'", EditText.class);
        schoolIdTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks that the changed text is an Editable
                Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class);
                // Every watched input triggers the same full check of all three inputs.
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
        view = Utils.findRequiredView(source, R.id.input_user_name, "field 'userNameET' and method 'afterTextChanged'");
        target.userNameET = Utils.castView(view, R.id.input_user_name, "field 'userNameET'", EditText.class);
        userNameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks that the changed text is an Editable
                Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class);
                // User name edits update the button state just as school id edits do.
                target.afterTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                
            }
        };
        ((TextView) view).addTextChangedListener(userNameTextWatcher);
        // findRequiredViewAsType does the lookup and the type check in one call, since no listener
        // needs the plain View here.
        target.emailET = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'emailET'", EditText.class);
        view = Utils.findRequiredView(source, R.id.input_password, "field 'passwordET' and method 'afterTextChanged'");
        target.passwordET = Utils.castView(view, R.id.input_password, "field 'passwordET'", EditText.class);
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks that the changed text is an Editable
                Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class);
                // Password edits complete the set of three inputs that decide whether sign-up is
                // enabled.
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
        view = Utils.findRequiredView(source, R.id.sign_up, "field 'signUpTV' and method 'onClick'");
        // Stored because afterTextChanged toggles its enabled state; its clicks reach the sign-up
        // branch of onClick.
        target.signUpTV = Utils.castView(view, R.id.sign_up, "field 'signUpTV'", TextView.class);
        // Debouncing ignores a repeat tap that arrives before the listener re-enables, which helps
        // keep a double tap from sending two register requests.
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Back needs no field; its click reaches the navigateUp branch of onClick.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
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
