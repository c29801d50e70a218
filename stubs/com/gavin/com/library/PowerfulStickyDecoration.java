// Stand-in for StickyDecoration (com.gavin.com.library, not served on Maven Central): just the members the
// app calls; a RecyclerView ItemDecoration that draws sticky group headers and reports clicks on them.
package com.gavin.com.library;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.OnGroupClickListener;
import com.gavin.com.library.listener.PowerGroupListener;

/** Sticky group headers made from views given by a PowerGroupListener. */
public class PowerfulStickyDecoration extends BaseDecoration {
    private final PowerGroupListener mGroupListener;
    private boolean mCacheEnable = true;
    private final SparseArray<Bitmap> mBitmapCache = new SparseArray<>();
    private final SparseArray<View> mViewCache = new SparseArray<>();

    private PowerfulStickyDecoration(PowerGroupListener groupListener) {
        mGroupListener = groupListener;
    }

    @Override
    String getGroupName(int position) {
        return mGroupListener == null || position < 0 ? null : mGroupListener.getGroupName(position);
    }

    /** Drops the cached header views and bitmaps (call when the data changes). */
    public void clearCache() {
        mBitmapCache.clear();
        mViewCache.clear();
    }

    public void notifyRedraw(RecyclerView recyclerView, View viewGroup, int position) {
        mBitmapCache.remove(position);
        mViewCache.remove(position);
        recyclerView.invalidate();
    }

    private View headerView(int position, int width) {
        View v = mCacheEnable ? mViewCache.get(position) : null;
        if (v == null) {
            v = mGroupListener.getGroupView(position);
            if (v == null) return null;
            v.setLayoutParams(new ViewGroup.LayoutParams(width, mGroupHeight));
            v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(mGroupHeight, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, width, mGroupHeight);
            if (mCacheEnable) mViewCache.put(position, v);
        }
        return v;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        mHeaderRects.clear();
        mHeaderViews.clear();
        int count = state.getItemCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        String drawnGroup = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            String group = getGroupName(position);
            if (group == null || group.equals(drawnGroup)) continue;
            boolean first = isFirstInGroup(position);
            if (i != 0 && !first) continue;
            drawnGroup = group;
            // the first group of a run of items: its header position is the group's first item
            int groupFirst = position;
            while (groupFirst > 0 && group.equals(getGroupName(groupFirst - 1))) groupFirst--;
            int top = i == 0 ? Math.max(parent.getPaddingTop(), child.getTop() - mGroupHeight) : child.getTop() - mGroupHeight;
            if (i == 0) {
                // push the sticky header up when the last item of its group scrolls under it
                int lastOfGroup = position;
                while (lastOfGroup < count - 1 && group.equals(getGroupName(lastOfGroup + 1))) lastOfGroup++;
                View lastView = parent.getLayoutManager() == null ? null : parent.getLayoutManager().findViewByPosition(lastOfGroup);
                if (lastView != null && lastView.getBottom() < top + mGroupHeight) top = lastView.getBottom() - mGroupHeight;
            }
            View header = headerView(groupFirst, right - left);
            if (header == null) continue;
            int save = c.save();
            c.translate(left, top);
            if (mCacheEnable) {
                Bitmap b = mBitmapCache.get(groupFirst);
                if (b == null) {
                    b = Bitmap.createBitmap(Math.max(1, right - left), Math.max(1, mGroupHeight), Bitmap.Config.ARGB_8888);
                    header.draw(new Canvas(b));
                    mBitmapCache.put(groupFirst, b);
                }
                c.drawBitmap(b, 0, 0, null);
            } else {
                header.draw(c);
            }
            c.restoreToCount(save);
            mHeaderRects.put(groupFirst, new Rect(left, top, right, top + mGroupHeight));
            mHeaderViews.put(groupFirst, header);
        }
    }

    public static class Builder {
        private final PowerfulStickyDecoration mDecoration;

        private Builder(PowerGroupListener listener) {
            mDecoration = new PowerfulStickyDecoration(listener);
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            mDecoration.mGroupHeight = groupHeight;
            return this;
        }

        public Builder setCacheEnable(boolean b) {
            mDecoration.mCacheEnable = b;
            return this;
        }

        public Builder setOnClickListener(OnGroupClickListener listener) {
            mDecoration.setOnGroupClickListener(listener);
            return this;
        }

        public PowerfulStickyDecoration build() {
            return mDecoration;
        }
    }
}
