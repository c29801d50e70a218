// Stand-in for CalendarView (com.haibin.calendarview, not served on Maven Central): just the members
// the app calls; a month grid drawn on the platform Canvas, with schemes, selection and month paging.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows one month at a time through a month view (the class named by the layout attribute
 * month_view, else DefaultMonthView), keeps the scheme days, the selected day and the allowed range.
 */
public class CalendarView extends FrameLayout {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final Map<String, Calendar> mSchemeDates = new HashMap<>();
    private BaseMonthView mMonthView;
    private OnMonthChangeListener mMonthChangeListener;
    private OnCalendarSelectListener mCalendarSelectListener;
    private Calendar mSelectedCalendar;
    private int mCalendarItemHeight;
    private int mMinYear = 1971, mMinYearMonth = 1, mMinYearDay = 1;
    private int mMaxYear = 2055, mMaxYearMonth = 12, mMaxYearDay = 31;
    private int mCurYear, mCurMonth;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCalendarItemHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        String monthViewClass = null;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("month_view".equals(attrs.getAttributeName(i))) monthViewClass = attrs.getAttributeValue(i);
                // calendar_height counts only when given as a dimension resource reference; a
                // literal value such as 60dp yields a resource id of 0, so the 56dp default stays,
                // whereas the library reads any dimension value.
                if ("calendar_height".equals(attrs.getAttributeName(i))) {
                    int h = attrs.getAttributeResourceValue(i, 0) != 0
                            ? context.getResources().getDimensionPixelSize(attrs.getAttributeResourceValue(i, 0)) : 0;
                    if (h > 0) mCalendarItemHeight = h;
                }
            }
        }
        // A single month view is added directly, so there is no swiping between months and no week
        // bar as in the library's paged CalendarView; the month changes only through the scrollTo
        // methods, setRange or a tap on a day of another month.
        mMonthView = createMonthView(context, monthViewClass);
        addView(mMonthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        java.util.Calendar now = java.util.Calendar.getInstance();
        mCurYear = now.get(java.util.Calendar.YEAR);
        mCurMonth = now.get(java.util.Calendar.MONTH) + 1;
        mSelectedCalendar = new Calendar();
        mSelectedCalendar.setYear(mCurYear);
        mSelectedCalendar.setMonth(mCurMonth);
        mSelectedCalendar.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        mSelectedCalendar.setCurrentDay(true);
        showMonth(mCurYear, mCurMonth, false);
    }

    private static BaseMonthView createMonthView(Context context, String className) {
        if (className != null && !className.isEmpty()) {
            try {
                if (className.startsWith(".")) className = context.getPackageName() + className;
                Constructor<?> c = Class.forName(className).getDeclaredConstructor(Context.class);
                c.setAccessible(true);
                return (BaseMonthView) c.newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new DefaultMonthView(context);
    }

    private void showMonth(int year, int month, boolean notify) {
        boolean changed = year != mCurYear || month != mCurMonth;
        mCurYear = year;
        mCurMonth = month;
        mMonthView.setup(this);
        mMonthView.initMonth(year, month);
        if (notify && changed && mMonthChangeListener != null) mMonthChangeListener.onMonthChange(year, month);
    }

    /**
     * The check is by month only: with a range ending on day 10 of June 2030, a tap on June 25
     * 2030 still passes, since minYearDay and maxYearDay are stored but never read here, while the
     * library also compares the day.
     */
    private boolean inRange(int year, int month) {
        int v = year * 12 + month;
        return v >= mMinYear * 12 + mMinYearMonth && v <= mMaxYear * 12 + mMaxYearMonth;
    }

    int getCalendarItemHeight() {
        return mCalendarItemHeight;
    }

    public void setCalendarItemHeight(int height) {
        mCalendarItemHeight = height;
        showMonth(mCurYear, mCurMonth, false);
    }

    Calendar getSelectedCalendar() {
        return mSelectedCalendar;
    }

    public Calendar getSelectedCalendarDay() {
        return mSelectedCalendar;
    }

    /** A scheme day added without a text of its own is marked all the same (with the default scheme text "记"). */
    void applyScheme(Calendar calendar) {
        Calendar s = mSchemeDates.get(calendar.toString());
        calendar.setScheme(s == null ? null : s.hasScheme() ? s.getScheme() : "记");
        calendar.setSchemeColor(s == null ? 0 : s.getSchemeColor());
    }

    /**
     * Every tap is handled as a single selection and reported with isClick true; the library's
     * range and multi-select modes are not followed by this stub.
     */
    void selectDay(Calendar c) {
        if (!inRange(c.getYear(), c.getMonth())) {
            if (mCalendarSelectListener != null) mCalendarSelectListener.onCalendarOutOfRange(c);
            return;
        }
        mSelectedCalendar = c;
        if (c.getYear() != mCurYear || c.getMonth() != mCurMonth) showMonth(c.getYear(), c.getMonth(), true);
        mMonthView.invalidate();
        if (mCalendarSelectListener != null) mCalendarSelectListener.onCalendarSelect(c, true);
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        mMinYear = minYear;
        mMinYearMonth = minYearMonth;
        mMinYearDay = minYearDay;
        mMaxYear = maxYear;
        mMaxYearMonth = maxYearMonth;
        mMaxYearDay = maxYearDay;
        if (!inRange(mCurYear, mCurMonth)) showMonth(minYear, minYearMonth, true);
    }

    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false);
    }

    /**
     * smoothScroll is ignored and the month is redrawn at once, as in scrollToNext and
     * scrollToPre; the library animates the page change when it is true.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        if (!inRange(year, month)) return;
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        mSelectedCalendar = c;
        showMonth(year, month, true);
    }

    public void scrollToCurrent() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        scrollToCalendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public void scrollToNext() {
        scrollToNext(false);
    }

    public void scrollToNext(boolean smoothScroll) {
        int y = mCurMonth == 12 ? mCurYear + 1 : mCurYear;
        int m = mCurMonth == 12 ? 1 : mCurMonth + 1;
        if (inRange(y, m)) showMonth(y, m, true);
    }

    public void scrollToPre() {
        scrollToPre(false);
    }

    public void scrollToPre(boolean smoothScroll) {
        int y = mCurMonth == 1 ? mCurYear - 1 : mCurYear;
        int m = mCurMonth == 1 ? 12 : mCurMonth - 1;
        if (inRange(y, m)) showMonth(y, m, true);
    }

    public int getCurYear() {
        return mCurYear;
    }

    public int getCurMonth() {
        return mCurMonth;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemeDates.clear();
        if (schemes != null) mSchemeDates.putAll(schemes);
        update();
    }

    public void addSchemeDate(Calendar calendar) {
        if (calendar == null || !calendar.isAvailable()) return;
        mSchemeDates.put(calendar.toString(), calendar);
        update();
    }

    public void addSchemeDate(Map<String, Calendar> schemes) {
        if (schemes == null) return;
        mSchemeDates.putAll(schemes);
        update();
    }

    public void removeSchemeDate(Calendar calendar) {
        if (calendar == null) return;
        mSchemeDates.remove(calendar.toString());
        update();
    }

    public void clearSchemeDate() {
        mSchemeDates.clear();
        update();
    }

    /**
     * Only redraws; this stub keeps no range selection, whereas the library clears the chosen
     * start and end days.
     */
    public void clearSelectRange() {
        update();
    }

    /** Multi-select mode (MultiMonthView): marks the given days as selected; this grid shows the last. */
    public void putMultiSelect(Calendar... calendars) {
        if (calendars != null && calendars.length > 0) mSelectedCalendar = calendars[calendars.length - 1];
        update();
    }

    public void clearMultiSelect() {
        mSelectedCalendar = null;
        update();
    }

    public void update() {
        mMonthView.invalidate();
    }
}
