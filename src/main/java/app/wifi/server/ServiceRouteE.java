package app.wifi.server;

import com.pelranix.wifi.WebService;

import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

/**
 * Same forwarding as ServiceRouteC: each request goes to WebService.handleRequest with this
 * route's service.
 */
public class ServiceRouteE implements HttpServerRequestCallback {

    public final WebService service;

    public ServiceRouteE(WebService service) {
        this.service = service;
    }

    @Override
    public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        WebService.handleRequest(service, request, response);
    }

}
