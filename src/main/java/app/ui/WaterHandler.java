/*
 * Moves a WaterView on a fixed period, driven by messages on the given looper. Message 0 puts it
 * on the top or bottom edge at a random x, and message 2 puts it at a random spot. Each case
 * re-posts its own message through the view's handler after spacing seconds, so the moves repeat
 * until those messages are removed.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelranix.safedrm.widget.WaterView;

public class WaterHandler extends Handler {
    public final WaterView waterView;

    public WaterHandler(WaterView view, Looper looper){
        super(looper);
        this.waterView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // 随机贴在上边缘或下边缘
                waterView.ratio = Math.random();
                // A draw of 0.5 or more places the view margin above the bottom edge; a lower draw
                // places it margin below the top edge.
                waterView.setY(waterView.ratio >= 0.5 ? (waterView.parentHeight - waterView.viewHeight - waterView.margin) : (waterView.margin));
                waterView.ratio = Math.random();
                // x runs from 0 to parentWidth minus viewWidth, so the view stays inside the
                // parent; for example, ratio 0.5 with widths 1000 and 200 gives 400.
                waterView.setX((float) (waterView.ratio * (waterView.parentWidth - waterView.viewWidth)));
                // spacing is in seconds, so a spacing of 3 delays the next move by 3000 ms.
                waterView.handler.sendEmptyMessageDelayed(0, waterView.spacing * 1000);
                break;
            case 2:
                // 随机位置
                waterView.ratio = Math.random();
                waterView.setX((float) (waterView.ratio * (waterView.parentWidth - waterView.viewWidth)));
                waterView.ratio = Math.random();
                waterView.setY((float) (waterView.ratio * (waterView.parentHeight - waterView.viewHeight)));
                waterView.handler.sendEmptyMessageDelayed(2, waterView.spacing * 1000);
                break;
        }
    }
}
