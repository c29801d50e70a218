// Stand-in for CalendarView (com.haibin.calendarview, not served on Maven Central): just the members
// the app calls; a month grid drawn on the platform Canvas, with schemes, selection and month paging.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Paints, cell size and the days shown, shared by month views. */
public abstract class BaseView extends View implements View.OnClickListener {
    CalendarView mDelegate;
    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected List<Calendar> mItems = new ArrayList<>();
    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;
    protected float mX, mY;
    protected int mCurrentItem = -1;

    public BaseView(Context context) {
        super(context);
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        // Text size (14sp) and every colour below are fixed in code; the CalendarView library
        // takes them from the view's layout attributes, such as current_month_text_color, so those
        // attributes have no effect with this stub.
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint}) {
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(14 * sp);
        }
        mCurMonthTextPaint.setColor(0xff111111);
        mOtherMonthTextPaint.setColor(0xffe1e1e1);
        mCurDayTextPaint.setColor(Color.RED);
        mSchemePaint.setColor(0xffff7a45);
        mSelectedPaint.setColor(0x80cfcfcf);
        mSchemeTextPaint.setColor(Color.WHITE);
        mSelectTextPaint.setColor(0xff111111);
        setOnClickListener(this);
    }

    void setup(CalendarView delegate) {
        mDelegate = delegate;
        mItemHeight = delegate.getCalendarItemHeight();
        Paint.FontMetrics m = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - m.descent + (m.bottom - m.top) / 2;
        onPreviewHook();
    }

    /** Called once the paints and item size are set, before drawing. */
    protected void onPreviewHook() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mX = event.getX();
            mY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** The day under the last touch point. */
    protected Calendar getIndex() {
        if (mItemWidth == 0 || mItemHeight == 0) return null;
        int indexX = (int) (mX / mItemWidth);
        if (indexX >= 7) indexX = 6;
        int indexY = (int) (mY / mItemHeight);
        int position = indexY * 7 + indexX;
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public void onClick(View v) {
        Calendar c = getIndex();
        if (c == null || mDelegate == null) return;
        mDelegate.selectDay(c);
    }
}
