/*
 * A TextView that remembers the last resource id passed to setBackgroundResource and returns it
 * from getmBackgroundResourceId.
 */
package com.evdanix.cet.activity.placement_test.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class StudentInfoTextView extends TextView {

    private int backgroundResourceId;

    public StudentInfoTextView(Context context) {
        super(context);
    }

    public StudentInfoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StudentInfoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // The id is stored only after the super call returns, so an id that makes the platform
        // call throw is never recorded.
        backgroundResourceId = resid;
    }

    /**
     * Returns 0 until setBackgroundResource is called; backgrounds set through setBackground,
     * setBackgroundColor or XML attributes leave the stored id unchanged.
     */
    public int getmBackgroundResourceId() {
        return backgroundResourceId;
    }
}
