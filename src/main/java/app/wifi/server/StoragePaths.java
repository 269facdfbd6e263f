/*
 * Builds fixed storage paths under the external storage root when the class loads. Only WIFI_PATH
 * is public; it is the folder that the file routes and DownloadChunk read and write.
 */
package app.wifi.server;

import android.os.Environment;

public class StoragePaths {

    /**
     * 下载文件缓存路径
     */
    public static final String WIFI_PATH = Environment.getExternalStorageDirectory() + "/SafeDRM/wifi";

    private static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory() + "/SafeDRM/download/";
    private static final String CACHE_PATH = Environment.getExternalStorageDirectory() + "/SafeDRM/cache/";
    private static final String OPEN_CACHE_PATH = Environment.getExternalStorageDirectory() + "/SafeDRM/open_cache/";
    private static final String INDEX_PATH = Environment.getExternalStorageDirectory() + "/SafeDRM/index";
    
    
}
