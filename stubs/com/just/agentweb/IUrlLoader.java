// Stand-in for AgentWeb 4.x (com.just.agentweb, not served on Maven Central): loads pages in
// AgentWeb's WebView.
package com.just.agentweb;

import java.util.Map;

public interface IUrlLoader {
    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> headers);

    void reload();

    void stopLoading();
}
