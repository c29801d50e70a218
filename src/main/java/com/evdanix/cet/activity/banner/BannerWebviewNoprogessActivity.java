/*
 * Runs the same banner page flow as the other web view activity, but without a progress dialog.
 * The address comes from the starting Intent, and configImmersionBar loads it or shows the retry
 * layout when offline. When a page finishes, the page client sets the title and reveals the
 * WebView. Nothing shows a loading dialog when a page starts, yet onReceivedError still calls
 * dismissCommonDialog before switching to about:blank. releaseResources destroys the WebView and
 * clears the field that the callbacks test.
 */
package com.evdanix.cet.activity.banner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import app.helper.ShareHelper2;
import app.helper.NetworkUtil;

import app.config.OnlineConfigManager;

import app.http.UrlBuilder;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 轮播图链接, 加载时不显示进度框
 */
@NBSInstrumented
@EActivity(R.layout.activity_banner_webview)
public class BannerWebviewNoprogessActivity extends BaseActivity {


    @ViewById
    public RelativeLayout backLayout;

    @ViewById
    public TextView titleView;

    @ViewById
    public TextView rightTextView;

    @ViewById
    public RelativeLayout rightLayout;

    @ViewById
    public LinearLayout netErrorLayout;


    @ViewById
    public WebView webView;
    private String webViewUrl;
    private String shareUrl;
    private String sharePicUrl;


    /**
     * Pages back only while history exists and the current page is neither about:blank nor the
     * starting address; e.g. after the user followed a link and returned to the start page, back
     * finishes the activity.
     */
    private void goBackOrFinish() {
        String webviewUrl = webView.getUrl();
        // 能返回，并且返回页面不是空白页，也不是初始页面
        if (webView.canGoBack() && !webviewUrl.equals("about:blank") && !webviewUrl.equals(webViewUrl)) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 重试按钮
     */
    @Click(R.id.linear_net_error)
    void onRetryClick() {
        // 先判断网络
        if (NetworkUtil.isConnected()) {
            loadWebView();
        } else {
            showToast(R.string.net_error_tip);
        }
    }

    /**
     * 返回
     */
    @Click(R.id.img_action_back)
    public void onBackClick() {
        goBackOrFinish();
    }

    void loadWebView() {
        // Each settings call passes through WebSettingsHookB, which turns file access off before
        // handing the settings back.
        WebSettingsHookB.getSettingsNoFileAccess(webView).setBuiltInZoomControls(false);
        WebSettingsHookB.getSettingsNoFileAccess(webView).setSupportZoom(false);
        //启用javascript与DOM存储
        WebSettingsHookB.getSettingsNoFileAccess(webView).setJavaScriptEnabled(true);
        WebSettingsHookB.getSettingsNoFileAccess(webView).setDomStorageEnabled(true);
        WebSettingsHookB.getSettingsNoFileAccess(webView).setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());
        // 设置链接
        webView.loadUrl(webViewUrl);
        // 设置监听


        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Callbacks that arrive after releaseResources find the field null and stop.
                if (null == webView) {
                    return;
                }
                 titleView.setText(view.getTitle());
                netErrorLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // No dialog is shown when a page starts, so pages load with no progress indicator.
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (null == webView) {
                    return;
                }
                dismissCommonDialog();
                // Switching to about:blank makes the next back press close the activity instead of
                // paging back.
                webView.loadUrl("about:blank");

            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // mailto: and tel: links are ignored, since returning true means the WebView loads
                // nothing; all other links load in place.
                if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        };
        if (!(webView instanceof WebView)){
            webView.setWebViewClient(webViewClient);
        }else {
            NBSWebLoadInstrument.setWebViewClient(webView,webViewClient);
        }
    }


    /**
     * 分享
     */
    @Click(R.id.text_action2_rigjht_layout)
    public void onShareClick() {
        // An empty online description falls back to a string resource; an empty online title
        // causes the built-in sentence to be assigned to the description.
        String bannerdes = OnlineConfigManager.getInstance().getConfigValue(appContext, "duia_banner_share_des");
        String bannerTitle = OnlineConfigManager.getInstance().getConfigValue(appContext, "duia_banner_share_title");
        if (TextUtils.isEmpty(bannerdes)) {
            bannerdes = getString(R.string.wap_share_des);
        }
        if (TextUtils.isEmpty(bannerTitle)) {
            bannerdes = "示例公开课课堂，大学生考证族快快来听课，全天12小时免费公开课中！";
        }
        ShareHelper2.shareLink(appContext, bannerTitle, bannerdes, sharePicUrl, shareUrl);
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }


    @Override
    public void initData2(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Callers must supply the address under this exact key.
        webViewUrl = intent.getStringExtra("wevViewUrl");
        shareUrl = intent.getStringExtra("shareUrl");
        sharePicUrl = intent.getStringExtra("sharePicUrl");
        webViewUrl = UrlBuilder.withHttpScheme(webViewUrl);
        shareUrl = UrlBuilder.withHttpScheme(shareUrl);
    }


    @Override
    public void initContent() {

    }


    @Override
    public void releaseResources() {
        // The view is removed from its parent before destroy, and the final null is what the page
        // callbacks check.
        if (null != webView) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void configImmersionBar() {
        rightTextView.setText(getString(R.string.cet_share));
        // Offline, the retry layout takes the WebView's place until a tap on it calls
        // onRetryClick.
        if (NetworkUtil.isConnected()) {
            loadWebView();
        } else {
            netErrorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void onResumeExtra() {

    }
}
