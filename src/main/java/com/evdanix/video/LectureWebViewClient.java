package com.evdanix.video;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web client of the lecture-notes screen: pages open inside the web view, and a failed main-frame
 * load hides the web view behind the screen's no-network layout, whose retry button reloads.
 */
public class LectureWebViewClient extends WebViewClient {

    private final WebLectureActivity activity;

    public LectureWebViewClient(WebLectureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.setVisibility(activity.noNetworkLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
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
