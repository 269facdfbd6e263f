/*
 * Handles the response to a lesson key request for a local video file. On success it stores the
 * returned encryption key under the lesson id through the fragment's lesson view model, then opens
 * the player with the file info as an extra. On any non-zero code it shows the server message as a
 * short error toast.
 */
package app.home.listener;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.database.entity.LocalFile;
import app.ui.ToastHelper;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.SingleLessonKeyDto;
import com.pelranix.safedrm.ui.home.activity.VideoPlayActivity;
import com.pelranix.safedrm.ui.home.fragment.HomeFragment2;

public class VideoKeyObserver implements Observer {
    public final HomeFragment2 fragment;
    public final long lessonId;
    public final LocalFile fileInfo;

    public VideoKeyObserver(HomeFragment2 fragment, long lessonId, LocalFile fileInfo) {
        this.fragment = fragment;
        this.lessonId = lessonId;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onChanged(Object o) {
        // Unchecked cast: if the observed LiveData carries another data type, getEncryptionKey
        // below fails at runtime with a ClassCastException.
        BaseDto<SingleLessonKeyDto> baseDto = (BaseDto<SingleLessonKeyDto>)o;
        if (baseDto.getCode() == 0) {
            // The key goes to updateLessonKey before the player is started, so VideoPlayActivity
            // opens only after a code 0 response. Null data counts as an empty key.
            fragment.lessonViewModel.updateLessonKey(lessonId, baseDto.getData() != null ? baseDto.getData().getEncryptionKey() : "");
            Intent intent = new Intent(fragment.getContext(), VideoPlayActivity.class);
            intent.putExtra("VideoPlayActivity_EXTRA_LOCAL_FILE_INFO", fileInfo);
            fragment.startActivity(intent);
        } else {
            ToastHelper.getInstance().showShortError(fragment.getContext().getApplicationContext(), baseDto.getMsg());
        }
    }
}
