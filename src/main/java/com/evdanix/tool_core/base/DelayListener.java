package com.evdanix.tool_core.base;

/**
 * Callback run when a delay ends (BindingClickHelper.bindDelayedAction); gets the timer's value.
 */
public interface DelayListener {
    void onDelay(Long value);
}
