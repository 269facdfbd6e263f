/*
 * Lists the regular files directly inside the wifi folder as a JSON array of objects, each with a
 * name and a readable size. Subfolders are skipped. If the folder is missing or cannot be listed,
 * the response is "[]".
 */
package app.wifi.server;

import com.pelranix.wifi.WebService;

import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

import java.io.File;
import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileListRoute implements HttpServerRequestCallback {

    public FileListRoute(WebService service) {
    }

    @Override
    public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        JSONArray result = new JSONArray();
        // 抽取文件列表
        File root = new File(StoragePaths.WIFI_PATH);
        if (root.exists() && root.isDirectory()) {
            String[] list = root.list();
            // File.list returns null on an I/O error, and this check keeps the loop from throwing.
            if (list != null) {
                for (String fileName : list) {
                    File file = new File(root, fileName);
                    // This skips directories and entries that were removed after the folder was
                    // listed.
                    if (!file.exists() || !file.isFile()) {
                        continue;
                    }
                    try {
                        JSONObject json = new JSONObject();
                        json.put("name", fileName);
                        long fileSize = file.length();
                        DecimalFormat df = new DecimalFormat("0.00");//格式化小数  
                        String fileSizeString;
                        // The limits are strict: 1024 bytes prints "1024B", 1048576 bytes prints
                        // "1024.00KB", and 1572864 bytes prints "1.50MB".
                        if (fileSize > 1024 * 1024) {
                            fileSizeString = df.format((float) fileSize * 1.0f / 1024 / 1024) + "MB";
                        } else if (fileSize > 1024) {
                            fileSizeString = df.format((float) fileSize * 1.0f / 1024) + "KB";
                        } else {
                            fileSizeString = fileSize + "B";
                        }
                        json.put("size", fileSizeString);
                        result.put(json);
                    } catch (JSONException e) {
                        // If JSON building fails, only this entry is left out; the rest of the
                        // list is still sent.
                        e.printStackTrace();
                    }
                }
            }
        }
        String respString = result.toString();
        response.send(respString);
    }
}
