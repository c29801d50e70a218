// Stand-in for the Gensee live/VOD SDK (vendor-distributed, not served): just enough for the app's calls; the document view is a plain empty layout.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GSDocViewGx extends FrameLayout {
    private boolean touchForbidden;
    private int showMode;

    public GSDocViewGx(Context context) {
        super(context);
    }

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchforbidden(boolean forbidden) {
        touchForbidden = forbidden;
    }

    public void showFillView() {
        showMode = 0;
    }

    public void showAdaptViewWidth() {
        showMode = 1;
    }

    public void showAdaptViewHeight() {
        showMode = 2;
    }
}
