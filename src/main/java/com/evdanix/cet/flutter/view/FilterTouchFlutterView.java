package com.evdanix.cet.flutter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Host of a Flutter page laid over native views: a touch goes on to the page only where the filter
 * accepts it (the areas the page reports as its own), elsewhere it falls through to the views below.
 * With no filter set every touch goes on.
 */
public class FilterTouchFlutterView extends FrameLayout {

    /** Decides whether a touch belongs to the Flutter page. */
    public interface TouchFilter {
        boolean accept(MotionEvent event);
    }

    private TouchFilter touchFilter;

    public FilterTouchFlutterView(Context context) {
        super(context);
    }

    public FilterTouchFlutterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchFilter(TouchFilter touchFilter) {
        this.touchFilter = touchFilter;
    }

    public TouchFilter getTouchFilter() {
        return touchFilter;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchFilter != null && !touchFilter.accept(event)) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }
}
