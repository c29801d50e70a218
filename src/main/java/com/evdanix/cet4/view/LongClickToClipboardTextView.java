/*
 * TextView whose every constructor installs a ClipboardLongClickListener constructed with this
 * view, so the long-press handling is present however the view is created, from code or from a
 * layout.
 */
package com.evdanix.cet4.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 长按监听的textview
 */

public class LongClickToClipboardTextView extends TextView {

    public LongClickToClipboardTextView(Context context) {
        super(context);
        setupLongClick();
    }

    public LongClickToClipboardTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLongClick();
    }

    public LongClickToClipboardTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLongClick();
    }

    private void setupLongClick() {
        setOnLongClickListener(new ClipboardLongClickListener(this));
    }
}
