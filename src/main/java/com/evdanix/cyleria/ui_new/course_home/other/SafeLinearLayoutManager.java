package com.evdanix.cyleria.ui_new.course_home.other;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager for lists whose data may change under a pending layout (the
 * download states update the lists while they lay out): the inconsistency RecyclerView then throws
 * (IndexOutOfBoundsException) is logged and that layout pass dropped, instead of closing the screen.
 */
public class SafeLinearLayoutManager extends LinearLayoutManager {

    public SafeLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("SafeLinearLayoutManager", "layout dropped: " + e);
        }
    }
}
