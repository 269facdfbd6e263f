/*
 * Handler that runs on the given looper and acts on two message codes for VideoPlayActivity; every
 * other what value is ignored.
 */
package app.ui.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelranix.safedrm.ui.home.activity.VideoPlayActivity;

public class VideoPlayHandler extends Handler {

    public final VideoPlayActivity activity;

    public VideoPlayHandler(VideoPlayActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // Reads the player's current time and sets it one unit later. Nothing happens when
            // mediaPlayer is null.
            case 4001: {
                if (activity.mediaPlayer != null)
                    activity.mediaPlayer.setTime(activity.mediaPlayer.getTime() + 1);
                break;
            }
            case 4002: {
                // Playback is paused before finish so that nothing keeps playing while the
                // activity closes.
                VideoPlayActivity.pausePlayback(activity);
                activity.finish();
                break;
            }
        }
    }
}
