package app.home.listener;

import android.text.TextUtils;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.ui.home.fragment.HomeFragment2;
import com.pelranix.safedrm.ui.home.fragment.HomeFragment2.Home2LessonKeyLoader;

import app.database.entity.Lesson;
import app.session.LicenseVerifier;
import app.ui.ToastHelper;
import d.m.r;

import java.util.ArrayList;

/**
 * 下载服务器的课程密钥成功，adapter刷新
 */
public class Home2KeyDownloadObserver implements r<BaseDto<ArrayList<Lesson>>> {

    public final String filePath;
    public final Home2LessonKeyLoader parent;

    @Override
    public void onChanged(BaseDto<ArrayList<Lesson>> baseDto) {
        // On code 0 lessons are saved even when filePath is empty; an empty path then only gets
        // the unknown toast.
        if (baseDto.getCode() == 0) {
            ArrayList<Lesson> lessons = baseDto.getData();
            parent.fragment.lessonViewModel.saveLessons(lessons);
            if (!TextUtils.isEmpty(filePath)) {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(filePath);
                // The single path is parsed into the fragment's own paths data, then imported
                // lessons are observed.
                LicenseVerifier.getInstance(parent.fragment.lessonViewModel).loadLessonsFromFiles(paths, HomeFragment2.getPathsLiveData(parent.fragment));
                HomeFragment2.observeImportedLessons(parent.fragment);
            } else {
                ToastHelper.getInstance().showShortError(parent.fragment.o().getApplicationContext(), R.string.unknown);
            }
        } else {
            // Non-zero codes show the server message and save nothing.
            ToastHelper.getInstance().showShortError(parent.fragment.o().getApplicationContext(), baseDto.getMsg());
        }
    }

    public Home2KeyDownloadObserver(Home2LessonKeyLoader lessonKeyLoader, String filePath) {
        this.parent = lessonKeyLoader;
        this.filePath = filePath;
    }
}
