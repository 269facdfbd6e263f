/*
 * Handles the bottom menu on HomeFragment: row 0 opens the Wi‑Fi import screen and row 1 shows the
 * search-everywhere dialog. Other rows and cancelling do nothing.
 */
package app.home.listener;

import android.content.Intent;

import com.pelranix.safedrm.ui.home.activity.WIFIImportActivity;
import com.pelranix.safedrm.ui.home.fragment.HomeFragment;
import com.pelranix.safedrm.widget.dialog.BottomDialog;

public class HomeAddMenuListener implements BottomDialog.ItemListener {

    public final HomeFragment fragment;

    @Override
    public void onCancel() {

    }

    @Override
    public void onItemSelected(int position) {
        if (position == 0) {
            Intent intent = new Intent(fragment.getContext(), WIFIImportActivity.class);
            // The screen is started without a request code, unlike in Home2AddMenuListener, so
            // this fragment gets no result callback when it closes.
            fragment.startActivity(intent);
        } else if (position == 1) {
            HomeFragment.showSearchEverywhereDialog(fragment);
        }
    }

    public HomeAddMenuListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
