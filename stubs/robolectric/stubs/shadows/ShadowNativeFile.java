/*
 * Stand-in for the native decryptor libconfig behind com.pelranix.vlc.NativeFile
 * (System.loadLibrary("config")), as a Robolectric shadow: no library is loaded, and the native
 * methods work on the stand-in lesson file format, which com.pelranix.vlc.LessonFileFormat reads
 * and documents:
 *   SDRM1 line, name=value Config fields and check=<md5 hex of the content key>, an empty line,
 *   then the content XOR-ed with the UTF-8 of the content key, cycled.
 * getFileByte reads the header into the Config and returns the header's bytes (null when the file
 * is not in the format); GetFileHashKey is the md5 hex of its arguments joined; getMD5(data, key)
 * the md5 hex of data + key; decryptPdfFile fills buf with the content and returns true only when
 * the key's md5 equals the header's check.
 */
package stubs.shadows;

import com.pelranix.vlc.Config;
import com.pelranix.vlc.LessonFileFormat;
import com.pelranix.vlc.NativeFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

@Implements(NativeFile.class)
public class ShadowNativeFile {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static String GetFileHashKey(String configPath, String radomKeyStr, int headLen) {
        return LessonFileFormat.md5(configPath + radomKeyStr + headLen);
    }

    @Implementation
    protected static String getMD5(String data, String key) {
        return LessonFileFormat.md5(data + key);
    }

    @Implementation
    protected static byte[] getFileByte(String path, Config config) {
        byte[] header = LessonFileFormat.readHeaderBytes(path);
        Map<String, String> fields = LessonFileFormat.parse(header);
        if (fields != null) {
            LessonFileFormat.fillConfig(fields, config);
        }
        return header;
    }

    @Implementation
    protected static boolean decryptPdfFile(String path, String hashStr, long size, byte[] buf) {
        byte[] content = LessonFileFormat.readContent(path, hashStr);
        if (content == null) {
            return false;
        }
        System.arraycopy(content, 0, buf, 0, (int) Math.min(Math.min(size, buf.length), content.length));
        return true;
    }
}
