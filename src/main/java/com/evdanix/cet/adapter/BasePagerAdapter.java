/*
 * Pager adapter over a caller-supplied list of views, in which each page's key object is the view
 * itself. setViews must be called before the pager asks for the count, because getCount reads the
 * list directly.
 */
package com.evdanix.cet.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class BasePagerAdapter extends PagerAdapter {

    private List<View> views;

    public void setViews(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    /**
     * Matches by identity because instantiateItem returns the exact view it added.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
