/*
 * Sizes the content text view of a tips dialog once, after its first layout pass. The listener
 * removes itself, then sets the view's height either to wrap its content (lines is 0) or to a
 * fixed height of lines rows of 14sp.
 */
package app.ui.tips;

import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.pelranix.safedrm.widget.dialog.TipsDialog;

import common.util.DeviceInfoUtils;

/**
 * 自适应高
 */
public class ContentHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TipsDialog dialog;
    public final int lines;

    public ContentHeightListener(TipsDialog dialog, int lines) {
        this.dialog = dialog;
        this.lines = lines;
    }

    @Override
    public void onGlobalLayout() {
        // The listener must be removed first; otherwise setLayoutParams below would start another
        // layout pass and call this method again.
        dialog.contentTV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        final LinearLayout.LayoutParams contentLP = (LinearLayout.LayoutParams) dialog.contentTV.getLayoutParams();
        contentLP.height = lines == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT
            : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, DeviceInfoUtils.context.getResources().getDisplayMetrics()) * lines;
        dialog.contentTV.setLayoutParams(contentLP);
    }
}
