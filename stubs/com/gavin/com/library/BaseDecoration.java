// Stand-in for StickyDecoration (com.gavin.com.library, not served on Maven Central): just the members the
// app calls; a RecyclerView ItemDecoration that draws sticky group headers and reports clicks on them.
package com.gavin.com.library;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.OnGroupClickListener;

/** Group offsets and header click handling shared by the sticky decorations. */
public abstract class BaseDecoration extends RecyclerView.ItemDecoration {
    protected int mGroupHeight = 120;
    protected OnGroupClickListener mOnGroupClickListener;
    /** header rects drawn last frame, by adapter position, with the header view drawn there */
    protected final SparseArray<Rect> mHeaderRects = new SparseArray<>();
    protected final SparseArray<View> mHeaderViews = new SparseArray<>();
    private float mDownX, mDownY;
    private boolean mDownInHeader;

    /** The group name of a position; null means no group. */
    abstract String getGroupName(int position);

    protected boolean isFirstInGroup(int position) {
        if (position <= 0) return true;
        String prev = getGroupName(position - 1);
        String cur = getGroupName(position);
        return cur != null && !cur.equals(prev);
    }

    protected boolean isLastInGroup(int position, int count) {
        if (position >= count - 1) return true;
        String next = getGroupName(position + 1);
        String cur = getGroupName(position);
        return cur == null || !cur.equals(next);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && getGroupName(position) != null && isFirstInGroup(position)) {
            outRect.top = mGroupHeight;
        }
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        mOnGroupClickListener = listener;
    }

    public void onEventDown(MotionEvent e) {
        mDownX = e.getX();
        mDownY = e.getY();
        mDownInHeader = findHeader(mDownX, mDownY) >= 0;
    }

    /** @return true when the up event was a click on a header (and was reported) */
    public boolean onEventUp(MotionEvent e) {
        if (!mDownInHeader || mOnGroupClickListener == null) return false;
        int position = findHeader(e.getX(), e.getY());
        if (position < 0 || position != findHeader(mDownX, mDownY)) return false;
        Rect r = mHeaderRects.get(position);
        View header = mHeaderViews.get(position);
        int id = header == null ? View.NO_ID : findClickedId(header, (int) e.getX() - r.left, (int) e.getY() - r.top);
        mOnGroupClickListener.onClick(position, id);
        return true;
    }

    private int findHeader(float x, float y) {
        for (int i = 0; i < mHeaderRects.size(); i++) {
            if (mHeaderRects.valueAt(i).contains((int) x, (int) y)) return mHeaderRects.keyAt(i);
        }
        return -1;
    }

    private static int findClickedId(View v, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                if (c.getVisibility() == View.VISIBLE && x >= c.getLeft() && x < c.getRight() && y >= c.getTop() && y < c.getBottom()) {
                    int id = findClickedId(c, x - c.getLeft(), y - c.getTop());
                    if (id != View.NO_ID) return id;
                }
            }
        }
        return v.getId();
    }
}
