/*
 * Stand-in for the libvlc fork's VideoType (the encryption types a lesson video's Config carries in
 * iEncryptType). The numbers are this stand-in's own; the stand-in file format
 * (com.pelranix.vlc.LessonFileFormat) stores them as they are.
 */
package org.videolan.libvlc;

public enum VideoType {
    enNone(0),
    enFrame(1),
    enStream(3),
    enStream_20(20),
    enFrame_3_0(30),
    enFrame_4_0(40),
    enFrame_5_0(50),
    enFrame_60(60);

    private final int type;

    VideoType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
