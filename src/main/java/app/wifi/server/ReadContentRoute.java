package app.wifi.server;

import com.pelranix.wifi.WebService;

import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

import java.io.IOException;

public class ReadContentRoute implements HttpServerRequestCallback {

    public final WebService service;

    public ReadContentRoute(WebService service) {
        this.service = service;
    }

    @Override
    public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        try {
            // The response must be an AsyncHttpServerResponse or the casts fail. A read failure answers
            // 500 with an empty body.
            String html = WebService.readContent(service);
            response.send(html);
        } catch (IOException e) {
            e.printStackTrace();
            response.code(500);
            response.end();
        }
    }
}
