/*
 * A swipe-menu row layout that adds an optional callback fired each time its menu is expanded
 * through smoothExpand.
 */
package com.evdanix.qbankbase.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

/**
 * 侧滑布局
 */
public class ErrorSubjectView extends SwipeMenuLayout {

    public ErrorSubjectView(Context context) {
        super(context);
    }

    public ErrorSubjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorSubjectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null until setListener is called, in which case expanding notifies no one.
     */
    private ErrorSubjectView.ErrorSubjectListener listener;

    public void setListener(ErrorSubjectView.ErrorSubjectListener listener) {
        this.listener = listener;
    }

    /** the row's drawer (its wrong titles) opens */
    @Override
    public void smoothExpand() {
        super.smoothExpand();
        // The listener runs after the superclass has started expanding.
        if (listener != null) {
            listener.onMenuOpened();
        }
    }

    public interface ErrorSubjectListener {
        void onMenuOpened();
    }
}
