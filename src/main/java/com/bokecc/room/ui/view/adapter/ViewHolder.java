/*
 * A RecyclerView.ViewHolder subclass whose protected constructor passes a null item view.
 */
package com.bokecc.room.ui.view.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 公共的ViewHolder
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    protected ViewHolder() {
        super(null);
    }

}
