// Stand-in for IndicatorSeekBar (com.warkiz.widget, not served on Maven Central): just the members the
// app calls; a track, progress and thumb drawn on the Canvas, dragged by touch.
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
