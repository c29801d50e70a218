// Stand-in for the Tingyun APM agent (not served on Maven Central): the hook calls that its build
// plug-in once injected. Tracing calls do nothing; wrapped calls pass straight through.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

/** The agent's WebViewClient base: behaves as the platform WebViewClient. */
public class NBSWebViewClient extends WebViewClient {
}
