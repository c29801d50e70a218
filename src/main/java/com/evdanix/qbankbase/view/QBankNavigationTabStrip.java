/*
 * Custom-drawn tab bar linked to a ViewPager. setViewPager registers this view as the page
 * listener, and the scroll callbacks keep a fractional position. onDraw centres each title in an
 * equal-width slot and draws the strip under the slot that matches that position. A tap picks the
 * slot under the finger and moves the pager there, and the pager's callbacks then feed the
 * position back.
 */
package com.evdanix.qbankbase.view;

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
 * Tabs over a pager: the titles side by side, a rounded strip under the current one that moves
 * with the pager; a tap on a title turns the pager to it while tabs are clickable.
 */
public class QBankNavigationTabStrip extends View implements ViewPager.OnPageChangeListener {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] titles = new String[0];
    private ViewPager viewPager;
    private float stripWeight;
    private float cornersRadius;
    private long animationDuration;
    /**
     * The current tab as a fraction, e.g. 1.4 while scrolling from tab 1 to tab 2.
     */
    private float position;
    private boolean clickAble = true;

    public QBankNavigationTabStrip(Context context) {
        this(context, null);
    }

    public QBankNavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(15 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.parseColor("#333333"));
        stripPaint.setColor(Color.parseColor("#3A7BD5"));
    }

    public void setStripWeight(float stripWeight) {
        this.stripWeight = stripWeight;
        invalidate();
    }

    public void setCornersRadius(float cornersRadius) {
        this.cornersRadius = cornersRadius;
        invalidate();
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setStripColor(int color) {
        stripPaint.setColor(color);
        invalidate();
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        invalidate();
    }

    public String[] getTitles() {
        return titles;
    }

    public void setClickAble(boolean clickAble) {
        this.clickAble = clickAble;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Seeds the position so the strip sits under the current page before any scroll callback
        // arrives.
        position = viewPager.getCurrentItem();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titles.length == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) titles.length;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text vertically in the height above the strip: half that height, minus half
        // of ascent plus descent, which are measured from the baseline.
        float baseline = (getHeight() - stripWeight) / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < titles.length; i++) {
            canvas.drawText(titles[i] == null ? "" : titles[i], tabWidth * i + tabWidth / 2f, baseline, textPaint);
        }
        // The strip is half a tab wide and centred in its tab: with a width of 300 and 3 titles
        // the tab width is 100, and position 1.5 gives left 175 and right 225.
        float left = tabWidth * position + tabWidth / 4f;
        canvas.drawRoundRect(new RectF(left, getHeight() - stripWeight, left + tabWidth / 2f, getHeight()),
                cornersRadius, cornersRadius, stripPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clickAble && viewPager != null && titles.length > 0) {
            int index = (int) (event.getX() / (getWidth() / (float) titles.length));
            // The index is capped at the last tab because a touch at the right edge (x equal to
            // the width) divides to the tab count. The scroll is smooth only when a positive
            // animation duration was set.
            viewPager.setCurrentItem(Math.min(index, titles.length - 1), animationDuration > 0);
            return true;
        }
        // Returning true while clickable consumes the down event, which is what lets the up event
        // reach this view.
        return clickAble || super.onTouchEvent(event);
    }

    @Override
    public void onPageScrolled(int page, float offset, int offsetPixels) {
        position = page + offset;
        invalidate();
    }

    @Override
    public void onPageSelected(int page) {
        position = page;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
