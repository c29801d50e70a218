// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview, not served on Maven Central): just the
// members the app calls; a ListView whose rows slide sideways to show a menu of buttons.
package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The buttons of one row's menu, filled by a SwipeMenuCreator. */
public class SwipeMenu {
    private final Context mContext;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();
    private int mViewType;

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() { return mContext; }

    public void addMenuItem(SwipeMenuItem item) { mItems.add(item); }

    public void removeMenuItem(SwipeMenuItem item) { mItems.remove(item); }

    public List<SwipeMenuItem> getMenuItems() { return mItems; }

    public SwipeMenuItem getMenuItem(int index) { return mItems.get(index); }

    public int getViewType() { return mViewType; }

    public void setViewType(int viewType) { this.mViewType = viewType; }
}
