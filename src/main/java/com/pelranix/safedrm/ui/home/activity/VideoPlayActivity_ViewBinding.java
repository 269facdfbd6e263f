/*
 * Connects the player layout's views to VideoPlayActivity's public fields and routes the play,
 * locker and speed checkbox changes to onCheckedChange and back clicks to onClick. Each lookup
 * uses ButterKnife's required-view helpers, which throw with the given description when an id is
 * missing or has the wrong type. The activity's initData and listeners read these fields, so they
 * must be assigned before those run.
 */
package com.pelranix.safedrm.ui.home.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.widget.WaterView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoPlayActivity_ViewBinding implements Unbinder {
    public VideoPlayActivity_ViewBinding(VideoPlayActivity finder, View source) {

        finder.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
        View view;
        // view is reused for each widget that needs both a field and a listener; castView checks
        // the type before assignment.
        view = Utils.findRequiredView(source, R.id.play_pause, "field 'togglePlayCB' and method 'onCheckedChange'");
        finder.togglePlayCB = Utils.castView(view, R.id.play_pause, "field 'togglePlayCB'", AppCompatCheckBox.class);
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton  buttonView, boolean isChecked) {
                // Passes both arguments through unchanged; the activity switches on the view id.
                finder.onCheckedChange( buttonView, isChecked);
            }
        });
        finder.topControlView = Utils.findRequiredView(source, R.id.top_control_view, "field 'topControlView'");
        finder.bottomControlView = Utils.findRequiredView(source, R.id.bottom_control_view, "field 'bottomControlView'");
        finder.videoControlPanel = Utils.findRequiredView(source, R.id.video_control_panel, "field 'videoControlPanel'");
        finder.totalTimeTV = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTimeTV'", TextView.class);
        finder.currentTimeTV = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTimeTV'", TextView.class);
        finder.watermarkTV = Utils.findRequiredViewAsType(source, R.id.watermark, "field 'watermarkTV'", WaterView.class);
        finder.videoTitleTV = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitleTV'", TextView.class);
        finder.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
        finder.seekTimeTV = Utils.findRequiredViewAsType(source, R.id.seek_time, "field 'seekTimeTV'", TextView.class);
        finder.bufferingContainer = Utils.findRequiredView(source, R.id.buffering_container, "field 'bufferingContainer'");
        finder.bufferingProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'bufferingProgress'", BGAProgressBar.class);
        view = Utils.findRequiredView(source, R.id.locker, "field 'lockerCB' and method 'onCheckedChange'");
        finder.lockerCB = Utils.castView(view, R.id.locker, "field 'lockerCB'", CheckBox.class);
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton  buttonView, boolean isChecked) {
                finder.onCheckedChange( buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.speed, "field 'speedCB' and method 'onCheckedChange'");
        finder.speedCB = Utils.castView(view, R.id.speed, "field 'speedCB'", CheckBox.class);
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton  buttonView, boolean isChecked) {
                finder.onCheckedChange( buttonView, isChecked);
            }
        });
        // The back view gets no field, only a click listener. The debouncing base class drops
        // clicks until its re-enable post runs on the main thread, so a double tap calls finish
        // once.
        Utils.findRequiredView(source, R.id.back, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                finder.onClick(clicked);
            }
        });
    }

    /**
     * Empty, so unbinding leaves the fields and listeners in place.
     */
    @Override
    public void unbind() {    }
}
