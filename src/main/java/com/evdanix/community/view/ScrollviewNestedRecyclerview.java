package com.evdanix.community.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The scroll view of the community pages, which hold RecyclerViews (NestedScrollView, so nested
 * lists scroll with it); tells its listener each scroll change (e.g. to show a back-to-top
 * button).
 */
public class ScrollviewNestedRecyclerview extends NestedScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /** The same listener under the name some pages use. */
    public interface OnScrollViewListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;
    private OnScrollViewListener onScrollViewListener;

    public ScrollviewNestedRecyclerview(Context context) {
        super(context);
    }

    public ScrollviewNestedRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollviewNestedRecyclerview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    public void setScrollViewListener(OnScrollViewListener listener) {
        this.onScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(l, t, oldl, oldt);
        }
        if (onScrollViewListener != null) {
            onScrollViewListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
