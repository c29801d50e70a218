// Stand-in for AgentWeb 4.x (com.just.agentweb, not served on Maven Central): AgentWeb's
// WebViewClient type, the platform android.webkit.WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
