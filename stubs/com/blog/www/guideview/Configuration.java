// Stand-in for GuideView (com.blog.www.guideview, not served on Maven Central): just the members the
// app calls; a dimmed overlay on the activity with the target view cut out and the components beside it.
package com.blog.www.guideview;

import android.view.View;

/** Settings collected by GuideBuilder. */
class Configuration {
    View mTargetView;
    int mTargetViewId = -1;
    int mAlpha = 255;
    int mFullingColorId = android.R.color.black;
    int mCorner;
    int mPadding, mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;
    int mGraphStyle = Component.ROUNDRECT;
    boolean mAutoDismiss = true;
    boolean mOutsideTouchable;
    boolean mOverlayTarget;
}
