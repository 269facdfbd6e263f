/*
 * Handles taps on FilesActivity's file list. In edit mode a tap toggles the item's selection by
 * its path and updates the select-all view. Otherwise the tap opens VideoPlayActivity with the
 * tapped LocalFile.
 */
package app.ui.activities;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelranix.safedrm.ui.home.activity.FilesActivity;
import com.pelranix.safedrm.ui.home.activity.VideoPlayActivity;

import app.database.entity.LocalFile;

public class FilesItemClickListener implements OnItemClickListener {

    public final FilesActivity activity;

    public FilesItemClickListener(FilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (activity.adapter.isEditMode()) {
            String path = activity.adapter.getData().get(position).path;
            activity.adapter.toggleSelection(path);
            // Keeps the select-all control's selected state in step with the adapter after every
            // toggle.
            activity.checkAllTV.setSelected(activity.adapter.isAllSelected());
        } else {
            LocalFile data = activity.adapter.getItem(position);

            Intent intent = new Intent(activity, VideoPlayActivity.class);

            // The LocalFile travels as an Intent extra under this exact key, and VideoPlayActivity
            // has to read it back with the same string.
            intent.putExtra("VideoPlayActivity_EXTRA_LOCAL_FILE_INFO", data);
            activity.startActivity(intent);
        }
    }
}
