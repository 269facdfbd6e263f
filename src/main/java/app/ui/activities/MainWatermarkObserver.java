/*
 * LiveData observer for MainActivity. When a watermark response arrives with code 0, it saves the
 * WatermarkDto through the activity's watermarkViewModel; any other code is ignored.
 */
package app.ui.activities;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.WatermarkDto;
import com.pelranix.safedrm.ui.home.activity.MainActivity;

public class MainWatermarkObserver implements androidx.lifecycle.Observer {
    public final MainActivity activity;

    public MainWatermarkObserver(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        // This is a raw Observer, so the value is cast without a type check, and a value that is
        // not a BaseDto would throw ClassCastException.
        BaseDto dto = (BaseDto) o;
        if (dto.getCode() == 0) {
            WatermarkDto data = (WatermarkDto) dto.getData();
            activity.watermarkViewModel.saveWatermark(data);

        }
    }
}
