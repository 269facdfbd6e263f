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

import d.b.p.g_2;

import e.b.b;
import e.b.c_2;

/**
 * Binds layout views to the activity's fields and routes their events to its handlers. It must run
 * after the activity's layout is set.
 */
public class VideoPlayActivity_ViewBinding implements Unbinder {
    public VideoPlayActivity_ViewBinding(VideoPlayActivity finder, View source) {

        finder.surfaceView = c_2.b(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
        View view;
        // play_pause, locker and speed all share onCheckedChange. That method picks its branch by
        // view id, so the ids here must match its cases.
        view = c_2.a(source, R.id.play_pause, "field 'togglePlayCB' and method 'onCheckedChange'");
        finder.togglePlayCB = c_2.a(view, R.id.play_pause, "field 'togglePlayCB'", g_2.class);
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton  buttonView, boolean isChecked) {
                finder.onCheckedChange( buttonView, isChecked);
            }
        });
        finder.topControlView = c_2.a(source, R.id.top_control_view, "field 'topControlView'");
        finder.bottomControlView = c_2.a(source, R.id.bottom_control_view, "field 'bottomControlView'");
        finder.videoControlPanel = c_2.a(source, R.id.video_control_panel, "field 'videoControlPanel'");
        finder.totalTimeTV = c_2.b(source, R.id.total_time, "field 'totalTimeTV'", TextView.class);
        finder.currentTimeTV = c_2.b(source, R.id.current_time, "field 'currentTimeTV'", TextView.class);
        finder.watermarkTV = c_2.b(source, R.id.watermark, "field 'watermarkTV'", WaterView.class);
        finder.videoTitleTV = c_2.b(source, R.id.video_title, "field 'videoTitleTV'", TextView.class);
        finder.seekBar = c_2.b(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
        finder.seekTimeTV = c_2.b(source, R.id.seek_time, "field 'seekTimeTV'", TextView.class);
        finder.bufferingContainer = c_2.a(source, R.id.buffering_container, "field 'bufferingContainer'");
        finder.bufferingProgress = c_2.b(source, R.id.progress, "field 'bufferingProgress'", BGAProgressBar.class);
        view = c_2.a(source, R.id.locker, "field 'lockerCB' and method 'onCheckedChange'");
        finder.lockerCB = c_2.a(view, R.id.locker, "field 'lockerCB'", CheckBox.class);
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton  buttonView, boolean isChecked) {
                finder.onCheckedChange( buttonView, isChecked);
            }
        });
        view = c_2.a(source, R.id.speed, "field 'speedCB' and method 'onCheckedChange'");
        finder.speedCB = c_2.a(view, R.id.speed, "field 'speedCB'", CheckBox.class);
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton  buttonView, boolean isChecked) {
                finder.onCheckedChange( buttonView, isChecked);
            }
        });
        // The back view is found but not kept in a field. Only its click goes to onClick.
        c_2.a(source, R.id.back, "method 'onClick'").setOnClickListener(new b() {
            @Override
            public void a(View clicked) {
                finder.onClick(clicked);
            }
        });
    }

    /**
     * Does nothing, so the bound fields and listeners stay set after unbind.
     */
    @Override
    public void unbind() {    }
}
