/*
 * Declares four JNI functions backed by the config native library, which the static block loads on
 * first use of the class.
 */
package com.pelranix.vlc;

public class NativeFile {
    public static native String GetFileHashKey(String configPath, String radomKeyStr, int headLen);
    public native static String getMD5(String data, String key);
    public static native byte[] getFileByte(String path, Config config);
    public static native boolean decryptPdfFile(String path, String hashStr, long size,byte[] buf);

    static {
        System.loadLibrary("config");
    }
}
