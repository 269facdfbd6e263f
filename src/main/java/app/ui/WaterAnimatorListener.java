/*
 * Moves a WaterView sideways on each animation frame, using the animator's current value as x; the
 * animator must produce Float values.
 */
package app.ui;

import android.animation.ValueAnimator;

import com.pelranix.safedrm.widget.WaterView;

public class WaterAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final WaterView waterView;
    public WaterAnimatorListener(WaterView waterView) {
        this.waterView = waterView;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        waterView.setX((float) animation.getAnimatedValue());
    }
}
