/*
 * Connects a TipsDialog to its inflated layout. It fills the title, content and ok fields from
 * views found by id, failing if any is missing, and routes debounced clicks on the ok view to
 * TipsDialog.onClick(). unbind() does nothing, so the fields keep their views.
 */
package com.pelranix.safedrm.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelranix.safedrm.R;

public class TipsDialog_ViewBinding implements Unbinder {
    public TipsDialog_ViewBinding(TipsDialog target, View view) {
        target.titleTV = Utils.findRequiredViewAsType(view, R.id.title, "field 'titleTV'", TextView.class);
        target.contentTV = Utils.findRequiredViewAsType(view, R.id.content, "field 'contentTV'", TextView.class);

        View view2 = Utils.findRequiredView(view, R.id.ok, "field 'okTV' and method 'onClick'");
        target.okTV = Utils.castView(view2, R.id.ok, "field 'okTV'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {

    }
}
