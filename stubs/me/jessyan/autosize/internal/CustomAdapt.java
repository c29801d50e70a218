// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served on Maven Central): just the members the
// app calls; rescales the DisplayMetrics density so the design width/height in dp fills the screen.
package me.jessyan.autosize.internal;

/** Implemented by an Activity/Fragment that adapts to its own design size. */
public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
