package app.wifi.server;

import com.pelranix.wifi.WebService;

import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

/**
 * Passes each request unchanged to WebService.handleRequest, together with the service given at
 * construction.
 */
public class ServiceRouteC implements HttpServerRequestCallback {

    public final WebService service;

    public ServiceRouteC(WebService service) {
        this.service = service;
    }

    @Override
    public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        WebService.handleRequest(service, request, response);
    }

}
