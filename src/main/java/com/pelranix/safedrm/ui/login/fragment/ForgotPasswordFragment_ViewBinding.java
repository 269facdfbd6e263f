/*
 * Wires the forgot-password layout to ForgotPasswordFragment: each required view is looked up by
 * id, stored in the fragment's public field, and given a listener. Both text watchers call the
 * fragment's afterTextChanged on every edit, and the reset view forwards debounced clicks to
 * onClick. All wiring happens in the constructor, so the fragment's fields are set once it
 * returns, and the watchers stay referenced from this object.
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

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
    public TextWatcher emailTextWatcher;
    public TextWatcher schoolIdTextWatcher;

    /**
     * source is the inflated root view; findRequiredView throws an IllegalStateException naming
     * the field when an id is missing, and castView does the same when the view has the wrong
     * type.
     */
    public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.input_email, "field 'emailET' and method 'afterTextChanged'");
        target.emailET = Utils.castView(view, R.id.input_email, "field 'emailET'", EditText.class);
        // The work happens in onTextChanged rather than afterTextChanged, so the button state
        // updates during each change; the other two callbacks stay empty.
        emailTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks that the changed text is an Editable
                Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class);
                // The fragment re-checks both inputs, not only this one.
                target.afterTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                
            }
        };
        ((TextView) view).addTextChangedListener(emailTextWatcher);
        view = Utils.findRequiredView(source, R.id.input_school_id, "field 'schoolIdET' and method 'afterTextChanged'");
        target.schoolIdET = Utils.castView(view, R.id.input_school_id, "field 'schoolIdET'", EditText.class);
        schoolIdTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks that the changed text is an Editable
                Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class);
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
        view = Utils.findRequiredView(source, R.id.reset_password, "field 'resetPasswordTV' and method 'onClick'");
        // Stored as a field because afterTextChanged enables and disables it.
        target.resetPasswordTV = Utils.castView(view, R.id.reset_password, "field 'resetPasswordTV'", TextView.class);
        // The debouncing listener ignores a repeat tap that arrives before it re-enables, which
        // helps keep a quick double tap from starting two reset requests.
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Bindings are not released
    }
}
