/*
 * Wires WIFIImportActivity to its layout. It finds the address, progress, file-name and
 * file-progress views and stores them in the activity's fields. Clicks on the address, back and
 * help views all go to the activity's single onClick, which branches on view id. Each lookup is
 * required, so a missing id fails at bind time instead of leaving a null field.
 */
package com.pelranix.safedrm.ui.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelranix.safedrm.R;

public class WIFIImportActivity_ViewBinding implements Unbinder {

    public WIFIImportActivity_ViewBinding(final WIFIImportActivity target, View source) {
        // The description string goes into the exception ButterKnife throws when R.id.ip_address
        // is absent from the layout.
        View view = Utils.findRequiredView(source, R.id.ip_address, "field 'ipAddressTV' and method 'onClick'");
        target.ipAddressTV = Utils.castView(view, R.id.ip_address, "field 'ipAddressTV'", TextView.class);
        // DebouncingOnClickListener drops further clicks until its re-enable post has run on the
        // main thread, so a quick double tap gives one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ContentLoadingProgressBar.class);
        target.fileNameTV = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileNameTV'", TextView.class);
        target.fileProgressTV = Utils.findRequiredViewAsType(source, R.id.file_progress, "field 'fileProgressTV'", TextView.class);
        View view1 = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.help, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Does nothing; the fields and listeners stay attached to the views.
     */
    public void unbind() {
    }
}
