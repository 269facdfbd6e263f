/*
 * Stand-in for the lesson file format of the native decryptor libconfig (behind NativeFile) and of
 * the libvlc fork that plays such files. Both stand-ins (the NativeFile shadow and
 * org.videolan.libvlc.Media) read files only through this class.
 *
 * A lesson file (.vep video, .pdf/.pdfx PDF) is:
 *   line 1: SDRM1
 *   then name=value lines for the Config fields that are set (FileSign = the lesson id in decimal,
 *   structVersion, PwdCreaterVersion, RandomSeed_Enc, UserHashKey, iEncryptType, iFileType, width,
 *   height, videoSize) and check=<lowercase md5 hex of the UTF-8 of the content key>,
 *   then one empty line,
 *   then the content bytes XOR-ed with the UTF-8 bytes of the content key, cycled.
 * The content key is what LicenseVerifier.computeFileKey(lessonKey, config) returns. Lines end in
 * '\n'. videoSize is the content's length in bytes.
 *
 * A video's content (what the libvlc stand-in plays) is UTF-8 text of name=value lines:
 *   duration_ms=<the video's length in ms>
 * A PDF's content is the PDF file itself.
 */
package com.pelranix.vlc;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LessonFileFormat {

    public static final String MAGIC = "SDRM1";
    /** A header longer than this is not one. */
    public static final int MAX_HEADER = 64 * 1024;

    private LessonFileFormat() {
    }

    /**
     * The header's bytes (from the magic line through the empty line), or null when the file is
     * not in this format.
     */
    public static byte[] readHeaderBytes(String path) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int previous = -1;
            int b;
            while ((b = in.read()) != -1 && out.size() < MAX_HEADER) {
                out.write(b);
                if (b == '\n' && previous == '\n') {
                    byte[] header = out.toByteArray();
                    return parse(header) != null ? header : null;
                }
                previous = b;
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /** The header's name=value fields in file order, or null when the bytes are not a header. */
    public static Map<String, String> parse(byte[] header) {
        if (header == null) {
            return null;
        }
        String text = new String(header, StandardCharsets.UTF_8);
        String[] lines = text.split("\n");
        if (lines.length == 0 || !MAGIC.equals(lines[0])) {
            return null;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int eq = lines[i].indexOf('=');
            if (eq > 0) {
                fields.put(lines[i].substring(0, eq), lines[i].substring(eq + 1));
            }
        }
        return fields;
    }

    /** Sets the Config fields the header carries; the others keep their values. */
    public static void fillConfig(Map<String, String> fields, Config config) {
        for (Map.Entry<String, String> field : fields.entrySet()) {
            String v = field.getValue();
            switch (field.getKey()) {
                case "FileSign": config.FileSign = v; break;
                case "structVersion": config.structVersion = Integer.parseInt(v); break;
                case "PwdCreaterVersion": config.PwdCreaterVersion = Integer.parseInt(v); break;
                case "RandomSeed_Enc": config.RandomSeed_Enc = Integer.parseInt(v); break;
                case "UserHashKey": config.UserHashKey = v; break;
                case "iEncryptType": config.iEncryptType = Integer.parseInt(v); break;
                case "iFileType": config.iFileType = Integer.parseInt(v); break;
                case "width": config.width = Integer.parseInt(v); break;
                case "height": config.height = Integer.parseInt(v); break;
                case "videoSize": config.videoSize = Long.parseLong(v); break;
                default: break;
            }
        }
    }

    /** Whether key is the content key the header was written with. */
    public static boolean keyMatches(Map<String, String> fields, String key) {
        return fields != null && key != null && md5(key).equals(fields.get("check"));
    }

    /** The file's content unscrambled with key, or null when key is not the file's content key. */
    public static byte[] readContent(String path, String key) {
        byte[] header = readHeaderBytes(path);
        if (!keyMatches(parse(header), key)) {
            return null;
        }
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        try (InputStream in = new FileInputStream(path)) {
            in.skip(header.length);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            long pos = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                for (int i = 0; i < n && keyBytes.length > 0; i++, pos++) {
                    buf[i] ^= keyBytes[(int) (pos % keyBytes.length)];
                }
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes a lesson file: fields as header lines in the given order, then check (when key is
     * not null) and the content scrambled with key (as it is when key is null).
     */
    public static void write(File file, Map<String, String> fields, String key, byte[] content) throws IOException {
        StringBuilder header = new StringBuilder(MAGIC).append('\n');
        for (Map.Entry<String, String> field : fields.entrySet()) {
            header.append(field.getKey()).append('=').append(field.getValue()).append('\n');
        }
        byte[] keyBytes = null;
        if (key != null) {
            header.append("check=").append(md5(key)).append('\n');
            keyBytes = key.getBytes(StandardCharsets.UTF_8);
        }
        header.append('\n');
        byte[] body = content.clone();
        if (keyBytes != null && keyBytes.length > 0) {
            for (int i = 0; i < body.length; i++) {
                body[i] ^= keyBytes[i % keyBytes.length];
            }
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(header.toString().getBytes(StandardCharsets.UTF_8));
            out.write(body);
        }
    }

    /** Lowercase hex MD5 of the UTF-8 of text. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
