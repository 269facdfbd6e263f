/*
 * Receives the server's lesson list for HomeFragment and stores it. On success with a known file
 * path, it parses that one file through LicenseVerifier into the fragment's paths LiveData, then
 * reloads the home lessons. A blank path shows an unknown-error toast after the save. A non-zero
 * code shows the server's message and saves nothing.
 */
package app.home.listener;

import android.text.TextUtils;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.ui.home.fragment.HomeFragment;
import com.pelranix.safedrm.ui.home.fragment.HomeFragment.LessonKeyLoader;

import com.pelranix.safedrm.data.http.dto.LessonDto;
import app.session.LicenseVerifier;
import app.ui.ToastHelper;
import androidx.lifecycle.Observer;

import java.util.ArrayList;

/**
 * 下载服务器的课程密钥成功，adapter刷新
 */
public class HomeKeyDownloadObserver implements Observer<BaseDto<ArrayList<LessonDto>>> {

    /**
     * Path of the file to parse after saving; a null or empty value skips parsing.
     */
    public final String filePath;
    /**
     * The loader that created this observer; only its fragment is used.
     */
    public final LessonKeyLoader parent;

    @Override
    public void onChanged(BaseDto<ArrayList<LessonDto>> baseDto) {
        if (baseDto.getCode() == 0) {
            ArrayList<LessonDto> lessons = baseDto.getData();
            // The save runs before the path check, so lessons are stored even on the blank-path
            // toast.
            parent.fragment.lessonViewModel.saveLessons(lessons);
            if (!TextUtils.isEmpty(filePath)) {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(filePath);
                LicenseVerifier.getInstance(parent.fragment.lessonViewModel).loadLessonsFromFiles(paths, HomeFragment.getPathsLiveData(parent.fragment));
                // The home lesson list is reloaded here, whereas the HomeFragment2 variant starts
                // observing imported lessons instead.
                HomeFragment.refreshLessons(parent.fragment);
            } else {
                ToastHelper.getInstance().showShortError(parent.fragment.getContext().getApplicationContext(), R.string.unknown);
            }
        } else {
            ToastHelper.getInstance().showShortError(parent.fragment.getContext().getApplicationContext(), baseDto.getMsg());
        }
    }

    public HomeKeyDownloadObserver(LessonKeyLoader lessonKeyLoader, String filePath) {
        this.parent = lessonKeyLoader;
        this.filePath = filePath;
    }
}
