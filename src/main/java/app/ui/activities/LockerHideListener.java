/*
 * Clears the activity's lockerVisible flag when the animation it listens to ends, so the flag
 * changes only after the animation has finished, not when it starts.
 */
package app.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.pelranix.safedrm.ui.home.activity.VideoPlayActivity;

public class LockerHideListener extends AnimatorListenerAdapter {

    public final VideoPlayActivity activity;

    public LockerHideListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.lockerVisible = false;
    }
}
