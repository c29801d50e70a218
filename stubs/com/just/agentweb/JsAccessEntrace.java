// Stand-in for AgentWeb 4.x (com.just.agentweb, not served on Maven Central): runs JavaScript in
// the page (evaluateJavascript on the main thread).
package com.just.agentweb;

import android.webkit.ValueCallback;

public interface JsAccessEntrace {
    void callJs(String js, ValueCallback<String> callback);

    void callJs(String js);

    /** Calls the page function method with the params as string arguments. */
    void quickCallJs(String method, String... params);

    void quickCallJs(String method, ValueCallback<String> callback, String... params);
}
