/*
 * Fills a platform two-line row for each lesson, with the title on the upper line and the start
 * time on the lower one.
 */
package com.evdanix.cet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdanix.zhibo.bean.VideoList;

import java.util.List;

/** The live and replay lessons of an evolution page: one row each, title over start time. */
public class CommodityAdapter extends ArrayAdapter<VideoList> {

    public CommodityAdapter(Context context, List<VideoList> lessons) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, lessons);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent fills the upper line with the item's string form. Both lines are then set
        // again here, so a recycled row never keeps text from the lesson it showed before.
        View row = super.getView(position, convertView, parent);
        VideoList lesson = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(lesson.getTitle());
        ((TextView) row.findViewById(android.R.id.text2)).setText(lesson.getStartTime());
        return row;
    }
}
