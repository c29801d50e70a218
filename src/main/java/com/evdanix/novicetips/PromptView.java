package com.evdanix.novicetips;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A novice-guide bubble placed in a layout: its children are the tip it shows. It stays hidden
 * until show() and goes away again with dismiss(); needShow() tells whether it was shown before.
 */
public class PromptView extends RelativeLayout {

    public PromptView(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public PromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        prefs().edit().putBoolean(key(), true).apply();
    }

    /** true until this tip (by its view id) has been shown once */
    public boolean needShow() {
        return !prefs().getBoolean(key(), false);
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences("novice_tips", Context.MODE_PRIVATE);
    }

    private String key() {
        return getId() == View.NO_ID ? "prompt" : getResources().getResourceEntryName(getId());
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }
}
