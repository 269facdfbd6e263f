/*
 * Delayed task, posted by VideoGestureListener, that hides the seek-time label. It goes through
 * runOnUiThread so the view change happens on the UI thread whichever thread runs the task.
 */
package app.ui.activities;

import android.view.View;

import com.pelranix.safedrm.ui.home.activity.VideoPlayActivity;

public class VideoSeekHideTask implements Runnable {

    public final VideoPlayActivity activity;

    public VideoSeekHideTask(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.seekTimeTV.setVisibility(View.GONE);
            }
        });
    }
}
