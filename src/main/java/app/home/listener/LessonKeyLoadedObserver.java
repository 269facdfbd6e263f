/*
 * Stores a single lesson key fetched from the server under lessonId. It then either opens the
 * files screen for that lesson or reloads the whole home list, depending on openFiles.
 */
package app.home.listener;

import android.content.Intent;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.SingleLessonKeyDto;
import com.pelranix.safedrm.ui.home.activity.FilesActivity;
import com.pelranix.safedrm.ui.home.fragment.HomeFragment;

import androidx.lifecycle.Observer;

public class LessonKeyLoadedObserver implements Observer<BaseDto<SingleLessonKeyDto>> {
    /**
     * True opens FilesActivity after the key is stored; false only refreshes the home list.
     */
    public final boolean openFiles;
    /**
     * The lesson the key belongs to; it is also sent as the files screen extra.
     */
    public final long lessonId;
    public final HomeFragment fragment;

    @Override
    public void onChanged(BaseDto<SingleLessonKeyDto> lessonKeyDto) {
        // Non-zero codes are dropped with no message. As in PlayerKeyObserver, null data on code 0
        // counts as an empty key.
        if (lessonKeyDto.getCode() == 0) {
            SingleLessonKeyDto singleLessonKeyDto = lessonKeyDto.getData();
            String key = singleLessonKeyDto != null ? singleLessonKeyDto.getEncryptionKey() : "";
            // updateLessonKey is called even with an empty key, and the files screen still opens
            // afterwards; nothing here requires the key to be non-empty.
            fragment.lessonViewModel.updateLessonKey(lessonId, key);
            if (openFiles) {
                Intent intent = new Intent(fragment.getContext(), FilesActivity.class);
                intent.putExtra("FilesActivity_EXTRA_LESSON_ID", lessonId);
                // This uses request code 1005, the same one HomeItemClickListener uses when it
                // opens the files screen directly.
                fragment.startActivityForResult(intent, 1005);
            } else {
                // All lessons are read again from the view model rather than updating a single
                // row.
                fragment.homeAdapter.setNewData(fragment.lessonViewModel.getAllLessons());// 内部更新使用新数据然后刷新
            }
        }
    }

    public LessonKeyLoadedObserver(HomeFragment fragment, long lessonId, boolean openFiles) {
        this.fragment = fragment;
        this.lessonId = lessonId;
        this.openFiles = openFiles;
    }
}
