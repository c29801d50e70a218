// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served on Maven Central): what the
// layout hands its header and footer so that they can move it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();

    /** Animates the content offset (positive: header shown, negative: footer shown) to spinner. */
    RefreshKernel animSpinner(int spinner);
}
