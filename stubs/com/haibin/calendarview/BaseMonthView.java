// Stand-in for CalendarView (com.haibin.calendarview, not served on Maven Central): just the members
// the app calls; a month grid drawn on the platform Canvas, with schemes, selection and month paging.
package com.haibin.calendarview;

import android.content.Context;

/** A view of one month: six rows of seven days, starting on Sunday. */
public abstract class BaseMonthView extends BaseView {
    protected int mYear;
    protected int mMonth;
    protected int mLineCount = 6;

    public BaseMonthView(Context context) {
        super(context);
    }

    void initMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        mItems.clear();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int offset = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        c.add(java.util.Calendar.DAY_OF_MONTH, -offset);
        java.util.Calendar now = java.util.Calendar.getInstance();
        for (int i = 0; i < 42; i++) {
            Calendar d = new Calendar();
            d.setYear(c.get(java.util.Calendar.YEAR));
            d.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            d.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            d.setWeek(c.get(java.util.Calendar.DAY_OF_WEEK) - 1);
            d.setWeekend(d.getWeek() == 0 || d.getWeek() == 6);
            d.setCurrentMonth(d.getMonth() == month && d.getYear() == year);
            d.setCurrentDay(d.getYear() == now.get(java.util.Calendar.YEAR) && d.getMonth() == now.get(java.util.Calendar.MONTH) + 1
                    && d.getDay() == now.get(java.util.Calendar.DAY_OF_MONTH));
            mItems.add(d);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = mItemHeight * mLineCount;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }
}
