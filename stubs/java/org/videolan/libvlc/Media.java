/*
 * Stand-in for the libvlc fork's Media: a lesson video in the stand-in lesson file format
 * (com.pelranix.vlc.LessonFileFormat). iniNative(header, key) opens it: with the file's content key
 * the content is read and its duration_ms becomes the media's length; with any other key the media
 * stays unplayable (the stand-in MediaPlayer then sends EncounteredError and never plays).
 * nativeSetAudio, nativeSetFlag and setHWDecoderEnabled are kept as they are set. release() drops
 * the caller's reference: a player it was set on keeps playing it.
 */
package org.videolan.libvlc;

import com.pelranix.vlc.LessonFileFormat;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class Media {

    public static class VideoTrack {
        public final int width;
        public final int height;

        public VideoTrack(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public final LibVLC libVLC;
    public final String path;
    public boolean playable;
    /** The length in ms; -1 until a playable media is opened. */
    public long length = -1;
    public VideoTrack videoTrack;
    public int audioDecrypt;
    public int encryptFlag;
    public boolean hwDecoderEnabled;
    public boolean hwDecoderForced;

    public Media(LibVLC libVLC, String path) {
        this.libVLC = libVLC;
        this.path = path;
    }

    public void iniNative(byte[] header, String key) {
        Map<String, String> fields = LessonFileFormat.parse(header);
        if (!LessonFileFormat.keyMatches(fields, key)) {
            return;
        }
        byte[] content = LessonFileFormat.readContent(path, key);
        if (content == null) {
            return;
        }
        for (String line : new String(content, StandardCharsets.UTF_8).split("\n")) {
            if (line.startsWith("duration_ms=")) {
                length = Long.parseLong(line.substring("duration_ms=".length()).trim());
            }
        }
        playable = length >= 0;
        int width = fields.containsKey("width") ? Integer.parseInt(fields.get("width")) : 0;
        int height = fields.containsKey("height") ? Integer.parseInt(fields.get("height")) : 0;
        videoTrack = new VideoTrack(width, height);
    }

    public void nativeSetAudio(int decrypt) {
        audioDecrypt = decrypt;
    }

    public void nativeSetFlag(int flag) {
        encryptFlag = flag;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        hwDecoderEnabled = enabled;
        hwDecoderForced = force;
    }

    public void release() {
    }
}
