// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): just the
// members the app calls, drawn with the platform Canvas.
package com.github.mikephil.charting.components;

/** The chart legend: one coloured square and label per data set. */
public class Legend extends ComponentBase {
    public Legend() {
        mTextSize = dp(10f);
        mXOffset = dp(5f);
        mYOffset = dp(3f);
    }
}
