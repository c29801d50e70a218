// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, not served on Maven Central):
// pull-to-refresh around a platform ScrollView (the XML children go into the ScrollView).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Wraps a plain ScrollView under a freshly generated id. A pull from the end is allowed once the
 * scroll reaches the first child's bottom, or at once when there is no child.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView sv = new ScrollView(context, attrs);
        sv.setId(generateViewId());
        return sv;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView sv = getRefreshableView();
        if (sv.getChildCount() == 0) return true;
        return sv.getScrollY() >= sv.getChildAt(0).getHeight() - sv.getHeight();
    }
}
