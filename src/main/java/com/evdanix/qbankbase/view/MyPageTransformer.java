package com.evdanix.qbankbase.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** The exam-point cards' pager: the card in front at full size, its neighbours a little smaller. */
public class MyPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
