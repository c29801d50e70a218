package com.evdanix.qbankbase.view.guide;

import android.app.Activity;

import com.blog.www.guideview.Guide;

/** A guide built by GuideBuilder, shown over an activity until dismissed. */
public class GuideDialog {
    private final Guide guide;

    GuideDialog(Guide guide) {
        this.guide = guide;
    }

    /** whether the target is measured in its window (not on the screen) */
    public void setCheckInWindow(boolean checkInWindow) {
        guide.setShouldCheckLocInWindow(checkInWindow);
    }

    public void show(Activity activity) {
        guide.show(activity);
    }

    public void dismiss() {
        guide.dismiss();
    }
}
