/*
 * Gesture handler for VideoPlayActivity that turns touches into player actions. A single tap
 * toggles the controls, or only the lock button when the screen is locked, and a double tap
 * toggles between play and pause. A scroll seeks when horizontal and changes volume or brightness
 * when vertical. Running totals live in the activity fields scaleFactor and lastScale. onDown
 * resets them at the start of each gesture, so the direction is decided from the whole drag rather
 * than from a single event.
 */
package app.ui.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pelranix.safedrm.ui.home.activity.VideoPlayActivity;

import app.util.AppUtils;

import app.session.AppLog;

public class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final VideoPlayActivity activity;

    public VideoGestureListener(VideoPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // These totals start from zero for each new gesture, because onScroll only ever adds to
        // them.
        activity.scaleFactor = 0;
        activity.lastScale = 0;
        activity.startOnBuffer = false;
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        AnimatorSet controlsAnimator = VideoPlayActivity.newHideAnimator(activity);
        // If either animator reports that it is running, the tap is consumed without any change.
        if (controlsAnimator.isRunning() || activity.createShowAnimator().isRunning()) {
            return true;
        }

        // When the screen is locked, only the lock button reacts. A visible button fades from 1 to
        // 0, and a hidden one fades from 0.5 to 1.
        if (activity.lockerCB.isChecked()) {
            if (activity.lockerVisible) {
                ObjectAnimator alpha = activity.alphaAnimator(activity.lockerCB, 1, 0);
                alpha.addListener(new LockerHideListener(activity));
                alpha.start();
            } else {
                ObjectAnimator alpha = activity.alphaAnimator(activity.lockerCB, 0.5f, 1);
                alpha.addListener(new LockerShowListener(activity));
                alpha.start();
            }
        } else {
            if (activity.controlsVisible) {
                activity.createHideAnimator().start();
                // The pending auto-hide animator is cleared of its delay and cancelled, since the
                // controls are being hidden right now.
                if (activity.controlsAnimator != null) {
                    activity.controlsAnimator.setStartDelay(0);
                    activity.controlsAnimator.cancel();
                }
            } else {
                activity.createShowAnimator().start();
                // Showing the controls starts a fresh auto-hide animator, stored in the activity
                // so that a later tap can cancel it or a popup dismissal can replace it.
                activity.controlsAnimator = activity.createAutoHideAnimator();
                activity.controlsAnimator.start();
            }
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Returns false when there is no player, leaving the double tap unhandled.
        if (activity.mediaPlayer != null) {
            if (activity.mediaPlayer.isPlaying()) {
                activity.pause();
            } else {
                VideoPlayActivity.startPlaybackFor(activity);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A locked screen ignores scroll gestures completely.
        if (activity.lockerCB.isChecked()) {
            return false;
        }

        // distanceY adds into lastScale and the negated distanceX adds into scaleFactor, and the
        // larger magnitude picks the axis. For example, two events with dx=-8 and dy=3 give
        // scaleFactor 16 and lastScale 6. That counts as horizontal, but 16 is below 20, so no
        // seek happens yet.
        activity.lastScale += distanceY;
        activity.scaleFactor -= distanceX;
        activity.isMove = true;
        if (Math.abs(activity.lastScale) <= Math.abs(activity.scaleFactor)) {
            // Horizontal scroll: seek by one second per event
            if (Math.abs(activity.scaleFactor) < 20) {
                return false;
            }


            // A positive -distanceX means the finger moved right, which seeks forward. Each
            // qualifying event moves exactly one second, whatever the distance.
            if (-distanceX > 0) {
                activity.currentTime = activity.currentTime + 1000L;
            } else {
                activity.currentTime = activity.currentTime - 1000L;
            }

            // Clamped to the range from 0 to totalDuration before seeking.
            if (activity.currentTime < 0) {
                activity.currentTime = 0;
            }

            if (activity.currentTime > activity.totalDuration) {
                activity.currentTime = activity.totalDuration;
            }

            activity.mediaPlayer.setTime(activity.currentTime);
            activity.seekTimeTV.setVisibility(View.VISIBLE);

            activity.seekTimeTV.setText(AppUtils.formatTime(activity.currentTime));

            // Every event posts another hide task and none are cancelled, so the label can
            // disappear three seconds after an earlier event even while seeking continues.
            new Handler().postDelayed(new VideoSeekHideTask(activity), 3000);

        } else if (Math.abs(activity.lastScale) >= 20) {
            // Vertical scroll: right half changes volume, left half brightness
            if (e1.getX() > (AppUtils.getScreenWidth() / 2.0f)) {
                AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);


                AppLog.log("max=" + max);
                // Dragging up gives a positive distanceY and raises the volume. The offset scales
                // the drag so that a quarter of the screen height covers the full range. On a
                // 2000-pixel screen with max 15, distanceY 100 gives 4*100/2000*15 = 3 steps. The
                // int cast drops fractions, so small moves give 0.
                int offset = (int) (4.0F * distanceY / AppUtils.getScreenHeight() * max);
                currentVolume += offset;

                AppLog.log("offset=" + offset + " currentVolume=" + currentVolume + "  direction=" + distanceY);


                // Clamped to the range from 0 to max, the range of volume indexes for this stream.
                if (currentVolume > max) {
                    currentVolume = max;
                }
                if (currentVolume < 0) {
                    currentVolume = 0;
                }
                // FLAG_SHOW_UI brings up the system volume panel, and FLAG_PLAY_SOUND plays the
                // feedback tone on each change.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            } else {
                // The left half passes the raw distanceY on to adjustBrightness.
                activity.adjustBrightness(distanceY);

            }

        } else {
            // A vertical drag whose accumulated distance is under 20 pixels is not acted on yet.
            return false;
        }
        return true;
    }
}
