/*
 * Applies the tapped list position as the new playback speed through VideoPlayActivity.changeSpeed
 * and then dismisses speedPopup, which fires that popup's dismiss listener if one is set.
 */
package app.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.pelranix.safedrm.ui.home.activity.VideoPlayActivity;

public class SpeedSelectListener implements AdapterView.OnItemClickListener {

    public final VideoPlayActivity activity;

    public SpeedSelectListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoPlayActivity.changeSpeed(activity, position);
        activity.speedPopup.dismiss();
    }
}
