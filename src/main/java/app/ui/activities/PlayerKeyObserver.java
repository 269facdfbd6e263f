/*
 * Handles the key fetched for the video being played. On code 0 it stores the key: a non-empty key
 * returns at once, while an empty one shows a long unauthorized toast. Codes below 9000 show the
 * server's message, and codes of 9000 or more return silently. Both toast paths then send message
 * 4002 to the play handler after 500 ms.
 */
package app.ui.activities;

import android.text.TextUtils;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.SingleLessonKeyDto;
import com.pelranix.safedrm.ui.home.activity.VideoPlayActivity;

import app.database.entity.LocalFile;
import app.ui.ToastHelper;
import androidx.lifecycle.Observer;

public class PlayerKeyObserver implements Observer<BaseDto<SingleLessonKeyDto>> {

    public final VideoPlayActivity activity;
    public final LocalFile fileInfo;

    @Override
    public void onChanged(BaseDto<SingleLessonKeyDto> lessonKeyDto) {
        if (lessonKeyDto.getCode() == 0) {
            SingleLessonKeyDto singleLessonKeyDto = lessonKeyDto.getData();
            String key;
            if (singleLessonKeyDto != null) {
                key = singleLessonKeyDto.getEncryptionKey();
            } else {
                key = "";
            }
            // The key is stored before the emptiness check, so an empty key is recorded as well.
            activity.lessonViewModel.updateLessonKey(fileInfo.lessonId, key);
            if (!TextUtils.isEmpty(key)) {
                return;
            }
            ToastHelper.getInstance().showLongError(activity.getApplicationContext(), R.string.unauthorized);
        } else if (lessonKeyDto.getCode() < 9000) {
            ToastHelper.getInstance().showLongError(activity.getApplicationContext(), lessonKeyDto.getMsg());
        } else {
            return;
        }

        // Only the two toast paths reach this line; a non-empty key and codes of 9000 or more have
        // already returned.
        VideoPlayActivity.getPlayHandler(activity).sendEmptyMessageDelayed(4002, 500);
    }

    public PlayerKeyObserver(VideoPlayActivity activity, LocalFile fileInfo) {
        this.activity = activity;
        this.fileInfo = fileInfo;
    }
}
