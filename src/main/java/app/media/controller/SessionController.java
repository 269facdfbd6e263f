/*
 * Holds the callback contract a session uses to reach a controller, as a nested abstract class. An
 * implementation must handle six events: destruction, extras, metadata, volume info, queue title
 * and queue changes.
 */
package app.media.controller;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;

import java.util.List;

public class SessionController {

    /**
     * The session's callbacks to a controller; ControllerCallback.ForwardingCallback passes them on.
     */
    public abstract static class ControllerCallbackStub {
        public abstract void onSessionDestroyed();

        public abstract void onExtrasChanged(Bundle extras);

        public abstract void onMetadataChanged(MediaMetadataCompat metadata);

        public abstract void onVolumeInfoChanged(ParcelableVolumeInfo pvi);

        public abstract void onQueueTitleChanged(CharSequence title);

        /**
         * The queue arrives as a whole list on each change, not as single added or removed items.
         */
        public abstract void onQueueChanged(List<MediaSessionCompat.QueueItem> queue);
    }
}
