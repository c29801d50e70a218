/*
 * Backs an android.widget.BaseAdapter with a list that subclasses turn into rows; a null list is
 * swapped for an empty one, so getCount and getItem never meet null.
 */
package duia.living.sdk.core.utils.questionbankview.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items; subclasses give the row views (getView).
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    private List<T> mItems;

    public BaseAdapter() {
        this(new ArrayList<T>());
    }

    public BaseAdapter(List<T> items) {
        mItems = items != null ? items : new ArrayList<T>();
    }

    public List<T> getmItems() {
        return mItems;
    }

    public void setmItems(List<T> items) {
        // Listeners attached to the adapter are told here, so a list view redraws with the new
        // items.
        mItems = items != null ? items : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
