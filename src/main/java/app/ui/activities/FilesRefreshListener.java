/*
 * Swipe-to-refresh handler for FilesActivity that reloads nothing itself. It only clears the
 * refreshing spinner two seconds after the pull.
 */
package app.ui.activities;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelranix.safedrm.ui.home.activity.FilesActivity;

public class FilesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FilesActivity activity;

    public FilesRefreshListener(FilesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // new Handler() binds to the calling thread's looper. Refresh callbacks arrive on the UI
        // thread, so setRefreshing also runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.refreshLayout.setRefreshing(false);
            }
        }, 2000);
    }
}
