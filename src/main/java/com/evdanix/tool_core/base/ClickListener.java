package com.evdanix.tool_core.base;

import android.view.View;

/**
 * Click callback of the base screens and of ClickHelper.
 */
public interface ClickListener {
    void onClick(View view);
}
