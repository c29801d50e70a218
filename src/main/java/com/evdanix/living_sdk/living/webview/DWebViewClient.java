/*
 * Connects a DWebActivity's WebView page events to that activity's screen state. It throttles link
 * taps to one load per two seconds. While a page loads it shows a progress dialog, and when the
 * page finishes it fills an empty title from the page. On a load error it swaps the web view for
 * the no-network layout. It reads and writes the activity's fields directly (clickTime, webView,
 * tv_title, nonetwork_layout), so those must be set before any page loads.
 */
package com.evdanix.living_sdk.living.webview;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
class DWebViewClient extends NBSWebViewClient {
    final DWebActivity activity;

    DWebViewClient(DWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        long time = System.currentTimeMillis();
        // Ignore link clicks that come within two seconds of the last handled one
        if (time - activity.clickTime >= 2000) {
            activity.clickTime = time;
            activity.webView.loadUrl(url);
        }
        // Returning true stops the WebView from following the link itself; only the loadUrl above
        // loads pages, so a tap 1500 ms after the last handled one is dropped completely.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtils.e("WebTeacherActivity-----onPageFinished");
        // A title that is already set is kept; only an empty one takes the page title.
        if (TextUtils.isEmpty(activity.tv_title.getText())) {
            activity.tv_title.setText(activity.webView.getTitle());
        }
        activity.dismissProgressDialog();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogUtils.e("WebTeacherActivity-----onPageStarted");
        // The placeholder page is loaded by onReceivedError, so without this early return it would
        // bring back the progress dialog and the visible web view over the error layout.
        if ("file:///android_asset/empty_html.html".equals(url)) {
            return;
        }
        activity.showProgressDialog_SSX(null);
        if (activity.webView != null) {
            activity.webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtils.e("WebTeacherActivity-----onReceivedError:" + description + "," + failingUrl);
        activity.nonetwork_layout.setVisibility(View.VISIBLE);
        if (activity.webView != null) {
            activity.webView.setVisibility(View.GONE);
            // Loading the local blank page replaces the failed page's content behind the hidden
            // web view.
            activity.webView.loadUrl("file:///android_asset/empty_html.html");
        }
    }
}
