/*
 * Stand-in for the libvlc fork's MediaPlayer: a player that draws no picture. It keeps the media's
 * length, the time, the rate and the play state, and sends its events on the main thread as a
 * player would: play() on a playable media sends Buffering 0 and 100 then Playing, and a timer on
 * a Handler advances the time by rate (TICK_MS of media time per tick at rate 1) and sends
 * TimeChanged, then EndReached at the end. play() on a media that could not be opened (wrong key)
 * sends EncounteredError and does not play.
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class MediaPlayer {

    public static class Event {
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;

        public final int type;
        private final long arg1;
        private final float argf1;

        public Event(int type, long arg1, float argf1) {
            this.type = type;
            this.arg1 = arg1;
            this.argf1 = argf1;
        }

        public long getTimeChanged() {
            return arg1;
        }

        public float getBuffering() {
            return argf1;
        }

        public int getVoutCount() {
            return (int) arg1;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    /** Timer period, in ms of the main looper's clock. */
    public static final long TICK_MS = 250;

    public final LibVLC libVLC;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };
    private final Vout vout = new Vout();
    private Media media;
    private EventListener listener;
    private boolean playing;
    private long time;
    private float rate = 1f;
    private float scale;
    private String aspectRatio;
    private boolean released;

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    public void setMedia(Media media) {
        handler.removeCallbacks(tick);
        this.media = media;
        playing = false;
        time = 0;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void play() {
        if (released || media == null || playing) {
            return;
        }
        if (!media.playable) {
            send(new Event(Event.EncounteredError, 0, 0f));
            return;
        }
        playing = true;
        send(new Event(Event.Buffering, 0, 0f));
        send(new Event(Event.Buffering, 0, 100f));
        send(new Event(Event.Playing, 0, 0f));
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getLength() {
        return media != null ? media.length : -1;
    }

    public long getTime() {
        return media != null && media.playable ? time : -1;
    }

    public void setTime(long time) {
        if (media == null || !media.playable) {
            return;
        }
        this.time = Math.max(0, Math.min(time, media.length));
        send(new Event(Event.TimeChanged, this.time, 0f));
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public Media.VideoTrack getCurrentVideoTrack() {
        return media != null && media.playable ? media.videoTrack : null;
    }

    public void release() {
        pause();
        released = true;
        listener = null;
    }

    private void advance() {
        if (!playing) {
            return;
        }
        time = Math.min(media.length, time + Math.round(TICK_MS * rate));
        send(new Event(Event.TimeChanged, time, 0f));
        if (time >= media.length) {
            playing = false;
            send(new Event(Event.EndReached, 0, 0f));
        } else {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    private void send(final Event event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEvent(event);
                }
            }
        });
    }

    private static class Vout implements IVLCVout {
        private SurfaceView view;
        private boolean attached;
        private int width;
        private int height;

        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
            view = videoSurfaceView;
        }

        @Override
        public void attachViews() {
            attached = view != null;
        }

        @Override
        public void detachViews() {
            attached = false;
        }

        @Override
        public boolean areViewsAttached() {
            return attached;
        }

        @Override
        public void setWindowSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
