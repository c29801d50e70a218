// Stand-in for AgentWeb 4.x (com.just.agentweb, not served on Maven Central): gives the WebView
// that AgentWeb created.
package com.just.agentweb;

import android.webkit.WebView;
import android.widget.FrameLayout;

public interface WebCreator {
    WebView getWebView();

    FrameLayout getWebParentLayout();
}
