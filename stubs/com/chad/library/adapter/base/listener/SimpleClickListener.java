// Stand-in for BaseRecyclerViewAdapterHelper v2 (com.chad.library, JitPack only, not served): a
// RecyclerView.OnItemTouchListener that turns taps on the items (and on their child views registered with
// BaseViewHolder.addOnClickListener) of a BaseQuickAdapter into item / child click calls.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    protected BaseQuickAdapter baseQuickAdapter;
    private GestureDetectorCompat gestureDetector;
    private RecyclerView recyclerView;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetectorCompat(rv.getContext(), new Gestures());
        }
        if (rv.getAdapter() instanceof BaseQuickAdapter) baseQuickAdapter = (BaseQuickAdapter) rv.getAdapter();
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector != null) gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    private class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return dispatch(e, false);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            dispatch(e, true);
        }

        /**
         * This stub gives the touched item or child view no pressed-state feedback, which the
         * library's listener sets as it handles taps.
         */
        private boolean dispatch(MotionEvent e, boolean longPress) {
            if (recyclerView == null || baseQuickAdapter == null) return false;
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child == null) return false;
            RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
            int layoutPosition = vh.getLayoutPosition();
            if (layoutPosition == RecyclerView.NO_POSITION) return false;
            int type = vh.getItemViewType();
            if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                    || type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.LOADING_VIEW) return false;
            int position = layoutPosition - baseQuickAdapter.getHeaderLayoutCount();
            if (vh instanceof BaseViewHolder) {
                BaseViewHolder holder = (BaseViewHolder) vh;
                for (Integer id : longPress ? holder.getItemChildLongClickViewIds() : holder.getChildClickViewIds()) {
                    View v = child.findViewById(id);
                    if (v != null && v.isShown() && hit(v, e)) {
                        if (longPress) onItemChildLongClick(baseQuickAdapter, v, position);
                        else onItemChildClick(baseQuickAdapter, v, position);
                        return true;
                    }
                }
            }
            if (longPress) onItemLongClick(baseQuickAdapter, child, position);
            else onItemClick(baseQuickAdapter, child, position);
            return true;
        }

        private boolean hit(View v, MotionEvent e) {
            int[] loc = new int[2];
            v.getLocationOnScreen(loc);
            Rect r = new Rect(loc[0], loc[1], loc[0] + v.getWidth(), loc[1] + v.getHeight());
            return r.contains((int) e.getRawX(), (int) e.getRawY());
        }
    }
}
