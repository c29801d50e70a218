// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): just the
// members the app calls, drawn with the platform Canvas.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets of a LineChart. */
public class LineData {
    private final List<ILineDataSet> mDataSets;

    public LineData() {
        mDataSets = new ArrayList<>();
    }

    public LineData(ILineDataSet... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public LineData(List<ILineDataSet> dataSets) {
        mDataSets = dataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    public void addDataSet(ILineDataSet d) {
        mDataSets.add(d);
    }

    public void notifyDataChanged() {
        // Unlike the library, where this only refreshes the data's own bounds, this stub rescans
        // every set's entries; the bounds below are recomputed on each call anyway.
        for (ILineDataSet s : mDataSets) s.calcMinMax();
    }

    public void setValueFormatter(ValueFormatter f) {
        for (ILineDataSet s : mDataSets) s.setValueFormatter(f);
    }

    public void setValueTextColor(int color) {
        for (ILineDataSet s : mDataSets) s.setValueTextColor(color);
    }

    public void setValueTextSize(float size) {
        for (ILineDataSet s : mDataSets) s.setValueTextSize(size);
    }

    public void setDrawValues(boolean enabled) {
        for (ILineDataSet s : mDataSets) s.setDrawValues(enabled);
    }

    public int getEntryCount() {
        int n = 0;
        for (ILineDataSet s : mDataSets) n += s.getEntryCount();
        return n;
    }

    public float getYMin(YAxis.AxisDependency axis) {
        float m = Float.MAX_VALUE;
        for (ILineDataSet s : mDataSets) if (s.getAxisDependency() == axis && s.getEntryCount() > 0) m = Math.min(m, s.getYMin());
        return m == Float.MAX_VALUE ? getYMin() : m;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        float m = -Float.MAX_VALUE;
        for (ILineDataSet s : mDataSets) if (s.getAxisDependency() == axis && s.getEntryCount() > 0) m = Math.max(m, s.getYMax());
        return m == -Float.MAX_VALUE ? getYMax() : m;
    }

    public float getYMin() {
        float m = Float.MAX_VALUE;
        for (ILineDataSet s : mDataSets) if (s.getEntryCount() > 0) m = Math.min(m, s.getYMin());
        // With no non-empty set this stub gives 0, where the library keeps Float.MAX_VALUE here
        // and -Float.MAX_VALUE for the maxima.
        return m == Float.MAX_VALUE ? 0f : m;
    }

    public float getYMax() {
        float m = -Float.MAX_VALUE;
        for (ILineDataSet s : mDataSets) if (s.getEntryCount() > 0) m = Math.max(m, s.getYMax());
        return m == -Float.MAX_VALUE ? 0f : m;
    }

    public float getXMin() {
        float m = Float.MAX_VALUE;
        for (ILineDataSet s : mDataSets) if (s.getEntryCount() > 0) m = Math.min(m, s.getXMin());
        return m == Float.MAX_VALUE ? 0f : m;
    }

    public float getXMax() {
        float m = -Float.MAX_VALUE;
        for (ILineDataSet s : mDataSets) if (s.getEntryCount() > 0) m = Math.max(m, s.getXMax());
        return m == -Float.MAX_VALUE ? 0f : m;
    }
}
