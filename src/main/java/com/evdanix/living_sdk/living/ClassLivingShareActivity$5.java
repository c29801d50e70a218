/*
 * WebView client for share_webView that keeps every followed link inside that view and stops
 * loading on SSL errors.
 */
package com.evdanix.living_sdk.living;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
class ClassLivingShareActivity$5 extends NBSWebViewClient {
    final ClassLivingShareActivity this$0;

    ClassLivingShareActivity$5(ClassLivingShareActivity classLivingShareActivity) {
        this.this$0 = classLivingShareActivity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL through share_webView and returning true means a clicked link never
        // leaves this WebView.
        this.this$0.share_webView.loadUrl(url);
        return true;
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling aborts the load of any page whose certificate check fails, instead of
        // proceeding.
        handler.cancel();
    }
}
