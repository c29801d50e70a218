/*
 * showText sets the text and then either snaps the view into place or slides and fades it in over
 * ANIM_MS.
 */
package com.evdanix.clockin.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Day counter of the clock-in screens: shows its text at once, or rolls it in from below.
 */
public class ClockAnimTextView extends AppCompatTextView {

    private static final long ANIM_MS = 300L;

    public ClockAnimTextView(Context context) {
        super(context);
    }

    public ClockAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showText(CharSequence text, boolean animate) {
        // Cancelling first stops an earlier roll from finishing on top of the new state.
        animate().cancel();
        setText(text);
        if (animate) {
            // Starts one view height below, or 40 px below while the view is not yet laid out and
            // its height is still 0.
            setTranslationY(getHeight() > 0 ? getHeight() : 40f);
            setAlpha(0f);
            animate().translationY(0f).alpha(1f).setDuration(ANIM_MS).start();
        } else {
            setTranslationY(0f);
            setAlpha(1f);
        }
    }
}
