package com.evdanix.duiba.base_core.click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Item child click listener that ignores a second tap within MIN_CLICK_DELAY_TIME ms of the last
 * accepted one.
 */
public abstract class OnItemChildClickListenerNoDouble implements BaseQuickAdapter.OnItemChildClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0L;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            itemChildClickListenerNoDoubleClick(adapter, view, position);
        }
    }

    public abstract void itemChildClickListenerNoDoubleClick(BaseQuickAdapter adapter, View view, int position);
}
