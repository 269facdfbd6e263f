/*
 * Runnable for PdfViewActivity that fills a Config from the encrypted file through NativeFile and
 * derives a key from the record path with LicenseVerifier. It then decrypts the whole PDF into a
 * byte array and hands it to loadPdfBytes. A null or empty key, or a failed decryption, shows an
 * unauthorized toast and closes the activity, both on the UI thread.
 */
package app.ui.activities;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.ui.home.activity.PdfViewActivity;
import com.pelranix.vlc.Config;
import com.pelranix.vlc.NativeFile;

import app.session.LicenseVerifier;
import app.ui.ToastHelper;

public class PdfDecryptTask implements Runnable {
    public final PdfViewActivity activity;

    public PdfDecryptTask(PdfViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {

        // The record path string is the input that computeFileKey combines with the Config filled
        // below.
        String decryptKey = activity.fileViewModel.getRecordPath(activity.localFileInfo);
        Config videoInfo;
        videoInfo = new Config();
        // This must run before computeFileKey and before the size is read, because both use the
        // values it writes into videoInfo.
        NativeFile.getFileByte(activity.localFileInfo.path, videoInfo);

        LicenseVerifier service = LicenseVerifier.getInstance(null);
        String key = service.computeFileKey(decryptKey, videoInfo);

        // Null and empty keys are treated alike and both lead to the unauthorized branch.
        if (key != null && key.length() > 0) {
            // The title is set through runOnUiThread and is shown before decryption begins.
            activity.runOnUiThread(() -> activity.titleText.setText(activity.localFileInfo.fileName));
            // The long size is narrowed to int for the buffer, and the whole decrypted PDF is held
            // in memory at once.
            int size = (int) videoInfo.getVideoSize();
            byte[] bytes = new byte[size];
            boolean res = NativeFile.decryptPdfFile(activity.localFileInfo.path, key, videoInfo.getVideoSize(), bytes);
            if (res) {
                // loadPdfBytes is called directly on this thread, not through runOnUiThread.
                activity.loadPdfBytes(bytes);
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This check keeps the task from toasting in, or finishing, an activity
                        // that is already closing by the time it runs.
                        if (!activity.isDestroyed() && !activity.isFinishing()) {
                            ToastHelper.getInstance().showShortError(activity, R.string.unauthorized);
                            activity.finish();
                        }
                    }
                });
            }
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        ToastHelper.getInstance().showShortError(activity, R.string.unauthorized);
                        activity.finish();
                    }
                }
            });
        }
    }
}
