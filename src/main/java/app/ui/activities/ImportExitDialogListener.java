/*
 * Confirms leaving the Wi‑Fi import screen: OK finishes the activity, and cancel does nothing.
 */
package app.ui.activities;

import com.pelranix.safedrm.ui.home.activity.WIFIImportActivity;
import com.pelranix.safedrm.widget.dialog.MultiChoiceDialog;

public class ImportExitDialogListener implements MultiChoiceDialog.ActionListener {
    public final WIFIImportActivity activity;

    @Override
    public void onOk() {
        // Finishing keeps whatever result code was already set, such as the RESULT_OK from
        // ParsedFileObserver.
        activity.finish();// 退出
    }

    @Override
    public void onCancel() {

    }

    public ImportExitDialogListener(WIFIImportActivity activity) {
        this.activity = activity;
    }
}
