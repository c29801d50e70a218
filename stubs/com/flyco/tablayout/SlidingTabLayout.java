// Stand-in for FlycoTabLayout (com.flyco.tablayout, not served on Maven Central): just the members the
// app calls; a row of tabs with an underline indicator and message badges.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

/** Tabs bound to a ViewPager: titles from the adapter (or given), indicator following the scroll. */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener, TabStrip.Host {
    private final TabStrip strip;
    private ViewPager mViewPager;
    private CharSequence[] mTitles;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        // The attrs here go only to HorizontalScrollView. The tl_ styling attributes that
        // FlycoTabLayout reads from XML are ignored, so colours, sizes and padding come from
        // TabStrip's fixed defaults and the setters below.
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new TabStrip(context, this);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        bind(vp, null);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        if (titles == null || titles.length == 0) throw new IllegalStateException("Titles can not be EMPTY !");
        if (titles.length != vp.getAdapter().getCount()) throw new IllegalStateException("Titles length must be the same as the page count !");
        bind(vp, titles);
    }

    private void bind(ViewPager vp, CharSequence[] titles) {
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(this);
        mViewPager = vp;
        mTitles = titles;
        vp.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        PagerAdapter a = mViewPager.getAdapter();
        int n = mTitles != null ? mTitles.length : a.getCount();
        CharSequence[] titles = new CharSequence[n];
        for (int i = 0; i < n; i++) titles[i] = mTitles != null ? mTitles[i] : a.getPageTitle(i);
        strip.setTabs(titles, null, null);
        strip.currentTab = mViewPager.getCurrentItem();
        strip.updateStyles();
    }

    @Override
    public void onTabClicked(int position) {
        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
            if (strip.listener != null) strip.listener.onTabSelect(position);
        } else if (strip.listener != null) {
            strip.listener.onTabReselect(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        strip.currentTab = position;
        strip.scrollOffset = positionOffset;
        android.view.View tab = strip.getChildAt(position);
        if (tab != null) scrollTo((int) (tab.getLeft() + tab.getWidth() * positionOffset) - getWidth() / 3, 0);
        strip.invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        strip.currentTab = position;
        strip.updateStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        strip.listener = listener;
    }

    public int getTabCount() {
        return strip.getChildCount();
    }

    public int getCurrentTab() {
        return strip.currentTab;
    }

    public void setCurrentTab(int currentTab) {
        mViewPager.setCurrentItem(currentTab);
    }

    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        mViewPager.setCurrentItem(currentTab, smoothScroll);
    }

    public TextView getTitleView(int tab) {
        return strip.titleView(tab);
    }

    public void setTextSelectColor(int color) {
        strip.selectColor = color;
        strip.updateStyles();
    }

    public void setTextUnselectColor(int color) {
        strip.unselectColor = color;
        strip.updateStyles();
    }

    public void setIndicatorColor(int color) {
        strip.indicatorColor = color;
        strip.invalidate();
    }

    public void showMsg(int position, int num) {
        strip.showMsg(position, num);
    }

    public void showDot(int position) {
        strip.showMsg(position, 0);
    }

    public void hideMsg(int position) {
        strip.hideMsg(position);
    }
}
