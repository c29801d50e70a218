// Stand-in for GuideView (com.blog.www.guideview, not served on Maven Central): just the members the
// app calls; a dimmed overlay on the activity with the target view cut out and the components beside it.
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

/** A view placed next to the highlighted target. */
public interface Component {
    int FIT_START = MaskView.LayoutParams.PARENT_START;
    int FIT_END = MaskView.LayoutParams.PARENT_END;
    int FIT_CENTER = MaskView.LayoutParams.PARENT_CENTER;

    int ANCHOR_LEFT = MaskView.LayoutParams.ANCHOR_LEFT;
    int ANCHOR_RIGHT = MaskView.LayoutParams.ANCHOR_RIGHT;
    int ANCHOR_BOTTOM = MaskView.LayoutParams.ANCHOR_BOTTOM;
    int ANCHOR_TOP = MaskView.LayoutParams.ANCHOR_TOP;
    int ANCHOR_OVER = MaskView.LayoutParams.ANCHOR_OVER;

    int ROUNDRECT = 0;
    int CIRCLE = 1;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /** x offset in dp */
    int getXOffset();

    /** y offset in dp */
    int getYOffset();
}
