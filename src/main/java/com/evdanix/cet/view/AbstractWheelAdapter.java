/*
 * Adapts a subclass's indexed texts to a ListView such as WheelView. BaseAdapter's getCount,
 * getItem and getView route to getItemCount, getItemText and getItemView, so a subclass supplies
 * only the count and the text for each index. Each row is the item layout, inflated once and then
 * reused through the cached view, with its text written into the view whose id is
 * itemTextResource.
 */
package com.evdanix.cet.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The entries of a WheelView drawn from an item layout, each entry's text put in its text view. */
public abstract class AbstractWheelAdapter extends BaseAdapter {
    protected final Context context;
    private final int itemResource;
    private int itemTextResource;

    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    protected abstract CharSequence getItemText(int index);

    public abstract int getItemCount();

    public View getItemView(int index, View cachedView, ViewGroup parent) {
        // Reuses the recycled row when the list passes one; inflating with attachToRoot false
        // applies the parent's layout params without adding the row to it.
        View view = cachedView != null ? cachedView : LayoutInflater.from(context).inflate(itemResource, parent, false);
        // An id of 0 means the inflated root itself holds the text; if the chosen view is not a
        // TextView, the row is returned without text.
        View text = itemTextResource == 0 ? view : view.findViewById(itemTextResource);
        if (text instanceof TextView) {
            ((TextView) text).setText(getItemText(index));
        }
        return view;
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so they do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }
}
