/*
 * Runs an HTTP server inside a started Service for Wi-Fi file transfer. onStartCommand builds and
 * starts the server on the start action, and on the stop action stops it and the service. Route
 * objects receive this service. Uploads go through the static upload method, which streams file
 * parts into the service's DownloadChunk and reports progress to the static progressLiveData when
 * one has been set. onBind returns null, so the service can only be started, not bound.
 */
package com.pelranix.wifi;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.http.body.MultipartFormDataBody;
import com.koushikdutta.async.http.body.Part;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.wifi.server.AssetRoute;
import app.wifi.server.DownloadChunk;
import app.wifi.server.DownloadProgressRoute;
import app.wifi.server.FileDeleteRoute;
import app.wifi.server.FileDownloadRoute;
import app.wifi.server.FileListRoute;
import app.wifi.server.ReadContentRoute;
import app.wifi.server.StoragePaths;

/**
 * The Wi-Fi import server on port 8080: the page from assets/wifi, the file routes, and uploads
 * written into StoragePaths.WIFI_PATH with their progress posted to progressLiveData.
 */
public class WebService extends Service {

    /**
     * These are the only two actions onStartCommand reacts to. Any other action, or a null intent,
     * does nothing and still returns START_NOT_STICKY.
     */
    public static final String ACTION_START_WEB_SERVICE = "com.example.wifitransfer.action.START_WEB_SERVICE";
    public static final String ACTION_STOP_WEB_SERVICE = "com.example.wifitransfer.action.STOP_WEB_SERVICE";

    /**
     * This field is static and null until something assigns it. While it is null, postProgress
     * posts nothing and that progress is not kept.
     */
    public static MutableLiveData<DownloadChunk> progressLiveData;

    /**
     * This is the upload state that upload fills and postProgress publishes; the same object is
     * reused for every upload this service receives.
     */
    public DownloadChunk downloadChunk = new DownloadChunk();
    public AsyncHttpServer server;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null action, which matches neither constant.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_START_WEB_SERVICE.equals(action)) {
            // Path patterns are regular expressions, so "/files/.*" matches paths below /files/
            // but not /files itself, which has its own GET and POST routes.
            server = new AsyncHttpServer();
            server.get("/", new ReadContentRoute(this));
            server.get("/files", new FileListRoute(this));
            server.get("/files/.*", new FileDownloadRoute(this));
            server.post("/files/.*", new FileDeleteRoute(this));
            server.get("/progress/.*", new DownloadProgressRoute(this));
            server.get("/css/.*", new AssetRoute(this));
            server.get("/js/.*", new AssetRoute(this));
            server.get("/images/.*", new AssetRoute(this));
            // Upload is the one route handled by an inline callback instead of a route class; the
            // callback passes this service on to upload.
            server.post("/files", new HttpServerRequestCallback() {
                @Override
                public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
                    upload(WebService.this, request, response);
                }
            });
            server.listen(8080);
        } else if (ACTION_STOP_WEB_SERVICE.equals(action)) {
            // The null check lets a stop arrive without an earlier start; the service stops itself
            // in either case.
            if (server != null) {
                server.stop();
                server = null;
            }
            stopSelf();
        }
        // START_NOT_STICKY: if the process is killed, the service is not recreated until a new
        // start intent arrives.
        return START_NOT_STICKY;
    }

    /**
     * Reads assets/wifi/index.html into memory in 4 KB blocks and decodes it as UTF-8; an
     * IOException, such as a missing asset, goes to the caller.
     */
    public static String readContent(WebService service) throws IOException {
        InputStream in = service.getAssets().open("wifi/index.html");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /** The page's other files: /css/..., /js/..., /images/... from assets/wifi. */
    public static void handleRequest(WebService service, AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        String path = request.getPath();
        // The request path is prefixed with "wifi", so /css/site.css is looked up as
        // wifi/css/site.css in the assets, and a null result means there is no such asset.
        Pair<Integer, InputStream> asset = AsyncHttpServer.getAssetStream(service, "wifi" + path);
        if (asset == null) {
            response.code(404);
            response.end();
            return;
        }
        response.setContentType(AsyncHttpServer.getContentType(path));
        // The stream is sent with the length that getAssetStream reported as its byte count.
        response.sendStream(asset.second, asset.first);
    }

    /**
     * A multipart POST: the "size" field comes first, then the file part. The file is written as
     * name.tmp and renamed once the request has ended; the last progress is posted after that.
     */
    public static void upload(final WebService service, AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
        // All callbacks below close over this one chunk, so state carries from onPart through each
        // data block to the end callback.
        final DownloadChunk chunk = service.downloadChunk;
        // The cast assumes a multipart body; any other body type throws ClassCastException here.
        final MultipartFormDataBody body = (MultipartFormDataBody) request.getBody();
        body.setMultipartCallback(new MultipartFormDataBody.MultipartCallback() {
            @Override
            public void onPart(Part part) {
                // Non-file parts such as the size field are skipped here. Their values are read
                // through body.getField once the file part starts, which is why size must be sent
                // before the file.
                if (!part.isFile()) {
                    return;
                }
                chunk.setFileName(part.getFilename());
                // Throws NumberFormatException if the size field is missing or is not a number.
                chunk.expectedSize = Long.parseLong(body.getField("size"));
                // From here on, each block of this file part's bytes arrives in onDataAvailable.
                body.setDataCallback(new DataCallback() {
                    @Override
                    public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {
                        byte[] bytes = bb.getAllByteArray();
                        try {
                            // A failed write is only printed and bytesWritten still grows, so
                            // progress counts bytes received, not bytes stored.
                            chunk.stream.write(bytes);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        chunk.bytesWritten += bytes.length;
                        // 100 % is posted only at the end, once the file has its real name.
                        if (chunk.bytesWritten < chunk.expectedSize) {
                            // Example: with expectedSize 1000 and blocks of 400, 400 and 200,
                            // progress is posted at 400 and 800, and the block that reaches 1000
                            // posts nothing here.
                            postProgress(chunk);
                        }
                    }
                });
            }
        });
        request.setEndCallback(new CompletedCallback() {
            @Override
            public void onCompleted(Exception ex) {
                // A null stream skips the close, the rename and the last post; the response is
                // ended either way.
                if (chunk.stream != null) {
                    try {
                        chunk.stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Clearing the stream means a repeated end callback skips this block.
                    chunk.stream = null;
                    // The final name is the client's file name inside StoragePaths.WIFI_PATH.
                    File file = new File(StoragePaths.WIFI_PATH, chunk.fileName);
                    chunk.file.renameTo(file);
                    // chunk.file points at the final path before the last post, so whoever
                    // receives that post sees the renamed file.
                    chunk.file = file;
                    // This post is the one that carries the full byte count.
                    postProgress(chunk);
                }
                response.end();
            }
        });
    }

    /**
     * The field is read once into a local, so the null check and the post use the same reference.
     * postValue may be called from the server's thread; LiveData delivers on the main thread and
     * keeps only the newest value when several are posted before delivery.
     */
    public static void postProgress(DownloadChunk chunk) {
        MutableLiveData<DownloadChunk> liveData = progressLiveData;
        if (liveData != null) {
            liveData.postValue(chunk);
        }
    }
}
