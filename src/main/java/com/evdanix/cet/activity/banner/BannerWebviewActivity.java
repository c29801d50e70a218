/*
 * Shows a web page whose address arrives in the starting Intent, with a share button, a retry
 * layout for when the device is offline, and back navigation that pages through history before
 * closing. initData2 reads the addresses, and configImmersionBar then either runs loadWebView or
 * shows the retry layout. The page client shows the common loading dialog when a page starts and
 * dismisses it on finish or error. releaseResources destroys the WebView and nulls the field, and
 * the client callbacks check that field before touching views.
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
 * 轮播图链接 以及公开课url, setAllowFileAccess(false)
 */
@NBSInstrumented
@EActivity(R.layout.activity_banner_webview)
public class BannerWebviewActivity extends BaseActivity {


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
     * starting address; e.g. after following a link from the start page and coming back to it,
     * back closes the activity even though history remains.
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
        // Each settings call goes through WebSettingsHookA, which disables file access before
        // returning the settings.
        WebSettingsHookA.getSettingsNoFileAccess(webView).setBuiltInZoomControls(false);
        WebSettingsHookA.getSettingsNoFileAccess(webView).setSupportZoom(false);
        //启用javascript与DOM存储
        WebSettingsHookA.getSettingsNoFileAccess(webView).setJavaScriptEnabled(true);
        WebSettingsHookA.getSettingsNoFileAccess(webView).setDomStorageEnabled(true);
        WebSettingsHookA.getSettingsNoFileAccess(webView).setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());
        // 设置链接
        webView.loadUrl(webViewUrl);
        // 设置监听


        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The field is null after releaseResources, so callbacks that arrive later stop
                // here.
                if (null == webView) {
                    return;
                }
                dismissCommonDialog();
                titleView.setText(view.getTitle());
                netErrorLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog stays up until onPageFinished or onReceivedError dismisses it.
                showCommonDialog();
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (null == webView) {
                    return;
                }
                dismissCommonDialog();
                // While about:blank is showing, goBackOrFinish closes the activity rather than
                // paging back.
                webView.loadUrl("about:blank");

            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // mailto: and tel: links do nothing, because returning true without a load keeps
                // the current page; every other link opens in this same WebView.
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
        // The description falls back to a string resource when the online value is empty; when the
        // title is empty, the built-in sentence is assigned to the description.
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
    public void onResumeExtra() {

    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Callers must put the address under this exact key.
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
        // The view is taken out of its parent before it is destroyed, and the null assignment is
        // what the page callbacks test.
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
        // Online, the page loads at once; offline, the retry layout replaces the WebView, and a
        // tap on it calls onRetryClick.
        if (NetworkUtil.isConnected()) {
            loadWebView();
        } else {
            netErrorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

    }
}
