/*
 * Lays each array item out as one platform single-choice row, then resizes its text to the
 * adapter's size in sp. That size is 16 unless setTextSize changed it.
 */
package com.evdanix.cet.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** The entries of a picker wheel (WheelView), one text row each, in the text size set. */
public class ArrayWheelAdapter<T> extends ArrayAdapter<T> {
    private int textSize = 16;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context, android.R.layout.simple_list_item_single_choice, android.R.id.text1, items);
    }

    /**
     * The new size takes effect as rows are next built. Rows already on screen keep the old size,
     * since nothing here asks for a redraw.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(android.R.id.text1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return row;
    }
}
