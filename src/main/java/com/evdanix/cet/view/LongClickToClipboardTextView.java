/*
 * TextView that, from each constructor, installs a CopyTextLongClickListener bound to itself. The
 * copying is done by that listener, not here.
 */
package com.evdanix.cet.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 长按复制的textview
 */
public class LongClickToClipboardTextView extends TextView {
    public LongClickToClipboardTextView(Context context) {
        super(context);
        initLongClickListener();
    }

    public LongClickToClipboardTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLongClickListener();
    }

    public LongClickToClipboardTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLongClickListener();
    }

    /**
     * 长按点击文字,将其复制到黏贴板
     */
    private void initLongClickListener() {
        // A view holds one long-click listener, so a later setOnLongClickListener call elsewhere
        // replaces this one.
        setOnLongClickListener(new CopyTextLongClickListener(this));
    }
}
