/*
 * Binds ChangePasswordActivity. It assigns the three password inputs, the confirmation container,
 * the save button and the title text to the target. Each input gets a TextWatcher that calls the
 * target's no-argument afterTextChanged. Save and back are wired to the target's onClick through
 * debouncing listeners. afterTextChanged reads every one of these fields, and the watchers fire
 * only on text edits, so all fields are set before any watcher can run.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {

    /**
     * One watcher per input, each kept in a field so the instance stays reachable.
     */
    public TextWatcher oldPasswordWatcher;
    public TextWatcher newPasswordWatcher;
    public TextWatcher confirmPasswordWatcher;

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View view) {
        View view2 = Utils.findRequiredView(view, R.id.input_old_password, "field 'oldPasswordET' and method 'afterTextChanged'");
        target.oldPasswordET = Utils.castView(view2, R.id.input_old_password, "field 'oldPasswordET'", EditText.class);

        oldPasswordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cast only checks that the text is an Editable; castParam throws otherwise.
                // The result is not passed on, because the target recomputes its state from all
                // three inputs.
                Editable editable = Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class);
                target.afterTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view2).addTextChangedListener(oldPasswordWatcher);
        view2 = Utils.findRequiredView(view, R.id.input_new_password, "field 'newPasswordET' and method 'afterTextChanged'");
        target.newPasswordET = Utils.castView(view2, R.id.input_new_password, "field 'newPasswordET'", EditText.class);

        newPasswordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class);
                // Edits to the new password can show or hide the confirmation container, through
                // the target's recomputation.
                target.afterTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view2).addTextChangedListener(newPasswordWatcher);

        view2 = Utils.findRequiredView(view, R.id.input_confirm_password, "field 'confirmPasswordET' and method 'afterTextChanged'");
        target.confirmPasswordET = Utils.castView(view2, R.id.input_confirm_password, "field 'confirmPasswordET'", EditText.class);

        confirmPasswordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class);
                // Confirmation edits only change whether save is enabled, because visibility
                // depends on the old and new passwords alone.
                target.afterTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view2).addTextChangedListener(confirmPasswordWatcher);
        // Bound as a plain View because the target only changes its visibility.
        target.confirmPasswordContainer = Utils.findRequiredView(view, R.id.confirm_password_container, "field 'confirmPasswordContainer'");
        // Save is both a field and a click target. The field lets afterTextChanged enable or
        // disable it, and a disabled view delivers no clicks to onClick.
        view2 = Utils.findRequiredView(view, R.id.save, "field 'saveTV' and method 'onClick'");
        target.saveTV = Utils.castView(view2, R.id.save, "field 'saveTV'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title is read only by afterTextChanged, so it just needs to be set before the first
        // edit.
        target.changePasswordNameTV = Utils.findRequiredViewAsType(view, R.id.change_password_name, "field 'changePasswordNameTV'", TextView.class);
        // Back is click-only; onClick finishes the activity for it.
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
