/*
 * A ViewPager that keeps forward navigation at or below maximumCanExerciseIndex unless
 * canSwitchNext is set. Two mechanisms work together. dispatchTouchEvent swallows leftward
 * horizontal drags while switching is off, and the page-change listener snaps a selection at or
 * beyond the maximum back to it, then recomputes canSwitchNext from the selected position. The
 * owning fragment drives both values through setMaximumCanExerciseIndex, setIsCanSwitchNext and
 * increaseMaximumIndex.
 */
package com.evdanix.cet.listening.exercise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.tencent.mars.xlog.Log;

public class ListeningExerciseViewPager extends ViewPager {

    /**
     * Raw screen coordinates of the previous move, reset to 0 on down, up and cancel; lastX holds
     * the view-relative x.
     */
    int lastRawX = -1;
    int lastRawY = -1;

    private float lastX;

    /**
     * 能否自由滑动切换
     */
    private boolean canSwitchNext = false;
    /**
     * 当前最大可练习index
     */
    private int maximumCanExerciseIndex = 0;

    public ListeningExerciseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPageListener();
    }

    private void initPageListener() {
        addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                StringBuffer sb = new StringBuffer();
                sb.append("onPageScrolled");
                sb.append(" , position = ").append(position);
                sb.append(" , positionOffset = " + positionOffset);
                sb.append(" , positionOffsetPixels = " + positionOffsetPixels);
                Log.d("ListeningExerciseViewPager", sb.toString());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                StringBuffer sb = new StringBuffer();
                sb.append("onPageScrollStateChanged");
                sb.append(" , state = ").append(state);
                sb.append(maximumCanExerciseIndex);
                Log.d("ListeningExerciseViewPager", sb.toString());
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                StringBuffer sb = new StringBuffer();
                sb.append("onPageSelected");
                sb.append(" , positon = ").append(position);
                sb.append(" , mMaximumCanExerciseIndex = ").append(maximumCanExerciseIndex);
                Log.d("ListeningExerciseViewPager", sb.toString());

                // 如果不能切换到下一题并且切换页面序号不小于最大允许练习序号，则回到最大允许序号
                if (!canSwitchNext && position >= maximumCanExerciseIndex) {
                    // For example, with max 2, selecting 3 jumps back to 2, and selecting 2
                    // reselects it in place.
                    setCurrentItem(maximumCanExerciseIndex);
                } else {
                    // Reached when switching is on or the page is below the maximum. Pages below
                    // it leave forward swiping on, while reaching the maximum turns it off: with
                    // max 3, page 3 disables it.
                    if (position < maximumCanExerciseIndex) {
                        setIsCanSwitchNext(true);
                    } else {
                        setIsCanSwitchNext(false);
                    }
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return super.canScroll(v, checkV, dx, x, y);
    }

    public void increaseMaximumIndex() {
        maximumCanExerciseIndex++;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        // While switching is allowed, events pass straight through without any position tracking.
        if (canSwitchNext) {
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastRawX = 0;
                lastRawY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Because down resets the raw values to 0, the first move compares absolute screen
                // coordinates. At (500, 300) the horizontal total of 500 beats the vertical 300.
                int totalRawScroll = Math.abs(rawX - lastRawX) + 0;
                int totalRawScrollY = Math.abs(rawY - lastRawY) + 0;
                // A mostly horizontal move with x decreasing (finger moving left, toward the next
                // page) is consumed here and never reaches the pager, so it cannot start a forward
                // drag. Other moves only update the tracked positions.
                if (totalRawScroll >= totalRawScrollY && ev.getX() - lastX < 0) {
                    lastRawX = rawX;
                    lastRawY = rawY;
                    lastX = ev.getX();
                    return true;
                } else {
                    lastX = ev.getX();
                    lastRawX = rawX;
                    lastRawY = rawY;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                lastX = 0;
                lastRawX = 0;
                lastRawY = 0;
                break;
            case MotionEvent.ACTION_UP:
                lastX = 0;
                lastRawX = 0;
                lastRawY = 0;
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public int getMaximumCanExerciseIndex() {
        return maximumCanExerciseIndex;
    }

    public void setIsCanSwitchNext(boolean canSwitchNext) {
        this.canSwitchNext = canSwitchNext;
    }

    public void setMaximumCanExerciseIndex(int maximumCanExerciseIndex) {
        this.maximumCanExerciseIndex = maximumCanExerciseIndex;
    }

}
