package com.evdanix.cet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: a list of entries of which one is current (checked). A tap on an entry, or
 * setCurrentItem, makes it current and tells the changing listeners the old and new positions.
 */
public class WheelView extends ListView {

    /** Told when the current entry of a wheel changes. */
    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private int currentItem;
    private int visibleItems = 5;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener((parent, view, position, id) -> setCurrentItem(position));
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setViewAdapter(ListAdapter adapter) {
        setAdapter(adapter);
        currentItem = 0;
        if (adapter != null && adapter.getCount() > 0) {
            setItemChecked(0, true);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes an entry current (clamped to the entries there are); no entries, no change. */
    public void setCurrentItem(int index) {
        ListAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int item = Math.max(0, Math.min(index, adapter.getCount() - 1));
        setItemChecked(item, true);
        setSelection(item);
        if (item != currentItem) {
            int old = currentItem;
            currentItem = item;
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, item);
            }
        }
    }
}
