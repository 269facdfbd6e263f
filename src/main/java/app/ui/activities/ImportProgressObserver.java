/*
 * Updates the Wi‑Fi import screen for each transfer chunk received, showing the file name, a
 * percent label and the progress bar. When the percent reaches 100 and the file exists, it parses
 * that file through LicenseVerifier into a new LiveData. ParsedFileObserver then receives the
 * parsed lessons together with the file.
 */
package app.ui.activities;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.ui.home.activity.WIFIImportActivity;

import app.database.entity.Lesson;
import app.session.AppLog;
import app.session.LicenseVerifier;
import app.wifi.server.DownloadChunk;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

public class ImportProgressObserver implements Observer<DownloadChunk> {
    public final WIFIImportActivity activity;

    @Override
    public void onChanged(DownloadChunk downloadChunk) {
        // The chunk is stored before any check, so the activity always holds the latest transfer
        // state, even when its file turns out to be missing.
        activity.transferState = downloadChunk;
        String fileName = downloadChunk.fileName;
        // Percent truncates: 512 of 1024 bytes gives 50. An empty file (expectedSize 0) is
        // complete at once.
        int progress = downloadChunk.expectedSize == 0 ? 100
                : (int) (downloadChunk.bytesWritten * 100L / downloadChunk.expectedSize);

        // Because progress is computed with 100L, the product stays a long: 30,000,000 bytes × 100
        // would overflow an int, but here it does not.
        activity.fileProgressTV.setText(activity.getString(R.string.percent_format, progress));
        activity.fileNameTV.setText(fileName);
        activity.progressBar.setProgress(progress);

        // Truncation means 1023 of 1024 bytes is still 99, so parsing starts only once the written
        // bytes reach the expected size.
        if (progress == 100) {
            File file = downloadChunk.getFile();
            // A fresh LiveData is created for each finished chunk and observed with the activity
            // as its lifecycle owner, so each completed file gets its own ParsedFileObserver.
            MutableLiveData<ArrayList<Lesson>> lessonsLiveData = new MutableLiveData<>();
            // A missing or null file leaves the screen at 100 percent with no parse and no
            // message.
            if (file != null && file.exists()) {
                String filePath = file.getAbsolutePath();

                ArrayList<String> paths = new ArrayList<>();
                paths.add(filePath);
                AppLog.debug("开始解析文件");
                LicenseVerifier.getInstance(activity.lessonViewModel).loadLessonsFromFiles(paths, lessonsLiveData);
                lessonsLiveData.observe(activity, new ParsedFileObserver(activity, file));
            }
        }
    }

    public ImportProgressObserver(WIFIImportActivity activity) {
        this.activity = activity;
    }
}
