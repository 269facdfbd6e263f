/*
 * Handles a lesson-key response for HomeFragment. It always ends a running pull-to-refresh
 * spinner. Only on code 0 does it apply the returned keys and refresh the adapter; a failure code
 * changes no data and shows no message.
 */
package app.home.listener;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.LessonKeyDto;
import com.pelranix.safedrm.ui.home.fragment.HomeFragment;

import androidx.lifecycle.Observer;

public class HomeLessonKeyObserver implements Observer<BaseDto<LessonKeyDto>> {
    public final HomeFragment fragment;

    @Override
    public void onChanged(BaseDto<LessonKeyDto> lessonKeyDto) {
        // The spinner stops before the code check, so a failed request still clears it.
        if (fragment.refreshLayout != null && fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);// 还原现成原始状态
        }
        if (lessonKeyDto.getCode() == 0) {
            fragment.lessonViewModel.applyLessonKeys(lessonKeyDto.getData());
            fragment.refreshAdapter();
        }
    }

    public HomeLessonKeyObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
