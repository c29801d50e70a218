/*
 * Adds one selected row index on top of BaseRecycleAdapter, starting at 0, for subclasses to read
 * while binding.
 */
package com.bokecc.room.ui.view.adapter;

import android.content.Context;

public abstract class SelectAdapter<VH extends BaseRecycleAdapter.BaseViewHolder, T> extends BaseRecycleAdapter<VH, T> {

    protected int selectedPosition = 0;

    public SelectAdapter(Context context) {
        super(context);
    }

    /**
     * Every row is rebound, so both the old and the new selection are redrawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
