/*
 * When the user confirms a multiple-choice dialog on the home fragment, opens the system screen
 * for the all-files-access permission; cancelling does nothing.
 */
package app.home.listener;

import android.content.Intent;

import com.pelranix.safedrm.ui.home.fragment.HomeFragment2;
import com.pelranix.safedrm.widget.dialog.MultiChoiceDialog;

public class ManageFilesPermissionListener implements MultiChoiceDialog.ActionListener {
    public final HomeFragment2 fragment;

    public ManageFilesPermissionListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOk() {
        Intent intent = new Intent();
        // Raw string for the Android settings action that manages all-files access.
        intent.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
        fragment.startActivity(intent);
    }

    @Override
    public void onCancel() {}
}
