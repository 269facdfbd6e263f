/*
 * A bottom-anchored dialog that lists strings passed in its arguments and reports which one was
 * tapped. initViews() refills the shared items list, which the adapter already wraps, from the
 * arguments. It shows the cancel row only when the cancel flag is set. Tapping an item or cancel
 * notifies the listener, if one is set, and then dismisses the dialog.
 */
package com.pelranix.safedrm.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelranix.safedrm.R;

import app.util.AppUtils;
import app.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog extends BaseDialogFragment {
    public RecyclerView recyclerView;
    public TextView cancelTV;

    public ItemListener listener;

    public class ItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ItemAdapter(List<String> data) {
            super(R.layout.item_dialog_bottom, data);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            // The divider is hidden only on the last row: with three items, positions 0 and 1 show
            // it and position 2 does not.
            helper.setText(R.id.msg, item).setVisible(R.id.line, items.size() - 1 != helper.getAdapterPosition());
        }
    }

    /**
     * The adapter holds this same list, so clearing and refilling it changes what the adapter
     * shows.
     */
    public final ArrayList<String> items = new ArrayList<>();

    public final ItemAdapter adapter = new ItemAdapter(items);

    public interface ItemListener {
        /**
         * 菜单项被选择
         *
         * @param position 选择项索引
         */
        void onItemSelected(int position);

        void onCancel();
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.dialog_bottom;
    }

    @Override
    public Integer getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public Integer getWidth() {
        // Width is AppUtils.getScreenWidth() × 0.9, rounded. For example, 1080 gives 972.
        return Math.round(AppUtils.getScreenWidth() * 0.9f);
    }

    @Override
    public Integer getThemeId() {
        return R.style.slide_bottom_dialog;
    }

    public void setListener(ItemListener listener) {
        // A null argument is ignored, keeping whatever listener was set before.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void initViews() {
        boolean cancel = getArguments().getBoolean("BottomDialog_EXTRA_IS_SHOW_CANCEL");
        // Clearing first keeps items from an earlier initViews() call from being listed twice.
        if (items.size() > 0)
            items.clear();
        items.addAll(getArguments().getStringArrayList("BottomDialog_EXTRA_SHOW_MSG"));
        cancelTV.setVisibility(cancel ? View.VISIBLE : View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position equals the index in the argument string list, since items
                // is filled from it in order.
                if (listener != null)
                    listener.onItemSelected(position);
                BottomDialog.this.dismiss();
            }
        });
    }

    public void onClick() {
        if (listener != null)
            listener.onCancel();
        dismiss();
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = requireDialog().getWindow();
        // Done after super.onStart(), once the dialog window exists, so the dialog sits at the
        // bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
    }
}
