/*
 * Passes touch events to the sticky-header decoration so it can react to taps. addItemDecoration
 * keeps the BaseDecoration, and onInterceptTouchEvent hands it each down and up event before
 * normal handling.
 */
package com.evdanix.english.words.custom_view.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.BaseDecoration;

public class FixStickyDecorationRecyclerView extends RecyclerView {

    private BaseDecoration stickyDecoration;

    public FixStickyDecorationRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addItemDecoration(ItemDecoration decor) {
        if (null != decor && decor instanceof BaseDecoration) {
            // If several BaseDecoration instances are added, only the latest one receives touch
            // events.
            stickyDecoration = ((BaseDecoration) decor);
        }
        super.addItemDecoration(decor);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (stickyDecoration != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stickyDecoration.onEventDown(ev);
                    break;
                case MotionEvent.ACTION_UP:
                    // Returning true intercepts the up event, so the children do not receive it as
                    // a click.
                    if (stickyDecoration.onEventUp(ev)) {
                        return true;
                    }
                    break;
                default:
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

}
