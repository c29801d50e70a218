// Stand-in for FlycoTabLayout (com.flyco.tablayout, not served on Maven Central): just the members the
// app calls; a row of tabs with an underline indicator and message badges.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
