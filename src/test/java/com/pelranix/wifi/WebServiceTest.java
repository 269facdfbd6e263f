/*
 * Drives WebService's HTTP routes with HttpURLConnection: the page and its script, the file list,
 * download, a missing file, delete through a form field, and multipart upload with progress. Each
 * test gets a fresh static progress LiveData and a started service. Teardown sends the stop intent
 * and empties the Wi-Fi storage directory. The multipart body is built in three pieces (head, raw
 * content, closing boundary), so a test can stream the content in parts and watch progress while
 * the upload is still open. The static start, stop and upload helpers are shared with
 * WifiImportScreenTest.
 */
package com.pelranix.wifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import app.wifi.server.DownloadChunk;
import app.wifi.server.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import testsupport.TestSupport;

/** The Wi-Fi server's routes over HTTP on 127.0.0.1:8080, the service started as the screen does. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

    /**
     * Must match the boundary named in the Content-Type header set by openUpload, or the server
     * cannot split the parts.
     */
    static final String BOUNDARY = "XyZbOuNdArY";

    ServiceController<WebService> service;

    @Before
    public void setUp() {
        // progressLiveData is static, so each test gets a new instance and observers from earlier
        // tests are not kept; tearDown sets it back to null.
        WebService.progressLiveData = new MutableLiveData<>();
        service = start(new Intent(WebService.ACTION_START_WEB_SERVICE));
    }

    @After
    public void tearDown() {
        WebService.progressLiveData = null;
        stop(service);
    }

    static ServiceController<WebService> start(Intent intent) {
        // Runs onCreate, then onStartCommand with the intent, just as a real start of the service
        // would.
        return Robolectric.buildService(WebService.class, intent).create().startCommand(0, 0);
    }

    static void stop(ServiceController<WebService> service) {
        // Stopping goes through the stop action on onStartCommand, not through destroy. The
        // directory is then emptied; listFiles returns null when the directory does not exist,
        // hence the empty-array fallback.
        service.withIntent(new Intent(WebService.ACTION_STOP_WEB_SERVICE)).startCommand(0, 1);
        File[] files = new File(StoragePaths.WIFI_PATH).listFiles();
        for (File f : files == null ? new File[0] : files) {
            f.delete();
        }
    }

    static HttpURLConnection open(String method, String path) throws IOException {
        // Every request goes to the loopback address on the server's port 8080.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080" + path).openConnection();
        c.setRequestMethod(method);
        return c;
    }

    /** Reads the answer and closes the connection, so none is kept alive into the next test's server. */
    static String body(HttpURLConnection c) throws IOException {
        // getInputStream throws for error statuses, so codes of 400 and up are read from the error
        // stream instead, which may be null.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        c.disconnect();
        return text;
    }

    static String get(String path) throws IOException {
        HttpURLConnection c = open("GET", path);
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        return body(c);
    }

    static byte[][] multipart(String name, byte[] content) {
        // The size field comes before the file part and carries the content length, so for 1536
        // bytes it is "1536". The filename goes into the file part's disposition header.
        String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"size\"\r\n\r\n" + content.length
                + "\r\n--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
        return new byte[][]{head.getBytes(StandardCharsets.UTF_8), ("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8)};
    }

    static HttpURLConnection openUpload(int length) throws IOException {
        HttpURLConnection c = open("POST", "/files");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        // Fixed-length streaming sends bytes as they are written rather than buffering the whole
        // body, which lets the upload test pause half-way. The length must equal head plus content
        // plus trailer exactly.
        c.setFixedLengthStreamingMode(length);
        return c;
    }

    /** Uploads as the page does: the size field, then the file part. */
    static void upload(String name, byte[] content) throws IOException {
        byte[][] parts = multipart(name, content);
        HttpURLConnection c = openUpload(parts[0].length + content.length + parts[1].length);
        try (OutputStream out = c.getOutputStream()) {
            out.write(parts[0]);
            out.write(content);
            out.write(parts[1]);
        }
        // The status is read only after the stream is closed, that is, after the whole body has
        // been sent; body() then drains and closes the connection.
        assertEquals(200, c.getResponseCode());
        body(c);
    }

    @Test
    public void pageListDownloadDeleteAndMissingFile() throws Exception {
        assertTrue(get("/").contains("/js/app.js"));
        assertTrue(get("/js/app.js").contains("/progress/"));

        File dir = new File(StoragePaths.WIFI_PATH);
        dir.mkdirs();
        byte[] content = new byte[1536];
        // One non-zero byte makes the byte-for-byte download compare meaningful.
        content[7] = 42;
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a b.pdf"))) {
            out.write(content);
        }

        JSONArray list = new JSONArray(get("/files"));
        assertEquals(1, list.length());
        assertEquals("a b.pdf", list.getJSONObject(0).getString("name"));
        // 1536 bytes is 1536 / 1024 = 1.5 KB, listed with two decimals as 1.50KB.
        assertEquals("1.50KB", list.getJSONObject(0).getString("size"));

        // The request path is percent-encoded, while the Content-Disposition header checked next
        // writes the space as '+'.
        HttpURLConnection download = open("GET", "/files/a%20b.pdf");
        assertEquals(200, download.getResponseCode());
        assertEquals("attachment;filename=a+b.pdf", download.getHeaderField("Content-Disposition"));
        assertArrayEquals(content, download.getInputStream().readAllBytes());
        download.disconnect();

        HttpURLConnection missing = open("GET", "/files/nothing.pdf");
        assertEquals(404, missing.getResponseCode());
        body(missing);

        // A delete is sent as a POST whose form body sets _method=delete; the response must be 200
        // and the file must then be gone.
        HttpURLConnection delete = open("POST", "/files/a%20b.pdf");
        delete.setDoOutput(true);
        delete.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        delete.getOutputStream().write("_method=delete".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, delete.getResponseCode());
        body(delete);
        assertFalse(new File(dir, "a b.pdf").exists());
        // With the directory empty, the list route returns an empty JSON array.
        assertEquals("[]", get("/files"));
    }

    @Test
    public void uploadPostsProgressAndEndsWithTheRealName() throws Exception {
        List<Integer> percents = new ArrayList<>();
        List<DownloadChunk> chunks = new ArrayList<>();
        // Each chunk is turned into a whole percent with integer division, so 100 appears only
        // once bytesWritten equals expectedSize.
        WebService.progressLiveData.observeForever(chunk -> {
            percents.add((int) (chunk.bytesWritten * 100 / chunk.expectedSize));
            chunks.add(chunk);
        });
        byte[] content = new byte[200000];
        for (int i = 0; i < content.length; i++) {
            // Bytes cycle through 0 to 255, so content that is reordered or shifted would fail the
            // final compare.
            content[i] = (byte) i;
        }
        byte[][] parts = multipart("lesson.vep", content);
        HttpURLConnection c = openUpload(parts[0].length + content.length + parts[1].length);
        OutputStream out = c.getOutputStream();
        out.write(parts[0]);
        out.write(content, 0, 100000);
        // The flush pushes the first 100000 bytes out while the request stays open, so the server
        // reports progress before the upload ends.
        out.flush();

        // Half-way: a progress below 100 % and the progress route's fixed 0.1
        TestSupport.waitFor(() -> !percents.isEmpty());
        // The first reported percent must lie strictly between 0 and 100, which proves the report
        // came mid-upload.
        assertTrue(percents.get(0) > 0 && percents.get(0) < 100);
        assertEquals(0.1d, new JSONObject(get("/progress/lesson.vep")).getDouble("progress"), 0);
        // A name with no upload in progress gets an empty JSON object.
        assertEquals("{}", get("/progress/other.vep"));

        out.write(content, 100000, content.length - 100000);
        out.write(parts[1]);
        out.close();
        assertEquals(200, c.getResponseCode());
        body(c);

        TestSupport.waitFor(() -> percents.get(percents.size() - 1) == 100);
        DownloadChunk done = chunks.get(chunks.size() - 1);
        // The final chunk carries no stream, and its file is under the real name, not a temporary
        // one.
        assertNull(done.stream);
        assertEquals(new File(StoragePaths.WIFI_PATH, "lesson.vep"), done.getFile());
        assertArrayEquals(content, java.nio.file.Files.readAllBytes(done.getFile().toPath()));
        // The .tmp file used during the transfer must no longer exist once it is finished.
        assertFalse(new File(StoragePaths.WIFI_PATH, "lesson.vep.tmp").exists());

        JSONObject progress = new JSONObject(get("/progress/lesson.vep"));
        assertEquals(1.0d, progress.getDouble("progress"), 0);
        // After completion, the progress route reports 1.0 and the full size in bytes.
        assertEquals(content.length, progress.getLong("size"));
    }
}
