package app.home.listener;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.ui.home.fragment.HomeFragment2;

import app.database.entity.Lesson;
import app.session.AppLog;
import d.m.r;

import java.util.ArrayList;

/**
 * Only code 0 saves lessons; errors are dropped with no message, and the adapter is not refreshed
 * here.
 */
public class Home2LessonListObserver implements r<BaseDto<ArrayList<Lesson>>> {
    public final HomeFragment2 fragment;

    @Override
    public void onChanged(BaseDto<ArrayList<Lesson>> arrayListBaseDto) {
        if (arrayListBaseDto.getCode() == 0) {
            AppLog.debug("arrayListBaseDto:" + arrayListBaseDto);
            fragment.lessonViewModel.saveLessons(arrayListBaseDto.getData());
        }
    }

    public Home2LessonListObserver(HomeFragment2 fragment) {
        this.fragment = fragment;
    }
}
