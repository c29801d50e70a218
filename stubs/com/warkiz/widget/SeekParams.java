// Stand-in for IndicatorSeekBar (com.warkiz.widget, not served on Maven Central): just the members the
// app calls; a track, progress and thumb drawn on the Canvas, dragged by touch.
package com.warkiz.widget;

/** What a seek report carries. */
public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;
    public int thumbPosition;
    public String tickText;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
