// Stand-in for AgentWeb 4.x (com.just.agentweb, not served on Maven Central): AgentWeb's
// WebChromeClient type, the platform android.webkit.WebChromeClient.
package com.just.agentweb;

import android.net.Uri;
import android.webkit.ValueCallback;

public class WebChromeClient extends android.webkit.WebChromeClient {
    /** File choosers of old WebViews (before onShowFileChooser); a subclass answers them. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }
}
