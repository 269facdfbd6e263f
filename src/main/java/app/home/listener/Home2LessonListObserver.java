/*
 * Stores a server lesson list for HomeFragment2 when the response code is 0. Any other code is
 * ignored without a message, and no adapter is refreshed here.
 */
package app.home.listener;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.ui.home.fragment.HomeFragment2;

import com.pelranix.safedrm.data.http.dto.LessonDto;
import app.session.AppLog;
import androidx.lifecycle.Observer;

import java.util.ArrayList;

public class Home2LessonListObserver implements Observer<BaseDto<ArrayList<LessonDto>>> {
    public final HomeFragment2 fragment;

    @Override
    public void onChanged(BaseDto<ArrayList<LessonDto>> arrayListBaseDto) {
        if (arrayListBaseDto.getCode() == 0) {
            AppLog.debug("arrayListBaseDto:" + arrayListBaseDto);
            // The data goes to saveLessons exactly as returned, with no filtering or merging here.
            fragment.lessonViewModel.saveLessons(arrayListBaseDto.getData());
        }
    }

    public Home2LessonListObserver(HomeFragment2 fragment) {
        this.fragment = fragment;
    }
}
