/*
 * Maps the two rows of a bottom menu on HomeFragment2 to actions: row 0 starts watching scan
 * results and then opens the Wi‑Fi import screen for a result, and row 1 restarts the search. Any
 * other position does nothing, and so does cancelling.
 */
package app.home.listener;

import android.content.Intent;

import com.pelranix.safedrm.ui.home.activity.WIFIImportActivity;
import com.pelranix.safedrm.ui.home.fragment.HomeFragment2;
import com.pelranix.safedrm.widget.dialog.BottomDialog;

public class Home2AddMenuListener implements BottomDialog.ItemListener {

    public final HomeFragment2 fragment;

    @Override
    public void onCancel() {

    }

    @Override
    public void onItemSelected(int position) {
        if (position == 0) {
            HomeFragment2.observeScanResults(fragment);
            Intent intent = new Intent(fragment.getContext(), WIFIImportActivity.class);
            // The screen is started for a result so the fragment hears back when it closes.
            // ParsedFileObserver sets RESULT_OK once an imported file yields lessons.
            fragment.startActivityForResult(intent, 1011);// WiFi导入的请求码
        } else if (position == 1) {
            HomeFragment2.restartSearch(fragment);
        }
    }

    public Home2AddMenuListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }
}
