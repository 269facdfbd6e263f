package app.wifi.server;

import com.pelranix.wifi.WebService;

import net.valrenia.http.server.RequestHandler;
import net.valrenia.http.server.ServerRequest;
import net.valrenia.http.server.ServerResponse;
import net.valrenia.http.server.ServerResponseImpl;

import java.io.IOException;

public class ReadContentRoute implements RequestHandler {

    public final WebService service;

    public ReadContentRoute(WebService service) {
        this.service = service;
    }

    @Override
    public void onRequest(ServerRequest request, ServerResponse response) {
        try {
            // The response must be a ServerResponseImpl or the casts fail. A read failure answers
            // 500 with an empty body.
            String html = WebService.readContent(service);
            ((ServerResponseImpl) response).send(html);
        } catch (IOException e) {
            e.printStackTrace();
            ((ServerResponseImpl) response).code = 500;
            ((ServerResponseImpl) response).end();
        }
    }
}
