package com.evdanix.video.cache;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web client of the cached-lecture screen: pages open inside the web view, and a failed main-frame
 * load hides the web view behind the screen's no-network layout, whose tap retries.
 */
public class CacheWebViewClient extends WebViewClient {

    private final ShowCacheLectureActivity activity;

    public CacheWebViewClient(ShowCacheLectureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request == null || request.isForMainFrame()) {
            view.setVisibility(View.GONE);
            activity.noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }
}
