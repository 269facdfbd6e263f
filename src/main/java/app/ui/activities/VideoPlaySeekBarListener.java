/*
 * Drives seeking on VideoPlayActivity's seek bar. Starting a drag pauses playback, sets isMove and
 * cancels any pending auto-hide of the controls; during the drag, only the time label follows the
 * thumb. Releasing resumes playback, moves the player to the bar position and, when the top
 * controls are visible, starts a new auto-hide animator. The bar's progress is used directly as
 * the time value for setTime and formatTime.
 */
package app.ui.activities;

import android.view.View;
import android.widget.SeekBar;

import com.pelranix.safedrm.ui.home.activity.VideoPlayActivity;

import app.session.AppLog;
import app.util.AppUtils;

/**
 * 进度条拖动监听器
 */
public class VideoPlaySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * isMove is set by onStartTrackingTouch and read by onStopTrackingTouch; nothing in this
     * class clears it.
     */
    public final VideoPlayActivity activity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {// 判断是否是人为滑动。
            // Progress changes made by code, where fromUser is false, leave the label alone; here
            // getProgress() equals the progress argument.
            activity.currentTimeTV.setText(AppUtils.formatTime(seekBar.getProgress()));// 更改当前时间TextView
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Playback is paused when the drag starts and resumed only in onStopTrackingTouch.
        VideoPlayActivity.pausePlayback(activity);
        activity.isMove = true;

        AppLog.debug(
                "isMove=" + activity.isMove,
                "  isControlPanelShow=" + activity.controlsVisible
        );
        if (activity.controlsVisible) {
            if (activity.controlsAnimator != null) {
                // The start delay is set to zero and the animator is cancelled, which stops a
                // pending or running hide so the controls stay up during the drag.
                activity.controlsAnimator.setStartDelay(0);
                activity.controlsAnimator.cancel();
            }
        }
        AppLog.debug(
                "isMove=" + activity.isMove,
                "  isControlPanelShow=" + activity.controlsVisible
        );
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Playback resumes first and then jumps to the released position.
        VideoPlayActivity.startPlaybackFor(activity);
        // The progress goes straight to setTime, so the bar's max and progress must use the same
        // unit the player expects.
        activity.mediaPlayer.setTime(seekBar.getProgress());
        AppLog.debug("setTime =" + seekBar.getProgress());
        activity.currentTimeTV.setText(AppUtils.formatTime(seekBar.getProgress()));

        AppLog.debug(
                "isMove=" + activity.isMove,
                "  isControlPanelShow=" + activity.controlsVisible
        );
        // Since isMove is never reset here, after the first drag every release with visible
        // top controls schedules a hide.
        if (activity.isMove) {
            if (activity.topControlView.getVisibility() == View.VISIBLE) {
                // A new animator replaces the field, and the next onStartTrackingTouch cancels it.
                activity.controlsAnimator = activity.createAutoHideAnimator();
                activity.controlsAnimator.start();
                AppLog.info("滑动过，请求3s后隐藏");
            }
        }
    }

    public VideoPlaySeekBarListener(VideoPlayActivity activity) {
        this.activity = activity;
    }
}
