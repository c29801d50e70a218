package com.evdanix.tool_core.base;

/**
 * Callbacks that screens and adapters hand to ClickHelper when they set up their views.
 */
public class BaseInitializer {

    /** Click on a view bound through ClickHelper. */
    public interface ViewInitListener extends ClickListener {
    }

    /** Called when a delay started by ClickHelper.delay ends. */
    public interface DelayCallback {
        void onDelay(Long value);
    }
}
