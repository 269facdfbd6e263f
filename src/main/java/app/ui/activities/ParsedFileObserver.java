package app.ui.activities;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.ui.home.activity.WIFIImportActivity;

import app.database.entity.Lesson;
import app.session.AppLog;
import app.ui.ToastHelper;
import d.m.r;
import d.v.w;

import java.io.File;
import java.util.ArrayList;

public class ParsedFileObserver implements r<ArrayList<Lesson>> {
    public final WIFIImportActivity activity;
    public final File file;

    @Override
    public void onChanged(ArrayList<Lesson> lessons) {
        AppLog.debug("解析文件完成");
        // An empty list means no lesson came out of the file; the file is deleted and the delete
        // result is ignored.
        if (lessons.size() == 0) {// 文件没有解析成功
            ToastHelper.getInstance().showShortError(activity.getApplicationContext(), R.string.import_fail_un_auth);

            file.delete();// 导入失败就删除此文件
        } else {
            // Each parsed lesson gets its own import request and its own result toast.
            for (Lesson lesson : lessons) {
                activity.fileViewModel.importLesson(lesson.lessonId, w.a(activity.getApplicationContext()))
                        .observe(activity, new ImportResultObserver(this));
            }
        }
    }

    public ParsedFileObserver(WIFIImportActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }
}
