/*
 * A two-button confirmation dialog whose title and message are string resource ids passed in its
 * arguments. Clicks on the ok and cancel views reach onClick(View), which dismisses the dialog and
 * then calls the matching listener method.
 */
package com.pelranix.safedrm.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelranix.safedrm.R;

import app.util.AppUtils;

import app.base.BaseDialogFragment;

public class MultiChoiceDialog extends BaseDialogFragment {
    /**
     * Gives keys such as MultiChoiceDialog_EXTRA_TITLE, keeping them apart from other dialogs'
     * keys.
     */
    public static final String keyPrefix = MultiChoiceDialog.class.getSimpleName() + "_";
    public static final String titleKey = keyPrefix + "EXTRA_TITLE";
    public static final String contentKey = keyPrefix + "EXTRA_CONTENT";


    public TextView titleTV;
    public TextView contentTV;
    public TextView okTV;
    public TextView cancelTV;

    public interface ActionListener {
        void onOk();

        void onCancel();
    }

    public MultiChoiceDialog.ActionListener listener;

    @Override
    public Integer getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public Integer getWidth() {
        return Math.round(AppUtils.getScreenWidth() * 0.8f);
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.dialog_multi_choice;
    }

    @Override
    public Integer getThemeId() {
        return null;
    }

    /**
     * Unlike BottomDialog, null is accepted here and clears the listener.
     */
    public void setListener(MultiChoiceDialog.ActionListener listener) {
        this.listener = listener;
    }


    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Values are resource ids; a missing key shows R.string.unknown.
            int title = bundle.getInt(titleKey, R.string.unknown);
            int content = bundle.getInt(contentKey, R.string.unknown);
            titleTV.setText(title);
            contentTV.setText(content);
        }
    }


    public void onClick(View view) {
        // Dismissal comes first and does not depend on a listener; with no listener set, a click
        // only closes the dialog.
        dismiss();
        if (listener == null) return;
        switch (view.getId()) {
            case R.id.ok:
                listener.onOk();
                break;
            case R.id.cancel:
                listener.onCancel();
                break;
            default:
        }
    }
}
