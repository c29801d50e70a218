package com.evdanix.cet.activity.evolution;

import androidx.viewpager.widget.ViewPager;

/** A page change of the evolution pager: its dot lights and the title becomes the page's live title. */
final class EvolutionPageChangeListener implements ViewPager.OnPageChangeListener {
    private final EvolutionActivity activity;

    EvolutionPageChangeListener(EvolutionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.highlightDot(position);
        activity.liveTitleView.setText(activity.displayList.get(position).getLiveTitle());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
