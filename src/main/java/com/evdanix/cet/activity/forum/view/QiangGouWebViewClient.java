package com.evdanix.cet.activity.forum.view;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The flash-sale detail's web client: links open in the same page; the page title becomes the screen title. */
final class QiangGouWebViewClient extends WebViewClient {
    private final ForumQiangGouDeatilActivity activity;

    QiangGouWebViewClient(ForumQiangGouDeatilActivity activity) {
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
        if (!TextUtils.isEmpty(view.getTitle())) {
            activity.titleView.setText(view.getTitle());
        }
    }
}
