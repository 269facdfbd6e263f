/*
 * Reports progress for the service's current download. The text after "/progress/" in the path is
 * compared with that chunk's file name. On a match, the name, bytes written and a progress value
 * are sent as JSON; any other name gets an empty object "{}".
 */
package app.wifi.server;

import com.pelranix.wifi.WebService;

import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadProgressRoute implements HttpServerRequestCallback {

    public final WebService service;

    public DownloadProgressRoute(WebService service) {
        this.service = service;
    }

    @Override
    public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        // 返回下载进度
        JSONObject result = new JSONObject();
        String fileName = request.getPath().replace("/progress/", "");
        if (fileName.equals(service.downloadChunk.fileName)) {
            try {
                result.put("fileName", service.downloadChunk.fileName);
                result.put("size", service.downloadChunk.bytesWritten);
                // Progress is 1.0 when the stream is null and 0.1 when it is open; expectedSize is
                // not used to compute a fraction.
                result.put("progress", service.downloadChunk.stream == null ? 1.0d : 0.1d);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        response.send(result);
    }
}
