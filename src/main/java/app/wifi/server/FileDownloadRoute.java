/*
 * Sends one file from the wifi folder as a download attachment. The name comes from the path after
 * "/files/" and is URL-decoded. A name that is missing, is not a regular file or lies outside the
 * folder gets 404 "Not found!".
 */
package app.wifi.server;

import com.pelranix.wifi.WebService;

import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class FileDownloadRoute implements HttpServerRequestCallback {

    public FileDownloadRoute(WebService service) {
    }

    @Override
    public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        // 下载文件请求
        String fileName = request.getPath().replace("/files/", "");
        try {
            // This turns "a%20b.txt" into "a b.txt"; if decoding fails, the raw path text is used.
            fileName = URLDecoder.decode(fileName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        File file = new File(StoragePaths.WIFI_PATH, fileName);
        // 只处理 wifi 目录下的文件
        if (file.exists() && file.isFile() && new File(StoragePaths.WIFI_PATH).equals(file.getParentFile())) {
            try {
                // The name is URL-encoded again for the header, so "a b.txt" goes out as
                // "a+b.txt", because URLEncoder turns spaces into plus signs.
                response.getHeaders().set("Content-Disposition", "attachment;filename=" + URLEncoder.encode(file.getName(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            response.sendFile(file);
        } else {
            response.code(404);
            response.send("Not found!");
        }
    }
}
