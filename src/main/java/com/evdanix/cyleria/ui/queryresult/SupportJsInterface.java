package com.evdanix.cyleria.ui.queryresult;

import android.webkit.JavascriptInterface;

/**
 * The object that the query-result page's scripts reach as "supportJs".
 */
public class SupportJsInterface {
    private final AiW3Listener listener;

    public SupportJsInterface(AiW3Listener listener) {
        this.listener = listener;
    }

    /** The page reports its share chances left; the screen shows or hides its share button. */
    @JavascriptInterface
    public void updateShareVisibility(int times) {
        if (listener != null) {
            listener.updateShareVisibility(times);
        }
    }
}
