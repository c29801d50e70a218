// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served on Maven Central): the
// calls that the layout makes on its header and footer while pulling, refreshing and finishing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

public interface RefreshInternal extends OnStateChangedListener {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Once laid out: height of the view, maxDragHeight the furthest it can be pulled. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** While the finger pulls: percent is offset / height. */
    void onPulling(float percent, int offset, int height, int maxDragHeight);

    /** While the view springs back after release. */
    void onReleasing(float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Refreshing (or loading) has started. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Refreshing (or loading) has ended; returns how long (ms) to keep showing before closing. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();
}
