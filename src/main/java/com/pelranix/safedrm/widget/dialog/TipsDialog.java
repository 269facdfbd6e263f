/*
 * A one-button notice dialog whose title, message and button label come as string resource ids in
 * its arguments. initViews() sets those texts and hands the content view's layout passes, along
 * with a max-lines value, to a ContentHeightListener. Tapping the button calls the optional
 * listener and then dismisses the dialog. setContent() can replace the message afterwards.
 */
package com.pelranix.safedrm.widget.dialog;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelranix.safedrm.R;

import app.util.AppUtils;

import app.base.BaseDialogFragment;
import app.ui.tips.ContentHeightListener;

public class TipsDialog extends BaseDialogFragment {
    public static final String keyPrefix = TipsDialog.class.getSimpleName() + "_";
    public static final String titleKey = keyPrefix + "EXTRA_TITLE";
    public static final String contentKey = keyPrefix + "EXTRA_CONTENT";
    public static final String buttonKey = keyPrefix + "EXTRA_BUTTON_NAME";
    public static final String maxLinesKey = keyPrefix + "EXTRA_MAX_LINE";




    public TextView titleTV;
    public TextView contentTV;
    public TextView okTV;

    public interface ConfirmListener {
        /**
         * 按钮被选择
         */
        void onConfirm();
    }

    public ConfirmListener listener;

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
        return R.layout.dialog_tips;
    }

    @Override
    public Integer getThemeId() {
        return R.style.custom_dialog;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }


    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int title = bundle.getInt(titleKey, R.string.unknown);
            int content = bundle.getInt(contentKey, R.string.unknown);
            // Missing keys fall back to R.string.unknown for title and content, R.string.ok for
            // the button, and 0 for max lines.
            int btn = bundle.getInt(buttonKey, R.string.ok);
            int maxlines = bundle.getInt(maxLinesKey, 0);
            titleTV.setText(title);
            contentTV.setText(content);
            okTV.setText(btn);
            // Registered as a global layout listener so it runs after the content text has been
            // laid out.
            contentTV.getViewTreeObserver().addOnGlobalLayoutListener(new ContentHeightListener(this, maxlines));
        }
    }


    public void onClick() {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public void setContent(String text) {
        // Equal text is skipped, which avoids a needless setText and the relayout it would
        // trigger.
        if (text.equals(contentTV.getText().toString())) return;
        contentTV.setText(text);
    }
}
