/*
 * Handles a tap on a file row in HomeFragment2. In edit mode the tap only toggles that file's
 * selection and syncs the select-all label. Otherwise the file must still exist on disk, and its
 * lesson must exist with a non-empty key; then a PDF or video viewer opens. For a video, when no
 * watermark record exists or offline play is off, a fresh lesson key is fetched for this device
 * and VideoKeyObserver takes over. Before a viewer opens, the lesson settings are checked: if none
 * are cached, the intent goes to loadLessonSettings instead of being started here.
 */
package app.home.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelranix.safedrm.R;
import com.pelranix.safedrm.ui.home.activity.PdfViewActivity;
import com.pelranix.safedrm.ui.home.activity.VideoPlayActivity;
import com.pelranix.safedrm.ui.home.fragment.HomeFragment2;

import app.database.entity.LocalFile;
import app.database.entity.Lesson;
import app.database.entity.Watermark;
import app.session.AppLog;
import app.ui.ToastHelper;
import app.util.AppUtils;

import java.io.File;

public class Home2ItemClickListener implements OnItemClickListener {

    public final HomeFragment2 fragment;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Edit mode decides everything; a tapped file is never opened while editing.
        if (fragment.filesAdapter.isEditMode()) {// 编辑模式点击文件
            // 添加或移除选中项
            fragment.filesAdapter.toggleSelection(fragment.filesAdapter.getData().get(position).path);
            // 根据是否全选更新全选文本的状态
            fragment.checkAllTV.setSelected(fragment.filesAdapter.isAllSelected());
        } else {
            LocalFile clicked = fragment.filesAdapter.getItem(position);
            File file = new File(clicked.path);
            // A missing file is removed both from the stored records and from the adapter. The row
            // disappears, so a later tap cannot reach it again.
            if (!file.exists()) {
                ToastHelper.getInstance().showShortError(fragment.getContext().getApplicationContext(), R.string.file_not_found);
                fragment.fileViewModel.deleteRecordArray(new LocalFile[]{clicked});
                fragment.filesAdapter.remove(position);
            } else {
                Lesson lesson = fragment.lessonViewModel.getLesson(clicked.lessonId);

                // A lesson with no stored key counts as unauthorized. Nothing opens, and no key is
                // fetched on this path.
                if (lesson == null || TextUtils.isEmpty(lesson.key)) {
                    ToastHelper.getInstance().showShortError(fragment.getContext().getApplicationContext(), R.string.unauthorized);
                    return;
                }

                // Only the path suffix picks the viewer: names ending in .pdf or .pdfx go to the
                // PDF screen, and every other name is treated as video.
                if (clicked.path.endsWith(".pdf") || clicked.path.endsWith(".pdfx")) {
                    // For a PDF, lesson.size must be positive. A lesson with size 0 skips this
                    // block and reaches the unauthorized toast below.
                    if (lesson.size > 0) {
                        Intent intent = new Intent(fragment.getContext(), PdfViewActivity.class);

                        intent.putExtra("PdfViewActivity_EXTRA_LOCAL_FILE_INFO", clicked);
                        intent.putExtra("PdfViewActivity_EXTRA_LESSON_INFO", lesson);

                        // When settings are not cached, the viewer starts only through
                        // loadLessonSettings. When they are cached, the viewer starts at once and
                        // the settings are still reloaded, with a null intent.
                        if (fragment.lessonSettingsViewModel.getSettings(lesson.lessonId) == null) {
                            fragment.loadLessonSettings(lesson.lessonId, intent);
                        } else {
                            fragment.startActivity(intent);// 打开pdf播放
                            fragment.loadLessonSettings(lesson.lessonId, null);
                        }
                        // Returning here leaves the toast below for the size-0 case only.
                        return;
                    }
                    ToastHelper.getInstance().showShortError(fragment.getContext().getApplicationContext(), R.string.unauthorized);
                } else {
                    Watermark sets = fragment.watermarkViewModel.getWatermark();
                    // A missing watermark record is treated the same as offline play being off, so
                    // with no record every video goes through the online key fetch.
                    if (sets == null || sets.allowPlayVideoOffline == 0) {// 如果不允许离线观看则在线观看
                        AppLog.debug("不允许离线观看");
                        long lessonId = lesson.lessonId;
                        fragment.importViewModel.fetchLessonKey(lessonId, AppUtils.getDeviceId(fragment.getContext().getApplicationContext()))
                                .observe(fragment, new VideoKeyObserver(fragment, lessonId, clicked));
                    } else {// 正常播放本地视频
                        Intent intent = new Intent(fragment.getContext(), VideoPlayActivity.class);
                        intent.putExtra("VideoPlayActivity_EXTRA_LOCAL_FILE_INFO", clicked);

                        // This is the same settings gate as in the PDF branch: the intent is
                        // started either by loadLessonSettings or by the next line, never by both.
                        if (fragment.lessonSettingsViewModel.getSettings(lesson.lessonId) == null) {
                            fragment.loadLessonSettings(lesson.lessonId, intent);
                            return;
                        }

                        fragment.startActivity(intent);// 打开视频播放
                        fragment.loadLessonSettings(lesson.lessonId, null);

                    }
                }
            }
        }
    }

    public Home2ItemClickListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }
}
