/*
 * Adds a 10dp bottom gap under every item of a RecyclerView, converted to pixels for the device
 * density.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import app.util.DensityUtils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 错题PDF列表条目的底部间距
 *
 */
public class TkPdfItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom is set, after super has reset all four offsets to zero.
        outRect.bottom = DensityUtils.dip2px(parent.getContext(), 10.0F);
    }
}
