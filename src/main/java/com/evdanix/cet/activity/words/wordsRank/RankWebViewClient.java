/*
 * Web view client that loads a clicked URL in the same web view and returns true, so the link is
 * not handed to another app.
 */
package com.evdanix.cet.activity.words.wordsRank;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the board's links inside the board's web view.
 */
public class RankWebViewClient extends WebViewClient {
    final RankListWapActivity activity;

    RankWebViewClient(RankListWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
