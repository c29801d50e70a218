package com.evdanix.clockin.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.haibin.calendarview.CalendarView;

/**
 * The clock-in month calendar: a calendar view that can be told which year and month to show;
 * update() then moves it there.
 */
public class ClockCalendarView extends CalendarView {

    private int shownYear = -1;
    private int shownMonth = -1;

    public ClockCalendarView(Context context) {
        super(context);
    }

    public ClockCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurYear(int year) {
        shownYear = year;
    }

    public void setCurMonth(int month) {
        shownMonth = month;
    }

    @Override
    public void update() {
        if (shownYear > 0 && shownMonth > 0) {
            scrollToCalendar(shownYear, shownMonth, 1, false);
        }
        super.update();
    }
}
