// Stand-in for AgentWeb 1.x/2.x (com.just.library, not served on Maven Central): holds the title callback
// that a WebChromeClient passes its received titles to.
package com.just.library;

import android.webkit.WebView;

public class ChromeClientCallbackManager {
    private ReceivedTitleCallback receivedTitleCallback;

    public ChromeClientCallbackManager setReceivedTitleCallback(ReceivedTitleCallback callback) {
        this.receivedTitleCallback = callback;
        return this;
    }

    public ReceivedTitleCallback getReceivedTitleCallback() {
        return receivedTitleCallback;
    }

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
