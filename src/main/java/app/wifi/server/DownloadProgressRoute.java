package app.wifi.server;

import com.pelranix.wifi.WebService;

import net.valrenia.http.server.HttpServer;
import net.valrenia.http.server.RequestHandler;
import net.valrenia.http.server.ServerRequest;
import net.valrenia.http.server.ServerResponse;
import net.valrenia.http.server.ServerResponseImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadProgressRoute implements RequestHandler {

    public final WebService service;

    public DownloadProgressRoute(WebService service) {
        this.service = service;
    }

    @Override
    public void onRequest(ServerRequest request, ServerResponse response) {
        // 返回下载进度
        JSONObject result = new JSONObject();
        // The name is compared without URL decoding, so encoded names never match. A mismatch
        // returns "{}".
        String fileName = ((HttpServer.ConnectionListener.IncomingRequest) request).path.replace("/progress/", "");
        if (fileName.equals(service.downloadChunk.fileName)) {
            try {
                result.put("fileName", service.downloadChunk.fileName);
                result.put("size", service.downloadChunk.bytesWritten);
                // Progress is not a ratio: 1.0 once stream is null, otherwise a fixed 0.1 whatever
                // bytesWritten is.
                result.put("progress", service.downloadChunk.stream == null ? 1.0d : 0.1d);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ((ServerResponseImpl) response).sendJson(result);
    }
}
