package app.wifi.server;

import com.pelranix.wifi.WebService;

import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

/**
 * The /css, /js and /images routes: passes each request unchanged to WebService.handleRequest,
 * together with the service given at construction.
 */
public class AssetRoute implements HttpServerRequestCallback {

    public final WebService service;

    public AssetRoute(WebService service) {
        this.service = service;
    }

    @Override
    public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        WebService.handleRequest(service, request, response);
    }

}
