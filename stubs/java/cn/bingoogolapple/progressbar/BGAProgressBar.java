/*
 * Stand-in for BGAProgressBar of cn.bingoogolapple:bga-progressbar (not served): a plain
 * ProgressBar; the app only sets its progress, which ProgressBar does.
 */
package cn.bingoogolapple.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class BGAProgressBar extends ProgressBar {

    public BGAProgressBar(Context context) {
        super(context);
    }

    public BGAProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BGAProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
