package app.home.listener;

import com.pelranix.safedrm.ui.home.fragment.HomeFragment;
import com.pelranix.safedrm.widget.dialog.TipsDialog;

import app.session.FileScanner;

/**
 * Confirming (Stop) the tips dialog stops the storage scan; the fragment argument is not kept.
 */
public class TipsDismissListener implements TipsDialog.ConfirmListener {

    @Override
    public void onConfirm() {
        FileScanner.getInstance().scanning = true;// 标记停止扫描
    }

    public TipsDismissListener(HomeFragment fragment) {

    }
}
