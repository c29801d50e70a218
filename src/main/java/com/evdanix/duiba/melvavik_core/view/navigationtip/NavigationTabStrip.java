/*
 * Draws a row of equal-width titles with a rounded strip under the selected one, and keeps that
 * selection in step with an optional ViewPager. Taps reach setTabIndex through onTouchEvent, which
 * tells the listener, stores the index, turns the pager and redraws; pager turns come back through
 * onPageSelected to the same method. The shared index field is what onDraw reads and what stops
 * the two paths from calling each other in a loop.
 */
package com.evdanix.duiba.melvavik_core.view.navigationtip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of equal-width tab titles with a strip under the selected one. Tapping a title selects it
 * (and turns the bound ViewPager to that page); turning the pager selects its tab.
 */
public class NavigationTabStrip extends View implements ViewPager.OnPageChangeListener {

    /** Told when a tab becomes selected: onStart before the pager turns, onEnd after. */
    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }

    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF stripBounds = new RectF();
    /**
     * Never null: setTitles turns null into an empty array, and with no titles touches are refused
     * and nothing is drawn.
     */
    private String[] titles = new String[0];
    /**
     * setTitles resets it to 0 when it falls outside the new titles.
     */
    private int index;
    private ViewPager viewPager;
    private OnTabStripSelectedIndexListener listener;
    private int activeColor = Color.parseColor("#333333");
    private int inactiveColor = Color.parseColor("#999999");

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(15 * density);
        stripPaint.setColor(Color.parseColor("#2BBD94"));
    }

    public void setTitles(String... titles) {
        this.titles = titles == null ? new String[0] : titles;
        if (index >= this.titles.length) {
            index = 0;
        }
        invalidate();
    }

    public String[] getTitles() {
        return titles;
    }

    public int getTabIndex() {
        return index;
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Unhooks from the previous pager so only the bound one moves the selection.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            index = viewPager.getCurrentItem();
        }
        invalidate();
    }

    /** Selects the tab; the bound pager turns to the same page. */
    public void setTabIndex(int tabIndex) {
        if (tabIndex < 0 || tabIndex >= titles.length) {
            return;
        }
        if (listener != null) {
            listener.onStartTabSelected(titles[tabIndex], tabIndex);
        }
        // Stored before the pager turns, so the pager's onPageSelected sees a position equal to
        // index and does not call back in.
        index = tabIndex;
        if (viewPager != null && viewPager.getCurrentItem() != tabIndex) {
            viewPager.setCurrentItem(tabIndex, true);
        }
        invalidate();
        if (listener != null) {
            listener.onEndTabSelected(titles[tabIndex], tabIndex);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (titles.length == 0) {
            return false;
        }
        // Returning true from the down on lets the up arrive, and the tab is chosen on the up.
        // With width 300 and 3 titles each tab is 100 wide, so x 250 gives tab 2, and x equal to
        // the width gives 3, which is clamped to 2.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float tabWidth = (float) getWidth() / titles.length;
            int tapped = (int) (event.getX() / tabWidth);
            setTabIndex(Math.max(0, Math.min(titles.length - 1, tapped)));
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titles.length == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / titles.length;
        // Ascent is negative and descent positive, so subtracting half their sum puts the middle
        // of the text on the view's middle.
        float baseline = getHeight() / 2f - (titlePaint.descent() + titlePaint.ascent()) / 2f;
        for (int i = 0; i < titles.length; i++) {
            titlePaint.setColor(i == index ? activeColor : inactiveColor);
            canvas.drawText(titles[i] == null ? "" : titles[i], tabWidth * i + tabWidth / 2f, baseline, titlePaint);
        }
        float stripHeight = getResources().getDisplayMetrics().density * 3;
        // The strip is 3dp high over the middle half of the tab: with tabWidth 100 and index 1 it
        // spans 125 to 175, and a radius of half its height rounds its ends.
        stripBounds.set(tabWidth * index + tabWidth / 4f, getHeight() - stripHeight, tabWidth * (index + 1) - tabWidth / 4f, getHeight());
        canvas.drawRoundRect(stripBounds, stripHeight / 2f, stripHeight / 2f, stripPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes select their tab; turns started by setTabIndex already match index and are
        // skipped.
        if (position != index) {
            setTabIndex(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
