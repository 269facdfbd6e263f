/*
 * Deletes one file from the wifi folder when the form body has _method set to "delete", in any
 * letter case. The name comes from the path after "/files/" and is URL-decoded. The response is
 * ended with no body whether or not a file was deleted.
 */
package app.wifi.server;

import com.pelranix.wifi.WebService;

import com.koushikdutta.async.http.body.UrlEncodedFormBody;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class FileDeleteRoute implements HttpServerRequestCallback {

    public FileDeleteRoute(WebService service) {
    }

    @Override
    public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        // 删除文件
        if ("delete".equalsIgnoreCase(((UrlEncodedFormBody) request.getBody()).get().getString("_method"))) {
            String fileName = request.getPath().replace("/files/", "");
            try {
                fileName = URLDecoder.decode(fileName, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            File file = new File(StoragePaths.WIFI_PATH, fileName);
            // 只处理 wifi 目录下的文件
            if (file.exists() && file.isFile() && new File(StoragePaths.WIFI_PATH).equals(file.getParentFile())) {
                file.delete();
            }
        }
        response.end();
    }
}
