package com.evdanix.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A lesson list whose adapter says which rows are headers (chapter rows) and not lectures. */
public class SelectListView extends ListView {

    public interface HeaderAdapter {
        boolean isHeader(int itemIndex);
    }

    public SelectListView(Context context) {
        super(context);
    }

    public SelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** true when the row at the position is a header of the adapter */
    public boolean isHeaderRow(int position) {
        return getAdapter() instanceof HeaderAdapter && ((HeaderAdapter) getAdapter()).isHeader(position);
    }
}
