/*
 * When the popup is dismissed, this unchecks the speed toggle and restarts the auto-hide animator
 * for the player controls. It then hides the system UI again.
 */
package app.ui.activities;

import android.widget.PopupWindow;

import com.pelranix.safedrm.ui.home.activity.VideoPlayActivity;

public class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final VideoPlayActivity activity;

    public PopupDismissListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.speedCB.setChecked(false);
        activity.controlsAnimator = activity.createAutoHideAnimator();
        activity.controlsAnimator.start();

        activity.hideSystemUi();
    }
}
