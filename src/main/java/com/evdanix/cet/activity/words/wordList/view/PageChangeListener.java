package com.evdanix.cet.activity.words.wordList.view;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the word detail page's position on the word that is turned to.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final WordDetailActivity activity;

    PageChangeListener(WordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
