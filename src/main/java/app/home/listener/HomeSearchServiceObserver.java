/*
 * On a successful lesson-list response, saves the lessons and binds SearchService to the
 * fragment's activity, using a new SearchServiceConnection created from the fragment. A failure
 * code shows the server's message and binds nothing.
 */
package app.home.listener;

import android.content.Context;
import android.content.Intent;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.service.SearchService;
import com.pelranix.safedrm.ui.home.fragment.HomeFragment;

import com.pelranix.safedrm.data.http.dto.LessonDto;
import app.session.AppLog;
import app.ui.ToastHelper;
import androidx.lifecycle.Observer;

import java.util.ArrayList;

public class HomeSearchServiceObserver implements Observer<BaseDto<ArrayList<LessonDto>>> {

    public final HomeFragment fragment;

    @Override
    public void onChanged(BaseDto<ArrayList<LessonDto>> arrayListBaseDto) {
        if (arrayListBaseDto.getCode() == 0) {
            AppLog.debug("arrayListBaseDto:" + arrayListBaseDto);
            fragment.lessonViewModel.saveLessons(arrayListBaseDto.getData());
            // Saving happens first, so the service is bound only after the lessons are stored.
            Intent intent = new Intent(fragment.getContext(), SearchService.class);
            // BIND_AUTO_CREATE creates the service if it is not already running. A new connection
            // object is built on every successful emission, so each one binds again.
            fragment.getActivity().bindService(
                    intent,
                    fragment.new SearchServiceConnection(),
                    Context.BIND_AUTO_CREATE
            );
        } else {
            ToastHelper.getInstance().showShortError(fragment.getContext().getApplicationContext(), arrayListBaseDto.getMsg());
        }
    }

    public HomeSearchServiceObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
