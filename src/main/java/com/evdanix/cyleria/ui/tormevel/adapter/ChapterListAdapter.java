/*
 * Renders chapter names as plain TextView rows for a ListView and marks the row at selectedIndex
 * in a different colour. The screen binds the list and its overlay layout once. It then moves the
 * selection through setSelectedIndex, which redraws and, only while the overlay is visible,
 * scrolls to the chosen row.
 */
package com.evdanix.cyleria.ui.tormevel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cyleria.entity.ChapterBean;

import java.util.List;

/**
 * The drop-down chapter list of the lessons tab: one row per chapter name, the selected chapter
 * highlighted.
 */
public class ChapterListAdapter extends BaseAdapter {

    private final Context context;
    private final List<ChapterBean> chapters;
    private int selectedIndex;
    private ListView listView;
    private RelativeLayout listLayout;

    public ChapterListAdapter(Context context, List<ChapterBean> chapters, int selectedIndex) {
        this.context = context;
        this.chapters = chapters;
        this.selectedIndex = selectedIndex;
    }

    /** The list shows this adapter inside the given overlay layout. */
    public void bindListView(ListView listView, RelativeLayout listLayout) {
        this.listView = listView;
        this.listLayout = listLayout;
        // Setting the adapter again would reset the list's state, so it is only set when another
        // adapter, or none, is attached.
        if (listView.getAdapter() != this) {
            listView.setAdapter(this);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
        // Scrolling is skipped while the overlay is hidden. Both views stay null until
        // bindListView, so calls made before binding only redraw.
        if (listView != null && listLayout != null && listLayout.getVisibility() == View.VISIBLE) {
            listView.setSelection(selectedIndex);
        }
    }

    @Override
    public int getCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public ChapterBean getItem(int position) {
        // Safe despite no null check: with a null list getCount returns 0, so no row is requested.
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a TextView is reused; anything else gets a fresh row whose padding and text size
        // are set once.
        TextView row = convertView instanceof TextView ? (TextView) convertView : null;
        if (row == null) {
            row = new TextView(context);
            // 14 dp is converted to pixels for the current screen, e.g. 28 px at a density of 2.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    context.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        row.setText(getItem(position).getChapterName());
        // The colour is set on every bind, so a reused row that was highlighted goes back to the
        // plain colour.
        row.setTextColor(position == selectedIndex ? Color.parseColor("#EDD5A0") : Color.parseColor("#333333"));
        return row;
    }
}
