// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting, not served on Maven Central):
// a View that draws grid background, axes, grid lines, labels, the data sets' lines, circles and
// values with the platform Canvas. No touch, zoom or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * The legend only keeps its settings here; onDraw never draws it, while MPAndroidChart draws
     * the legend with the chart.
     */
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private boolean mDrawGridBackground;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mTouchEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private String mNoDataText = "No chart data available.";
    private float mExtraTop, mExtraBottom, mExtraLeft, mExtraRight;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        if (mData != null) mData.notifyDataChanged();
        invalidate();
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTop = dp(offset);
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottom = dp(offset);
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeft = dp(offset);
    }

    public void setExtraRightOffset(float offset) {
        mExtraRight = dp(offset);
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        setExtraLeftOffset(left);
        setExtraTopOffset(top);
        setExtraRightOffset(right);
        setExtraBottomOffset(bottom);
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                mTextPaint.setColor(Color.rgb(247, 189, 51));
                mTextPaint.setTextSize(dp(12f));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));

        // content rectangle
        float left = getPaddingLeft() + mExtraLeft + dp(5f) + yAxisWidth(mAxisLeft);
        float right = getWidth() - getPaddingRight() - mExtraRight - dp(5f) - yAxisWidth(mAxisRight);
        float top = getPaddingTop() + mExtraTop + dp(5f);
        float bottom = getHeight() - getPaddingBottom() - mExtraBottom - dp(5f);
        float xLabelHeight = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mXAxis.getTextSize() + mXAxis.getYOffset() : 0;
        XAxis.XAxisPosition xPos = mXAxis.getPosition();
        if (xPos == XAxis.XAxisPosition.BOTTOM || xPos == XAxis.XAxisPosition.BOTH_SIDED) bottom -= xLabelHeight;
        if (xPos == XAxis.XAxisPosition.TOP || xPos == XAxis.XAxisPosition.BOTH_SIDED) top += xLabelHeight;
        if (right <= left || bottom <= top) return;
        RectF content = new RectF(left, top, right, bottom);

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(content, mPaint);
        }
        drawXAxis(canvas, content);
        drawYAxis(canvas, content, mAxisLeft, true);
        drawYAxis(canvas, content, mAxisRight, false);
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(canvas, content, set);
        }
        drawDescription(canvas);
    }

    private float yAxisWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return 0;
        mTextPaint.setTextSize(axis.getTextSize());
        // The width is that of four zeros plus both offsets, clamped by the min and max width, not
        // that of the longest label as in MPAndroidChart, so longer labels can run past the
        // padding.
        float w = mTextPaint.measureText("0000") + axis.getXOffset() * 2;
        if (axis.getMinWidth() > 0) w = Math.max(w, dp(axis.getMinWidth()));
        if (axis.getMaxWidth() > 0 && axis.getMaxWidth() != Float.POSITIVE_INFINITY) w = Math.min(w, dp(axis.getMaxWidth()));
        return w;
    }

    private float px(float x, RectF c) {
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return c.left + (x - mXAxis.getAxisMinimum()) / range * c.width();
    }

    private float py(float y, RectF c, YAxis axis) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        float f = (y - axis.getAxisMinimum()) / range;
        if (axis.isInverted()) f = 1 - f;
        return c.bottom - f * c.height();
    }

    private void drawXAxis(Canvas canvas, RectF c) {
        if (!mXAxis.isEnabled()) return;
        int count = mXAxis.getLabelCount();
        float min = mXAxis.getAxisMinimum(), max = mXAxis.getAxisMaximum();
        // Labels fall at count equal steps from the axis minimum to the maximum, count plus one in
        // all; for min 0, max 10 and count 4 that gives 0, 2.5, 5, 7.5 and 10, where
        // MPAndroidChart picks rounded intervals.
        float step = (max - min) / Math.max(1, count);
        mPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i <= count; i++) {
            float v = min + step * i;
            float x = px(v, c);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(mXAxis.getGridColor());
                mPaint.setStrokeWidth(mXAxis.getGridLineWidth());
                mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
                canvas.drawLine(x, c.top, x, c.bottom, mPaint);
                mPaint.setPathEffect(null);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                String label = mXAxis.getValueFormatter().getAxisLabel(v, mXAxis);
                if (label == null) continue;
                mTextPaint.setColor(mXAxis.getTextColor());
                mTextPaint.setTextSize(mXAxis.getTextSize());
                mTextPaint.setTypeface(mXAxis.getTypeface());
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                float w = mTextPaint.measureText(label);
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    if (i == 0 && x - w / 2 < 0) x = w / 2;
                    if (i == count && x + w / 2 > getWidth()) x = getWidth() - w / 2;
                }
                XAxis.XAxisPosition pos = mXAxis.getPosition();
                if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                    canvas.drawText(label, x, c.bottom + mXAxis.getYOffset() + mXAxis.getTextSize(), mTextPaint);
                }
                if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                    canvas.drawText(label, x, c.top - mXAxis.getYOffset(), mTextPaint);
                }
                if (pos == XAxis.XAxisPosition.BOTTOM_INSIDE) {
                    canvas.drawText(label, x, c.bottom - mXAxis.getYOffset(), mTextPaint);
                }
                if (pos == XAxis.XAxisPosition.TOP_INSIDE) {
                    canvas.drawText(label, x, c.top + mXAxis.getYOffset() + mXAxis.getTextSize(), mTextPaint);
                }
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(mXAxis.getAxisLineWidth());
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            boolean top = pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.TOP_INSIDE || pos == XAxis.XAxisPosition.BOTH_SIDED;
            boolean bottom = pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTTOM_INSIDE || pos == XAxis.XAxisPosition.BOTH_SIDED;
            if (top) canvas.drawLine(c.left, c.top, c.right, c.top, mPaint);
            if (bottom) canvas.drawLine(c.left, c.bottom, c.right, c.bottom, mPaint);
        }
    }

    private void drawYAxis(Canvas canvas, RectF c, YAxis axis, boolean leftSide) {
        if (!axis.isEnabled()) return;
        int count = axis.getLabelCount();
        float min = axis.getAxisMinimum(), max = axis.getAxisMaximum();
        // Here count labels span min to max inclusive in count minus one equal steps; min 0, max
        // 100 and count 5 give 0, 25, 50, 75 and 100, where MPAndroidChart rounds to readable
        // intervals unless the count is forced.
        int steps = Math.max(1, count - 1);
        float step = (max - min) / steps;
        mPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < count; i++) {
            float v = min + step * i;
            if (i == count - 1 && !axis.isDrawTopYLabelEntryEnabled()) break;
            float y = py(v, c, axis);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(axis.getGridColor());
                mPaint.setStrokeWidth(axis.getGridLineWidth());
                mPaint.setPathEffect(axis.getGridDashPathEffect());
                Path p = new Path();
                p.moveTo(c.left, y);
                p.lineTo(c.right, y);
                canvas.drawPath(p, mPaint);
                mPaint.setPathEffect(null);
            }
            if (axis.isDrawLabelsEnabled()) {
                String label = axis.getValueFormatter().getAxisLabel(v, axis);
                if (label == null) continue;
                mTextPaint.setColor(axis.getTextColor());
                mTextPaint.setTextSize(axis.getTextSize());
                mTextPaint.setTypeface(axis.getTypeface());
                mTextPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = leftSide ? c.left - axis.getXOffset() : c.right + axis.getXOffset();
                canvas.drawText(label, x, y + axis.getTextSize() / 3f, mTextPaint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && min < 0 && max > 0) {
            mPaint.setColor(axis.getZeroLineColor());
            mPaint.setStrokeWidth(axis.getZeroLineWidth());
            float y = py(0, c, axis);
            canvas.drawLine(c.left, y, c.right, y, mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(axis.getAxisLineWidth());
            float x = leftSide ? c.left : c.right;
            canvas.drawLine(x, c.top, x, c.bottom, mPaint);
        }
    }

    private void drawDataSet(Canvas canvas, RectF c, ILineDataSet set) {
        YAxis axis = getAxis(set.getAxisDependency());
        // When the set's own axis is disabled, its points are scaled to the other axis;
        // MPAndroidChart keeps scaling a set by the axis it depends on, whether that axis is
        // enabled or not.
        if (!axis.isEnabled()) axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? mAxisRight : mAxisLeft;
        int n = set.getEntryCount();
        Path line = new Path();
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX(), c), y = py(e.getY(), c, axis);
            if (i == 0) line.moveTo(x, y);
            else line.lineTo(x, y);
        }
        if (set.isDrawFilledEnabled() && n > 1) {
            Path fill = new Path(line);
            // The fill always closes down to the bottom of the content area, while
            // MPAndroidChart's default fills to zero when the set crosses zero and toward the top
            // for all-negative data.
            fill.lineTo(px(set.getEntryForIndex(n - 1).getX(), c), c.bottom);
            fill.lineTo(px(set.getEntryForIndex(0).getX(), c), c.bottom);
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getFillColor());
            mPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, mPaint);
            mPaint.setAlpha(255);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(set.getLineWidth());
        canvas.drawPath(line, mPaint);
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX(), c), y = py(e.getY(), c, axis);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor(i));
                canvas.drawCircle(x, y, set.getCircleRadius(), mPaint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    mPaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, set.getCircleHoleRadius(), mPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                String text = set.getValueFormatter().getPointLabel(e);
                if (text == null) continue;
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextSize(set.getValueTextSize());
                mTextPaint.setTypeface(null);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                float offset = set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0;
                canvas.drawText(text, x, y - offset - dp(4f), mTextPaint);
            }
        }
    }

    private void drawDescription(Canvas canvas) {
        if (mDescription == null || !mDescription.isEnabled() || mDescription.getText() == null) return;
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextSize(mDescription.getTextSize());
        mTextPaint.setTypeface(mDescription.getTypeface());
        mTextPaint.setTextAlign(mDescription.getTextAlign());
        canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - mDescription.getXOffset(),
                getHeight() - getPaddingBottom() - mDescription.getYOffset(), mTextPaint);
    }
}
