/*
 * Binds the refresh layout and list of the HomeFragment layout into its fields, sends clicks on
 * the add view to the no-argument onClick through a debouncing listener, and loads the import menu
 * labels from a string array. Missing views fail while the binding is constructed, and unbind does
 * nothing.
 */
package com.pelranix.safedrm.ui.home.fragment;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelranix.safedrm.R;

public class HomeFragment_ViewBinding implements Unbinder
{
    public HomeFragment_ViewBinding(HomeFragment target, View view)
    {
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);

        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recyclerView'", RecyclerView.class);

        View view1 = Utils.findRequiredView(view, R.id.add, "method 'onClick'");
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // onClick takes no view because add is the only clickable view bound here.
                target.onClick();
            }
        });

        Resources resources = view.getContext().getResources();
        target.importFileTypes = resources.getStringArray(R.array.import_type_name);
    }

    @Override
    public void unbind()
    {
    }
}
