/*
 * Opens a lesson tapped in HomeFragment's list. The lesson must exist and have a non-empty key;
 * otherwise an unauthorized toast is shown. If no watermark record exists or offline play is off,
 * a fresh key is fetched for this device, and LessonKeyLoadedObserver opens the files screen once
 * the key arrives. Otherwise the files screen opens at once with request code 1005.
 */
package app.home.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelranix.safedrm.R;
import com.pelranix.safedrm.ui.home.activity.FilesActivity;
import com.pelranix.safedrm.ui.home.fragment.HomeFragment;

import app.database.entity.Lesson;
import app.database.entity.Watermark;
import app.session.AppLog;
import app.ui.ToastHelper;
import app.util.AppUtils;

public class HomeItemClickListener implements OnItemClickListener {

    public final HomeFragment fragment;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Lesson lesson = fragment.homeAdapter.getItem(position);
        // A null item and a blank key are handled the same way, both ending in the unauthorized
        // toast.
        if (lesson != null && !TextUtils.isEmpty(lesson.key)) {
            Watermark sets = fragment.watermarkViewModel.getWatermark();
            // A missing watermark record counts as offline play being off.
            if (sets == null || sets.allowPlayVideoOffline == 0) {// 如果不允许离线观看则在线观看
                AppLog.debug("不允许离线观看");
                long lessonId = lesson.lessonId;
                fragment.importViewModel.fetchLessonKey(lessonId, AppUtils.getDeviceId(fragment.getContext().getApplicationContext()))
                        .observe(fragment, new LessonKeyLoadedObserver(fragment, lessonId, true));
            } else {
                Intent intent = new Intent(fragment.getContext(), FilesActivity.class);
                intent.putExtra("FilesActivity_EXTRA_LESSON_ID", lesson.lessonId);
                // This uses the same extra name and request code as LessonKeyLoadedObserver, so
                // both paths open the files screen the same way.
                fragment.startActivityForResult(intent, 1005);
            }
        } else {
            ToastHelper.getInstance().showShortError(fragment.getContext().getApplicationContext(), R.string.unauthorized);
        }
    }

    public HomeItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
