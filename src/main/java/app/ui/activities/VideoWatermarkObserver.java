/*
 * LiveData observer for VideoPlayActivity. On a response with code 0 it saves the WatermarkDto
 * through watermarkViewModel and passes the returned Watermark entity to the activity's
 * updateWatermark. Any other code leaves the watermark unchanged.
 */
package app.ui.activities;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.WatermarkDto;
import com.pelranix.safedrm.ui.home.activity.VideoPlayActivity;

import app.database.entity.Watermark;

public class VideoWatermarkObserver implements androidx.lifecycle.Observer {
    public final VideoPlayActivity activity;

    public VideoWatermarkObserver(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        BaseDto dto = (BaseDto) o;
        if (dto.getCode() == 0) {
            WatermarkDto data = (WatermarkDto) dto.getData();
            Watermark watermark = activity.watermarkViewModel.saveWatermark(data);
            activity.updateWatermark(watermark);
        }
    }
}
