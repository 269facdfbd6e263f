/*
 * Connects a MultiChoiceDialog to its inflated layout. It fills the title, content, ok and cancel
 * fields from views found by id, failing if any is missing. Both buttons get a debounced click
 * listener that passes on the clicked view, so MultiChoiceDialog.onClick() can tell them apart by
 * id. unbind() does nothing.
 */
package com.pelranix.safedrm.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelranix.safedrm.R;

public class MultiChoiceDialog_ViewBinding implements Unbinder {
    public MultiChoiceDialog_ViewBinding(MultiChoiceDialog target, View view) {
        target.titleTV = Utils.findRequiredViewAsType(view, R.id.title, "field 'titleTV'", TextView.class);
        target.contentTV = Utils.findRequiredViewAsType(view, R.id.content, "field 'contentTV'", TextView.class);

        View view2 = Utils.findRequiredView(view, R.id.ok, "field 'okTV' and method 'onClick'");
        target.okTV = Utils.castView(view2, R.id.ok, "field 'okTV'", TextView.class);
        // Debouncing keeps a quick double tap from calling onClick() twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view3 = Utils.findRequiredView(view, R.id.cancel, "field 'cancelTV' and method 'onClick'");
        target.cancelTV = Utils.castView(view3, R.id.cancel, "field 'cancelTV'", TextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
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
