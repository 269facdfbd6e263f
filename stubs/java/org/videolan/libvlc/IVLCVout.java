/*
 * Stand-in for the libvlc fork's IVLCVout (the video output a MediaPlayer draws into). The
 * stand-in player draws no picture; its output only keeps the view, the attached state and the
 * window size.
 */
package org.videolan.libvlc;

import android.view.SurfaceView;

public interface IVLCVout {
    void setVideoView(SurfaceView videoSurfaceView);

    void attachViews();

    void detachViews();

    boolean areViewsAttached();

    void setWindowSize(int width, int height);
}
