/*
 * Binds the views of the HomeFragment2 layout into the fragment's fields and routes their events.
 * The edit checkbox goes to onCheckedChanged, and the check-all, delete and add views go to
 * onClick through debouncing click listeners. Every lookup is required, so a layout missing one of
 * these ids fails while this binding is constructed. It also loads the import menu labels from a
 * string array resource. unbind does nothing, so the fields and listeners stay in place.
 */
package com.pelranix.safedrm.ui.home.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelranix.safedrm.R;

public class HomeFragment2_ViewBinding implements Unbinder
{
    public HomeFragment2_ViewBinding(HomeFragment2 target, View view)
    {
        // The description string appears only in the exception raised when the view is missing.
        View editView = Utils.findRequiredView(view, R.id.edit, "field 'editCB' and method 'onCheckedChanged'");
        target.editCB = Utils.castView(editView, R.id.edit, "field 'editCB'", CheckBox.class);
        ((CompoundButton) editView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                target.onCheckedChanged(isChecked);
            }
        });

        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.editContainer = Utils.findRequiredView(view, R.id.edit_container, "field 'editContainer'");
        View checkAllView = Utils.findRequiredView(view, R.id.check_all, "field 'checkAllTV' and method 'onClick'");
        target.checkAllTV = Utils.castView(checkAllView, R.id.check_all, "field 'checkAllTV'", TextView.class);
        // Debouncing suppresses rapid repeat clicks, so a quick double tap runs onClick only once.
        checkAllView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });

        View view1 = Utils.findRequiredView(view, R.id.delete, "method 'onClick'");
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });

        View view2 = Utils.findRequiredView(view, R.id.add, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });

        Resources resources = view.getContext().getResources();
        // Labels for the menu that the add branch of onClick builds.
        target.importFileTypes = resources.getStringArray(R.array.import_type_name);
    }

    @Override
    public void unbind()
    {
    }
}
