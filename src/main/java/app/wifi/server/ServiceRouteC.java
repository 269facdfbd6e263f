package app.wifi.server;

import com.pelranix.wifi.WebService;

import net.valrenia.http.server.RequestHandler;
import net.valrenia.http.server.ServerRequest;
import net.valrenia.http.server.ServerResponse;

/**
 * Passes each request unchanged to WebService.handleRequest, together with the service given at
 * construction.
 */
public class ServiceRouteC implements RequestHandler {

    public final WebService service;

    public ServiceRouteC(WebService service) {
        this.service = service;
    }

    @Override
    public void onRequest(ServerRequest request, ServerResponse response) {
        WebService.handleRequest(service, request, response);
    }

}
