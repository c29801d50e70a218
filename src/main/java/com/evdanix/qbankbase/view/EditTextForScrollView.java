package com.evdanix.qbankbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field inside a scrolling page: while its own text can scroll, it keeps the drag for
 * itself instead of the page.
 */
public class EditTextForScrollView extends AppCompatEditText {
    public EditTextForScrollView(Context context) {
        super(context);
    }

    public EditTextForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
