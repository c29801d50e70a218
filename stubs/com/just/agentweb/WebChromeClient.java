// Stand-in for AgentWeb 4.x (com.just.agentweb, not served on Maven Central): AgentWeb's
// WebChromeClient type, the platform android.webkit.WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
