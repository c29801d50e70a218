// Stand-in for FlycoTabLayout (com.flyco.tablayout, not served on Maven Central): just the members the
// app calls; a row of tabs with an underline indicator and message badges.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/** Tabs with titles and icons, not bound to a pager. */
public class CommonTabLayout extends FrameLayout implements TabStrip.Host {
    private final TabStrip strip;
    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new TabStrip(context, this);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        int n = tabEntitys.size();
        CharSequence[] titles = new CharSequence[n];
        int[] sel = new int[n], unsel = new int[n];
        for (int i = 0; i < n; i++) {
            titles[i] = tabEntitys.get(i).getTabTitle();
            sel[i] = tabEntitys.get(i).getTabSelectedIcon();
            unsel[i] = tabEntitys.get(i).getTabUnselectedIcon();
        }
        strip.setTabs(titles, sel, unsel);
    }

    @Override
    public void onTabClicked(int position) {
        if (strip.currentTab != position) {
            setCurrentTab(position);
            if (strip.listener != null) strip.listener.onTabSelect(position);
        } else if (strip.listener != null) {
            strip.listener.onTabReselect(position);
        }
    }

    /** Keeps the tabs and the pager on the same page both ways. */
    public void setViewPager(androidx.viewpager.widget.ViewPager pager) {
        // The library's CommonTabLayout is not tied to a pager and has no setViewPager; its
        // pager-bound tabs are SlidingTabLayout. This binding takes the place of any listener
        // given to setOnTabSelectListener, and a later call to setOnTabSelectListener removes the
        // binding again.
        strip.listener = new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        };
        pager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }
        });
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        strip.listener = listener;
    }

    public int getTabCount() {
        return mTabEntitys.size();
    }

    public int getCurrentTab() {
        return strip.currentTab;
    }

    public void setCurrentTab(int currentTab) {
        strip.currentTab = currentTab;
        strip.scrollOffset = 0;
        strip.updateStyles();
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
