/*
 * Binds each Lesson row with an authorization badge, the lesson name, the number of its local
 * files and their total size on disk. The files come from LessonRepository.getRecords on each
 * bind, and getFileLength adds up the lengths of those that still exist.
 */
package com.pelranix.safedrm.ui.home.adapter;

import android.text.TextUtils;
import android.text.format.Formatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelranix.safedrm.R;

import app.database.entity.Lesson;
import app.database.entity.LocalFile;
import app.viewmodel.LessonRepository;

import java.io.File;
import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<Lesson, BaseViewHolder> {

    public LessonRepository repository;

    public HomeAdapter(LessonRepository repository) {
        super(R.layout.item_home, null);
        this.repository = repository;
    }

    @Override
    public void convert(BaseViewHolder helper, Lesson item) {
        // A non-empty key hides the badge; an empty or null key shows it as a red unauthorized
        // label.
        if (!TextUtils.isEmpty(item.key)) {
            helper.setGone(R.id.authorize_state, Boolean.TRUE);
        } else {
            helper.setGone(R.id.authorize_state, Boolean.FALSE)
                    .setText(R.id.authorize_state, R.string.unauthorized)
                    .setTextColor(R.id.authorize_state, getContext().getResources().getColor(R.color.red))
                    .setBackgroundResource(R.id.authorize_state, R.drawable.shape_rect_round_red_20);
        }
        long lessonId = item.lessonId;
        // With no repository, files is null, which shows a count of 0 and a size of 0.
        List<LocalFile> files = this.repository != null ? this.repository.getRecords(lessonId) : null;
        helper.setText(R.id.lesson_name, item.lessonName)
                .setText(R.id.video_count, getContext().getString(R.string.file_count_format, files == null ? 0 : files.size()))
                .setText(R.id.video_size, Formatter.formatFileSize(getContext(), getFileLength(files)));
    }

    private long getFileLength(List<LocalFile> files) {
        long length = 0;
        if (files != null) {
            for (LocalFile file : files) {
                File record = new File(file.path);
                // Missing files add nothing; for example, records of 2 MB and 3 MB where the
                // second file was deleted total 2 MB.
                if (record.exists()) {
                    length += record.length();
                }
            }
        }
        return length;
    }
}
