/*
 * Appends a fixed string to a named file each time it runs; any I/O failure is printed and logged
 * under the LogUtils tag instead of being thrown.
 */
package app.session;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public final class LogWriter implements Runnable {

    public final String fileName;
    public final String content;

    public LogWriter(String fileName, String content) {
        this.fileName = fileName;
        this.content = content;
    }

    @Override
    public void run() {
        BufferedWriter writer = null;
        try {
            // The true flag opens the file in append mode, so earlier content is kept.
            writer = new BufferedWriter(new FileWriter(fileName, true));
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("LogUtils", "log to " + fileName + " failed!");
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
