package app.wifi.server;

import com.pelranix.wifi.WebService;

import net.valrenia.http.server.RequestHandler;
import net.valrenia.http.server.ServerRequest;
import net.valrenia.http.server.ServerResponse;

/**
 * Same forwarding as ServiceRouteC: each request goes to WebService.handleRequest with this
 * route's service.
 */
public class ServiceRouteD implements RequestHandler {

    public final WebService service;

    public ServiceRouteD(WebService service) {
        this.service = service;
    }

    @Override
    public void onRequest(ServerRequest request, ServerResponse response) {
        WebService.handleRequest(service, request, response);
    }

}
