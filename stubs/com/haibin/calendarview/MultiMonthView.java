// Stand-in for CalendarView (com.haibin.calendarview, not served on Maven Central): just the members
// the app calls; a month grid drawn on the platform Canvas, with schemes, selection and month paging.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/** A month view that draws through its subclass's hooks (scheme, selected, text). */
public abstract class MultiMonthView extends BaseMonthView {

    public MultiMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) return;
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        for (int i = 0; i < mLineCount; i++) {
            for (int j = 0; j < 7; j++) {
                int index = i * 7 + j;
                if (index >= mItems.size()) return;
                Calendar calendar = mItems.get(index);
                int x = j * mItemWidth + getPaddingLeft();
                int y = i * mItemHeight;
                if (mDelegate != null) mDelegate.applyScheme(calendar);
                boolean isSelected = mDelegate != null && calendar.equals(mDelegate.getSelectedCalendar());
                boolean hasScheme = calendar.hasScheme();
                if (hasScheme) {
                    boolean drawScheme = true;
                    if (isSelected) drawScheme = onDrawSelected(canvas, calendar, x, y, true, false, false);
                    if (drawScheme || !isSelected) {
                        mSchemePaint.setColor(calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : mSchemePaint.getColor());
                        onDrawScheme(canvas, calendar, x, y, true);
                    }
                } else if (isSelected) {
                    onDrawSelected(canvas, calendar, x, y, false, false, false);
                }
                onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
            }
        }
    }

    /** @return true to draw the scheme too */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
