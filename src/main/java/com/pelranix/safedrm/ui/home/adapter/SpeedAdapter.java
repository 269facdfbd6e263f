/*
 * Lists playback speeds, pairing each label in speedNames with the value at the same index in
 * speedValues. speedNames is filled by ButterKnife.bind through SpeedAdapter_ViewBinding, so the
 * constructor binds first and builds speedItems afterwards. getView recycles rows through a tagged
 * ViewHolder and colors the default speed row green.
 */
package com.pelranix.safedrm.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelranix.safedrm.R;

import app.model.parcel.SpeedItem;

import java.util.ArrayList;

public class SpeedAdapter extends BaseAdapter {

    public String[] speedNames;

    /**
     * 倍速值列表
     */
    public final float[] speedValues = new float[]{0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f};


    public final ArrayList<SpeedItem> speedItems = new ArrayList<>();
    /**
     * 默认播放倍速列表项下标
     */
    public int defaultSpeedIndex = 2;

    public SpeedAdapter(Activity activity) {
        ButterKnife.bind(this, activity);

        if (speedItems.size() > 0) {
            speedItems.clear();
        }

        // Loops over the names, so the speed_list array can hold at most six entries, one per
        // value; for example, index 2 pairs the third label with 1f.
        for (int i = 0; i < speedNames.length; i++) {
            speedItems.add(new SpeedItem(speedValues[i], speedNames[i]));
        }
    }

    @Override
    public int getCount() {
        return speedItems.size();
    }

    @Override
    public Object getItem(int position) {
        return speedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_speed, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SpeedItem speed = speedItems.get(position);
        viewHolder.speedNameTV.setText(speed.label);
        // The last row takes its own background; all other rows share the normal one.
        viewHolder.speedNameTV.setBackgroundResource(position == getCount() - 1?R.drawable.shape_speed_pop_bg_last:R.drawable.shape_speed_pop_bg_nomal);
        // Only the row at defaultSpeedIndex, 1f by default, is green; the others are white.
        viewHolder.speedNameTV.setTextColor(position == defaultSpeedIndex?parent.getContext().getResources().getColor(R.color.text_green):parent.getContext().getResources().getColor(R.color.text_white));
        return convertView;
    }

    public class ViewHolder {
        public TextView speedNameTV;

        public ViewHolder(View itemView) {
            // Fills speedNameTV through SpeedAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
