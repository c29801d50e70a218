/*
 * A SeekBar that ignores the user's touches: onTouchEvent returns false without calling the
 * SeekBar handling, so the thumb can't be dragged and progress changes only from code.
 */
package com.evdanix.cet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class Myseekbar extends SeekBar {
    public Myseekbar(Context context) {
        super(context);
    }

    public Myseekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Myseekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
