/*
 * Binds ActivationCodeActivity to its layout. It finds the OK button, the code input and the back
 * button by id, stores the first two in the target's fields, and routes OK and back taps to the
 * target's onClick through debouncing listeners. A TextWatcher on the input forwards each edit to
 * the target's afterTextChanged, which turns the OK button on or off.
 */
package com.pelranix.safedrm.ui.setting.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelranix.safedrm.R;

public class ActivationCodeActivity_ViewBinding implements Unbinder {

    /**
     * Held in a field so the same watcher instance stays reachable after it is added to the input.
     */
    public TextWatcher activateTextWatcher;

    public ActivationCodeActivity_ViewBinding(ActivationCodeActivity target, View view) {
        View view2 = Utils.findRequiredView(view, R.id.ok, "field 'okTV' and method 'onClick'");
        target.okTV = Utils.castView(view2, R.id.ok, "field 'okTV'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view2 = Utils.findRequiredView(view, R.id.input_activate, "field 'activateET' and method 'afterTextChanged'");
        target.activateET = Utils.castView(view2, R.id.input_activate, "field 'activateET'", EditText.class);

        activateTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher reacts in onTextChanged rather than afterTextChanged. The text is
                // cast to Editable, and castParam throws if it is some other type. The target then
                // receives the text with the change already applied.
                Editable editable = Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class);
                target.afterTextChanged(editable);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view2).addTextChangedListener(activateTextWatcher);
        // The back button is bound for clicks only; no field keeps it.
        view2 = Utils.findRequiredView(view, R.id.back, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
