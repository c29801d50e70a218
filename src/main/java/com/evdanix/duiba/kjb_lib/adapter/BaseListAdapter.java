/*
 * Backs an adapter with one list kept by reference: count, items and ids all read it directly, so
 * edits made through getDataList show once the adapter is notified.
 */
package com.evdanix.duiba.kjb_lib.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items; item id = position. Subclasses give the views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private List<T> dataList;

    public BaseListAdapter(List<T> dataList) {
        // A null list becomes an empty one, so getCount is 0 rather than failing; a given list is
        // kept, not copied.
        this.dataList = dataList != null ? dataList : new ArrayList<T>();
    }

    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
