package com.evdanix.cet.listening.other;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager listener whose callbacks do nothing unless overridden, so a listener names only the ones
 * it needs.
 */
public abstract class OnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
