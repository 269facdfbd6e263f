/*
 * Connects a BottomDialog to its inflated layout. It fills the recycler and cancel fields from
 * views found by id, failing if either is missing, and routes debounced clicks on the cancel view
 * to BottomDialog.onClick(). unbind() does nothing, so the fields keep their views.
 */
package com.pelranix.safedrm.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelranix.safedrm.R;

public class BottomDialog_ViewBinding implements Unbinder {
    public BottomDialog_ViewBinding(BottomDialog target, View view) {
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recyclerView'", RecyclerView.class);

        View view2 = Utils.findRequiredView(view, R.id.cancel, "field 'cancelTV' and method 'onClick'");
        target.cancelTV = Utils.castView(view2, R.id.cancel, "field 'cancelTV'", TextView.class);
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
