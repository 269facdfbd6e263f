package app.home.listener;

import com.pelranix.safedrm.ui.home.fragment.HomeFragment;
import com.pelranix.safedrm.widget.dialog.TipsDialog;

import app.session.FileScanner;

/**
 * Confirming the tips dialog allows full-storage scanning; the fragment argument is not kept.
 */
public class TipsDismissListener implements TipsDialog.ConfirmListener {

    @Override
    public void onConfirm() {
        FileScanner.getInstance().scanning = true;// 标记可以全空间扫描了
    }

    public TipsDismissListener(HomeFragment fragment) {

    }
}
