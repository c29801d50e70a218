// Stand-in for RollViewPager (com.jude.rollviewpager, not served on Maven Central): just the members
// the app calls, on the platform and androidx ViewPager.
package com.jude.rollviewpager;

/** The page indicator of a RollPagerView. */
public interface HintView {
    void initView(int length, int gravity);

    void setCurrent(int current);
}
