package app.wifi.server;

import com.pelranix.wifi.WebService;

import net.valrenia.http.body.FormBody;
import net.valrenia.http.server.HttpServer;
import net.valrenia.http.server.RequestHandler;
import net.valrenia.http.server.ServerRequest;
import net.valrenia.http.server.ServerRequestImpl;
import net.valrenia.http.server.ServerResponse;
import net.valrenia.http.server.ServerResponseImpl;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class FileDeleteRoute implements RequestHandler {

    public FileDeleteRoute(WebService service) {
    }

    @Override
    public void onRequest(ServerRequest request, ServerResponse response) {
        // 删除文件
        if ("delete".equalsIgnoreCase(((FormBody) ((ServerRequestImpl) request).body).values.getString("_method"))) {
            // Runs only when the form field _method is "delete", in any case. Every "/files/"
            // occurrence is stripped, then the name is URL-decoded. If decoding fails, the raw
            // name is used.
            String fileName = ((HttpServer.ConnectionListener.IncomingRequest) request).path.replace("/files/", "");
            try {
                fileName = URLDecoder.decode(fileName, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Only direct children of WIFI_PATH pass the parent check, since File.equals compares
            // paths literally. The delete result is ignored and the reply is always empty.
            File file = new File(StoragePaths.WIFI_PATH, fileName);
            // 只处理 wifi 目录下的文件
            if (file.exists() && file.isFile() && new File(StoragePaths.WIFI_PATH).equals(file.getParentFile())) {
                file.delete();
            }
        }
        ((ServerResponseImpl) response).end();
    }
}
