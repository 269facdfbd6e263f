/*
 * Stand-in for the libvlc fork's LibVLC (the library instance a Media and a MediaPlayer are made
 * with). See MediaPlayer for what the stand-in player does. It holds nothing native: release()
 * only marks it released.
 */
package org.videolan.libvlc;

import android.content.Context;

public class LibVLC {

    public final Context context;
    public boolean released;

    public LibVLC(Context context) {
        this.context = context;
    }

    public void release() {
        released = true;
    }
}
