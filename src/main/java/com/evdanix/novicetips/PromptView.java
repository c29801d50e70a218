package com.evdanix.novicetips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A novice-guide bubble placed in a layout: its children are the tip it shows. It stays hidden
 * until show() and goes away again with dismiss().
 */
public class PromptView extends RelativeLayout {

    public PromptView(Context context) {
        super(context);
    }

    public PromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }
}
