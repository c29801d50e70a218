/*
 * Shows a single web page in a WebView with a title bar, a back control and an optional share
 * button, all configured from intent extras. initData2 reads the URL, title, share picture, share
 * flag and share text into fields, and initViews later applies them to the views, sets up the
 * WebView and loads the URL. A web client keeps the title in step with page loads, swaps failed
 * pages for a blank one and hands non-web links to other apps. Back presses walk the WebView
 * history until the start page or the blank page is reached, then close the screen.
 */
package com.evdanix.cet.activity.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import app.config.OnlineConfigManager;
import app.helper.ShareHelper2;
import app.helper.StringUtils2;
import app.http.UrlBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@NBSInstrumented
@EActivity(R.layout.cet_webview_util_activity)
public class WebViewFormonsterActivity extends BaseActivity {
    @ViewById
    public WebView webView;
    @ViewById
    public RelativeLayout backLayout;
    @ViewById
    public TextView titleView;
    @ViewById
    public TextView shareView;
    @ViewById
    public RelativeLayout shareLayout;
    /**
     * Falls back to the share_picurl string resource in initData2 when the intent gives none.
     */
    private String sharePicUrl;
    /**
     * Title reported by the last finished page; onShareClick prefers it and falls back to the
     * fixed title when it is empty.
     */
    String loadedTitle;
    /**
     * The initializer is overwritten by initData2 with the "title" extra, which may be null.
     */
    private String pageTitle = "怪兽计划";
    private boolean isShareEnabled = false;
    /**
     * Start URL; goBackOrFinish compares against it to decide that history has reached its
     * beginning.
     */
    private String url = "";
    private String shareContent = "";

    /**
     * Goes back only while history exists and the current page is neither the blank error page nor
     * the start URL. For example, after onReceivedError loads about:blank, a back press closes the
     * screen instead of returning to the page that failed.
     */
    private void goBackOrFinish() {
        if (webView == null)
            return;
        String loadedUrl = webView.getUrl();
        if (webView.canGoBack() && !loadedUrl.equals("about:blank") && !loadedUrl.equals(url)) {
            webView.goBack();
        } else {
            finish();
        }
    }


    @AfterViews
    public void initViews() {

        // A missing or empty "title" extra leaves the fixed default title showing.
        if (!StringUtils2.isEmptyString(pageTitle)) {
            titleView.setText(pageTitle);
        } else {

            titleView.setText("怪兽计划");


        }
        if (isShareEnabled) {
            shareView.setText(getString(R.string.cet_share_text));
        } else {
            shareView.setText("");

        }
        // Download links are not fetched here; a non-empty URL is handed to any app that can view
        // it.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                if (TextUtils.isEmpty(url))
                    return;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            }

        });
        // Settings come through WebViewSettingsHook, so file access is already switched off before
        // the options below are set.
        WebSettings webSettings = WebViewSettingsHook.getSafeSettings(webView);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.loadUrl(url);
        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // releaseResources may have nulled the activity's WebView while callbacks are
                // still arriving.
                if (WebViewFormonsterActivity.this.webView == null) {
                    return;
                }
                loadedTitle = webView.getTitle();
                // The page's own title is shown only when the intent supplied no title.
                if (TextUtils.isEmpty(pageTitle)) {
                    titleView.setText(webView.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                titleView.setText("怪兽计划");

            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if (WebViewFormonsterActivity.this.webView == null) {
                    return;
                }
                // Replaces the failed page with a blank one, which goBackOrFinish treats as a
                // point to close.
                WebViewFormonsterActivity.this.webView.loadUrl("about:blank");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // mailto and tel links are consumed with no action taken.
                if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                    return true;
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    // http and https links stay inside this WebView.
                    webView.loadUrl(url);
                } else {
                    try {

                        // Any other scheme is offered to an external app. A failure whose message
                        // mentions both "No Activity found" and "qq" produces a toast telling the
                        // user the app is not installed.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (e.getMessage().contains("No Activity found") && e.getMessage().contains("qq")) {
                            showToast("您尚未安装qq");
                        }
                    }
                }
                return true;
            }
        };


        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(webViewClient);
        } else {
            // The client is attached through the NBS instrumentation helper.
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        }
    }

    @Click(R.id.img_action_back)
    public void onBackClick() {
        goBackOrFinish();
    }

    @Click(R.id.text_action2_rigjht_layout)
    public void onShareClick() {


        // Nothing is shared unless the "isShare" extra was true. Without a loaded page title, the
        // fixed title is sent with shareContent. Otherwise, a non-null shareContent is sent as
        // given. A null shareContent is replaced by the online config value, or the wap_share_des
        // string when that value is empty.
        if (isShareEnabled) {
            if (TextUtils.isEmpty(loadedTitle)) {
                ShareHelper2.shareLink(appContext, "怪兽计划",  shareContent, sharePicUrl, url);
                return;
            }
            if (shareContent != null) {
                ShareHelper2.shareLink(appContext, loadedTitle, shareContent, sharePicUrl, url);
            } else {
                String des = OnlineConfigManager.getInstance().getConfigValue(appContext, "wap_tong_yong_des");
                if (TextUtils.isEmpty(des)) {
                    des = getString(R.string.wap_share_des);
                }
                ShareHelper2.shareLink(appContext, loadedTitle, des, sharePicUrl, url);

            }
        }


    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    public void initData2(Bundle bundle) {
        Intent intent = getIntent();
        // initViews reads these fields, so they must be filled before the layout is set.
        url = intent.getStringExtra("wevViewUrl");
        pageTitle = intent.getStringExtra("title");

        sharePicUrl = intent.getStringExtra("sharePicUrl");
        if (TextUtils.isEmpty(sharePicUrl)) {
            sharePicUrl = getString(R.string.share_picurl);
        }
        isShareEnabled = intent.getBooleanExtra("isShare", false);
        shareContent = intent.getStringExtra("sharecontentevolution");
        // The URL is passed through UrlBuilder.withHttpScheme; both the back check and sharing use
        // this value.
        url = UrlBuilder.withHttpScheme(url);

    }

    @Override
    public void releaseResources() {
        // The WebView is detached from its parent, blanked and destroyed. The field is then
        // nulled, which the client callbacks and goBackOrFinish check for.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }

    }

    @Override
    public void initContent() {

    }

    @Override
    public void configImmersionBar() {

    }

    @Override
    public void onPauseExtra() {
        // Pauses the WebView together with the activity; onResumeExtra undoes this.
        webView.onPause();
    }

    @Override
    public void onResumeExtra() {
        webView.onResume();
    }
}
