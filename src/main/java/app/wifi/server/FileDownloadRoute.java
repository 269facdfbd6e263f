package app.wifi.server;

import com.pelranix.wifi.WebService;

import net.valrenia.http.server.HttpServer;
import net.valrenia.http.server.RequestHandler;
import net.valrenia.http.server.ServerRequest;
import net.valrenia.http.server.ServerResponse;
import net.valrenia.http.server.ServerResponseImpl;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class FileDownloadRoute implements RequestHandler {

    public FileDownloadRoute(WebService service) {
    }

    @Override
    public void onRequest(ServerRequest request, ServerResponse response) {
        // 下载文件请求
        String fileName = ((HttpServer.ConnectionListener.IncomingRequest) request).path.replace("/files/", "");
        try {
            fileName = URLDecoder.decode(fileName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The parent check serves only files directly inside WIFI_PATH. Anything else, including
        // missing files, gets 404.
        File file = new File(StoragePaths.WIFI_PATH, fileName);
        // 只处理 wifi 目录下的文件
        if (file.exists() && file.isFile() && new File(StoragePaths.WIFI_PATH).equals(file.getParentFile())) {
            // The name is URL-encoded for the header, so "my file.pdf" goes out as "my+file.pdf".
            // If encoding fails, the header is skipped but the file is still sent.
            try {
                ((ServerResponseImpl) response).headers.set("Content-Disposition", "attachment;filename=" + URLEncoder.encode(file.getName(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ((ServerResponseImpl) response).sendFile(file);
        } else {
            ((ServerResponseImpl) response).code = 404;
            ((ServerResponseImpl) response).send("Not found!");
        }
    }
}
