/*
 * Receives media session events from a controller stub and funnels each into one integer-coded
 * dispatchEvent call. ForwardingCallback is the stub side. It holds only a weak reference to its
 * ControllerCallback, so it never keeps that callback alive, and once the callback has been
 * collected, incoming events are dropped. Binder death is reported with the same code as an
 * explicit session destroy, so a subclass overriding dispatchEvent sees both as code 8.
 */
package app.media.controller;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class ControllerCallback implements IBinder.DeathRecipient {

    public SessionController controller;

    /**
     * Wraps the callback in a weak reference so it can act as a CallbackTarget. The constructor
     * hands one of these to a CallbackHandler.
     */
    public static class WeakCallbackHolder implements CallbackTarget {

        public final WeakReference<ControllerCallback> callbackRef;

        public WeakCallbackHolder(ControllerCallback mCallback) {
            this.callbackRef = new WeakReference<>(mCallback);
        }
    }

    /**
     * Maps each stub event to a dispatchEvent code: 3 metadata, 4 volume info, 5 queue, 6 queue
     * title, 7 extras, 8 session destroyed. The third argument is always null here.
     */
    public static class ForwardingCallback extends SessionController.ControllerCallbackStub {
        public final WeakReference<ControllerCallback> callbackRef;

        public ForwardingCallback(ControllerCallback callback) {
            this.callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void onSessionDestroyed() {
            // Each override reads the weak reference first. Null means the ControllerCallback has
            // been garbage collected, and the event is silently ignored.
            ControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                callback.dispatchEvent(8, null, null);
            }
        }

        @Override
        public void onExtrasChanged(Bundle extras) {
            ControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                callback.dispatchEvent(7, extras, null);
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            ControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                callback.dispatchEvent(3, metadata, null);
            }
        }

        @Override
        public void onVolumeInfoChanged(ParcelableVolumeInfo pvi) {
            ControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                PlaybackInfo info = null;
                // Copies the parcel's fields into a PlaybackInfo in the order volume type, stream,
                // control type, max, current. A null parcel still dispatches code 4, with a null
                // object.
                if (pvi != null) {
                    info = new PlaybackInfo(
                            pvi.volumeType,
                            pvi.audioStream,
                            pvi.controlType,
                            pvi.maxVolume,
                            pvi.currentVolume);
                }
                callback.dispatchEvent(4, info, null);
            }
        }

        @Override
        public void onQueueTitleChanged(CharSequence title) {
            ControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                callback.dispatchEvent(6, title, null);
            }
        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
            ControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                callback.dispatchEvent(5, queue, null);
            }
        }
    }

    public ControllerCallback() {
        int version = Build.VERSION.SDK_INT;
        WeakCallbackHolder callbackHolder = new WeakCallbackHolder(this);
        CallbackHandler<WeakCallbackHolder> callbackHandler = new CallbackHandler<>(callbackHolder);
    }

    public void onSessionDestroyed() {
    }

    /**
     * The base body does nothing, so every forwarded event and every binder death is lost unless a
     * subclass overrides this.
     */
    public void dispatchEvent(int what, Object obj, Bundle data) {
    }

    public void onSessionReady() {
    }

    @Override
    public void binderDied() {
        // A dead remote process is reported with code 8, the same code ForwardingCallback uses for
        // onSessionDestroyed.
        dispatchEvent(8, null, null);
    }

    public void onPlaybackStopped() {
    }

    public void onSeekEvent() {
    }

    public void onPlaybackTick() {
    }

    public void onCaptionChanged() {
    }

    public void onShuffleModeChanged() {
    }

    public void onRepeatModeChanged() {
    }
}
