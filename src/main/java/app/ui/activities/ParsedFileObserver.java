/*
 * Receives the lessons parsed from one imported file. An empty list shows an unauthorized-import
 * toast and deletes the file. Otherwise it sets RESULT_OK on the activity and fetches a key for
 * each lesson, and each fetch reports through its own ImportResultObserver.
 */
package app.ui.activities;

import android.app.Activity;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.ui.home.activity.WIFIImportActivity;

import app.database.entity.Lesson;
import app.session.AppLog;
import app.ui.ToastHelper;
import androidx.lifecycle.Observer;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class ParsedFileObserver implements Observer<ArrayList<Lesson>> {
    public final WIFIImportActivity activity;
    public final File file;

    @Override
    public void onChanged(ArrayList<Lesson> lessons) {
        AppLog.debug("解析文件完成");
        if (lessons.size() == 0) {// 文件没有解析成功
            ToastHelper.getInstance().showShortError(activity.getApplicationContext(), R.string.import_fail_un_auth);

            // The file is deleted only in the empty case; a file that yielded lessons stays on
            // disk.
            file.delete();// 导入失败就删除此文件
        } else {
            // A file was imported: the home list reloads on RESULT_OK (request 1011).
            activity.setResult(Activity.RESULT_OK);
            // Each lesson gets one request and one toast: a file with three lessons leads to three
            // fetches and three toasts.
            for (Lesson lesson : lessons) {
                activity.viewModel.fetchLessonKey(lesson.lessonId, AppUtils.getDeviceId(activity.getApplicationContext()))
                        .observe(activity, new ImportResultObserver(this));
            }
        }
    }

    public ParsedFileObserver(WIFIImportActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }
}
