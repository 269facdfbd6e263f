/*
 * Shows LocalFile rows with a type icon, a name and a size, and keeps a selection map keyed by
 * file path for edit mode. selectAll, toggleSelection and setEditMode change that state and then
 * trigger a rebind. On each bind, convert reads editMode and the map to set the check icon and the
 * row's selected state.
 */
package com.pelranix.safedrm.ui.home.adapter;

import android.text.format.Formatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelranix.safedrm.R;

import app.database.entity.LocalFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FilesAdapter extends BaseQuickAdapter<LocalFile, BaseViewHolder> {

    // 选中 item
    public HashMap<String, Boolean> selectedMap = new HashMap<>();

    public boolean editMode = false;

    public FilesAdapter() {
        super(R.layout.item_file, null);
    }

    @Override
    public void convert(BaseViewHolder helper, LocalFile item) {
        // Paths ending in .pdf or .pdfx get the PDF icon; every other path, including an uppercase
        // .PDF, gets the other icon.
        int iconId = (item.path.endsWith(".pdf") || item.path.endsWith(".pdfx")) ? R.mipmap.pdflogoic_01 : R.mipmap.veplogoic_01;
        helper.setImageResource(R.id.file_type_icon, iconId);

        final File file = new File(item.path);

        Boolean isSelected = selectedMap.get(item.path);

        // When the file is gone from disk, the stored fileName and a size of 0 are shown; a path
        // missing from selectedMap counts as unselected.
        helper.setGone(R.id.check_icon, !editMode)
                .setText(R.id.file_name, file.exists() ? file.getName() : item.fileName)
                .setText(R.id.file_size, Formatter.formatFileSize(getContext(), file.exists() ? file.length() : 0))
                .itemView.setSelected(isSelected == null ? false : isSelected);
    }

    /**
     * 设置全部选中状态
     *
     * @param isCheck 是否选中
     */
    public void selectAll(boolean isCheck) {
        for (int i = 0; i < getData().size(); i++) {
            selectedMap.put(getData().get(i).path, isCheck);
        }
        notifyDataSetChanged();
    }

    /**
     * 切换指定文件的选中状态
     *
     * @param fileId 文件路径
     */
    public void toggleSelection(String fileId) {
        Boolean selected = selectedMap.get(fileId);
        // A missing entry becomes true, so the first toggle of any path selects it.
        selectedMap.put(fileId, (selected == null) || !selected);

        int position = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).path.equals(fileId)) {
                position = i;
                break;
            }
        }
        // If no row has this path, position stays 0 and row 0 is refreshed.
        notifyItemChanged(position);
    }

    /**
     * 获取文件路径与选中状态的对应表
     */
    public HashMap<String, Boolean> getSelectedMap() {
        return selectedMap;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isAllSelected() {
        // 已选择的data
        int count = 0;
        for (Map.Entry<String, Boolean> entry : this.selectedMap.entrySet()) {
            if (entry.getValue().booleanValue()) {
                count++;
            }
        }
        // Counts true values against the row count, so entries for paths no longer in the data
        // still count. For example, 3 rows after selectAll(true) give 3 and true, and one toggle
        // then gives 2 and false.
        return count == getData().size() ? Boolean.TRUE : Boolean.FALSE;
    }
}
