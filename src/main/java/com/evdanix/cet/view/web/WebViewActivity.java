/*
 * Hosts one web page in a WebView with a title bar, a loading and no-network view, and an optional
 * share button. onCreate inflates the layout, finds the views, reads the URL and the display and
 * share options from the intent, then configures and loads the WebView and binds the back and
 * share buttons. The order matters because each step uses fields set by the one before. When
 * sharing is on and the device is online, the share controller fetches share texts and links,
 * which arrive through onShareInfo and reveal the share button. Page callbacks drive the loading
 * view and the title. Link clicks go to in-app screens, to other apps or to this WebView.
 */
package com.evdanix.cet.view.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.ShareLauncher;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.AppUtils;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.LchiBaseActivity;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CommandShareInfo;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.duiba.base_core.util.WebViewUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import app.helper.ExamTypeHelper;
import app.helper.FileUtils;
import app.helper.AppUtils2;
import app.helper.NetworkUtil;

import pay.freelogin.WapJumpUtils;

import app.http.UrlBuilder;
import app.http.ShareConfig;

import app.share7.ShareCommandListener;

import app.share6.ShareController;

import app.util.ToastUtils2;

@NBSInstrumented
public class WebViewActivity extends LchiBaseActivity implements ShareCommandListener {
    private String title = "";
    private boolean hideTitle = false;
    private boolean isShare = false;
    private String url = "";
    public WebView webView;
    public RelativeLayout backLayout;
    public TextView titleView;
    public TextView rightActionView;
    public RelativeLayout shareLayout;
    private String shareContent = "";
    private String sharePicUrl;
    private String scene = "";
    private String position = "";
    /**
     * Stays -1 unless the intent carries a share type; the value 1 keeps the regular share link
     * for the Weibo platform instead of weiboLink.
     */
    private int shareType = -1;
    /**
     * Link handed to the share sheet: it starts as the normalised page URL and may gain query
     * parameters through appendUrlParam; the WebView loads url, not this builder.
     */
    private StringBuilder urlBuilder = new StringBuilder();
    /**
     * Set from the loaded page's title in onPageFinished; share() does nothing while it is empty.
     */
    String pageTitle;
    private ShareController presenter;
    private String weiboLink;
    private String weiboContent;
    LoadingLayout loadingLayout;

    private void goBackOrFinish() {
        if(webView == null) {
            return;
        }
        String webUrl = webView.getUrl();
        // Steps back only past the first page: on the start URL, or on the blank page that
        // replaces a failed load, the screen closes even if history exists.
        if (webView.canGoBack() && !webUrl.equals("about:blank") && !webUrl.equals(url)) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void bindClickListeners() {
        backLayout.setOnClickListener(view -> {
            onBackButtonClick(view);
        });
        shareLayout.setOnClickListener(view -> {
            onShareButtonClick(view);
        });
    }

    private void onBackButtonClick(View view) {
        this.goBack();
    }

    private void onShareButtonClick(View view) {
        // Only the banner subclass records a statistics event before sharing; both then run the
        // same share flow.
        if (this instanceof BannerActivityWebViewActivity) {
            StatService.onEvent(this.getApplicationContext(), "BannerActivityWebViewActivity_share", "");
        }

        this.share();
    }

    /**
     * Opens the plain variant: isShare is not put in the intent, so it reads as false and no share
     * request is made.
     */
    public static void start(Context context, String url, boolean hideTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("wevViewUrl", url);
        intent.putExtra("hideTitle", hideTitle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    private void initView() {
        this.webView = (WebView)this.findViewById(R.id.cet_activity_webview_util_wv);
        this.backLayout = (RelativeLayout)this.findViewById(R.id.img_action_back);
        this.titleView = (TextView)this.findViewById(R.id.textview_action_title);
        this.rightActionView = (TextView)this.findViewById(R.id.cet_action_bar_right_tv);
        this.shareLayout = (RelativeLayout)this.findViewById(R.id.text_action2_rigjht_layout);
        this.loadingLayout = (LoadingLayout)findViewById(R.id.cet_webview_loading_view);
    }

    public void appendUrlParam(String param) {
        if (this.urlBuilder.indexOf("?") > 0) {
            this.urlBuilder.append("&");
        } else {
            this.urlBuilder.append("?");
        }

        this.urlBuilder.append(param);
    }

    public void goBack() {
        this.goBackOrFinish();
    }

    public void share() {
        // Needs sharing to be on and a page to have finished loading; the share text and picture
        // come from the intent or, once received, from onShareInfo.
        if (this.isShare && !TextUtils.isEmpty(this.pageTitle)) {
            ShareLauncher.shareWithoutPlatform(this.getApplicationContext(), this.pageTitle, this.shareContent, this.urlBuilder.toString(), this.sharePicUrl, new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    // Only the Weibo platform is customised: its text always becomes weiboContent,
                    // and its link becomes weiboLink unless shareType is 1; both stay null if
                    // onShareInfo never ran.
                    if (platform.getName().equals(SinaWeibo.NAME)) {
                        if(shareType != 1){
                            paramsToShare.setUrl(weiboLink);
                        }
                        paramsToShare.setText(weiboContent);
                    }

                }
            });
        }
    }

    public void setupWebView() {
        View actionBar = this.findViewById(R.id.linear_action_bar_two);
        if (this.hideTitle) {
            actionBar.setVisibility(View.GONE);
        }

        // Hidden until onShareInfo reports share data, and hidden again by onShowError.
        this.shareLayout.setVisibility(View.GONE);
        this.titleView.setText(this.title);
        if (isShare) {
            this.rightActionView.setText(this.getString(R.string.cet_share_text));
        } else {
            this.rightActionView.setText("");
        }

        // Downloads are not handled in the app: the file URL is given to the system as a browsable
        // view intent, and an empty URL is ignored.
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector keeps the intent implicit, so the system
                    // picks the handling app from the URI alone.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                }

            }
        });
        // Starts from settings with file access turned off, then disables zoom, enables scripts
        // and DOM storage, and bypasses the cache so each load goes to the network. It also blocks
        // mixed content on API 21 and later, where that setting exists.
        WebSettings webSettings = WebViewSettingsHelper.getSettingsWithoutFileAccess(webView);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Offline, the page is not requested: the no-network view replaces the WebView, and a tap
        // on it retries only once the network is back; otherwise the tap does nothing.
        if (NetworkUtil.isNetworkAvailable()) {
            webView.loadUrl(url);
        } else {
            loadingLayout.showNoNetwork();
            loadingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (NetworkUtil.isNetworkAvailable()) {
                        loadingLayout.hideCurrentView();
                        // Stops the view from taking more taps once the page has been requested,
                        // so the URL is not loaded twice.
                        loadingLayout.setClickable(false);
                        webView.setVisibility(View.VISIBLE);
                        webView.loadUrl(url);

                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            webView.setVisibility(View.GONE);
        }
        webView.setWebChromeClient(new WebChromeClient());
        NBSWebViewClient webViewClient  = new NBSWebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if(WebViewActivity.this.webView == null) {
                    return;
                }

                WebViewActivity.this.loadingLayout.hideCurrentView();
                // The page title is kept for sharing even when an intent title is shown; the title
                // bar takes the page title only when no title was passed.
                pageTitle = webView.getTitle();
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(webView.getTitle());
                }

            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                WebViewActivity.this.loadingLayout.showLoading();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if(WebViewActivity.this.webView == null){
                    return;
                }
                WebViewActivity.this.loadingLayout.hideCurrentView();
                // Replaces the failed page with a blank one; goBackOrFinish treats about:blank as
                // a reason to close rather than step back.
                WebViewActivity.this.webView.loadUrl("about:blank");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page with a certificate error.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto and tel links fall through to the final return true, so they are consumed
                // without opening anything.
                if (!url.startsWith("mailto:") && !url.startsWith("tel:")) {
                    if (url.contains("item.mall.example/c/")) {
                        String gotoUrl;
                        try {
                            // Takes the text between the last slash and .html as the goods id, so
                            // .../c/12345.html gives 12345. If .html is missing, or comes before
                            // the last slash, substring throws and the id falls back to empty
                            // before the jump.
                            gotoUrl = url.substring(url.lastIndexOf("/") + 1, url.indexOf(".html"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            com.tencent.mars.xlog.Log.d("WebViewActivity", Log.getStackTraceString(ex));
                            gotoUrl = "";
                        }
                        WapJumpUtils.jumpToGoodsDetail(getApplicationContext(), gotoUrl, scene, AppUtils2.getChannelName(WebViewActivity.this.getApplicationContext()), position, false);
                        return true;
                    }
                    // On huawei channel builds, open the app market page instead when the market app is installed
                    if (url.contains("a.app.qq.com") && url.contains("com.evdanix.duiaapp") && AppUtils2.getChannelName(WebViewActivity.this.getApplicationContext()).equals("huawei")) {
                        // When the market app is installed, the link is swapped for the market
                        // page, which the later code loads like any https link.
                        boolean installHasAppMarket = AppUtils.isAppInstalled("com.huawei.appmarket");
                        if (installHasAppMarket) {
                            url = "https://appgallery.huawei.com/#/app/YOUR_APP_ID";
                        }
                    }

                    // Any other scheme is handed to the system. If no app can take it, a toast is
                    // shown only when the error text mentions both No Activity found and qq, and
                    // the link is consumed either way.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (ex.getMessage().contains("No Activity found") && ex.getMessage().contains("qq")) {
                                ToastUtils2.showTextToast(getApplicationContext(), "您尚未安装qq");
                            }
                        }
                        return true;
                    }

                    // http and https links load in this same WebView rather than in an external
                    // browser.
                    view.loadUrl(url);
                }

                return true;
            }
        };

        if(!(webView instanceof WebView)){
            webView.setWebViewClient(webViewClient);
        }else{
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        }

        // Share data is requested only when online and only for sharing pages; the reply comes
        // back through onShareInfo or onShowError.
        if (NetworkUtil.isNetworkAvailable() && isShare) {
            presenter.requestShare(ExamTypeHelper.getExamTypeCode(true), shareType, this);
        }

    }

    /**
     * Must run after initView and before setupWebView, which reads url, title and isShare and
     * calls presenter. The raw URL is normalised by withHttpScheme, and that value both seeds
     * urlBuilder and is the URL loaded.
     */
    public void readIntentExtras(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        url = intent.getStringExtra("wevViewUrl");
        title = intent.getStringExtra("title");
        sharePicUrl = intent.getStringExtra("sharePicUrl");
        isShare = intent.getBooleanExtra("isShare", false);
        shareContent = intent.getStringExtra("sharecontentevolution");
        shareType = intent.getIntExtra(ShareConfig.shareType, -1);
        scene = intent.getStringExtra("scene");
        position = intent.getStringExtra("position");
        hideTitle = intent.getBooleanExtra("hideTitle", false);
        url = UrlBuilder.withHttpScheme(url);
        urlBuilder.append(url);
        presenter = new ShareController(true, this);

    }

    @Override
    public void onShareInfo(BaseModle<CommandShareInfo> data) {
        // Share data from the server overrides any intent values for text and picture and supplies
        // the Weibo text and link; the picture and link pass through FileUtils.completeUrl first.
        shareLayout.setVisibility(View.VISIBLE);
        CommandShareInfo shareinfo = data.getResInfo();
        shareContent = shareinfo.getTxContent();
        sharePicUrl = FileUtils.completeUrl(shareinfo.getTxUrl());
        weiboContent = shareinfo.getWeiboContent();
        weiboLink = FileUtils.completeUrl(shareinfo.getWeiboLink());
    }

    @Override
    public void onBackPressed() {
        // System back follows the same rule as the title bar back button.
        this.goBackOrFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.cet_webview_activity);
        this.initView();
        this.readIntentExtras(savedInstanceState);
        this.setupWebView();
        this.bindClickListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView along with the activity, and onResume resumes it, so the page does
        // not keep running while the screen is in the background.
        this.webView.onPause();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        this.webView.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // The WebView is destroyed only when the activity is finishing, so a stop caused by
        // leaving the app keeps the loaded page for a later restart.
        if(isFinishing() && webView != null){
            new WebViewUtil().destroyWebView(webView);
        }
    }

    @Override
    public void onShowError(final Throwable ex, final int scene) {
        // A failed share request hides the share button and leaves the page usable without
        // sharing.
        shareLayout.setVisibility(View.GONE);
    }

    /**
     * These controller states need no change to the screen.
     */
    @Override
    public void onShowContent() {
    }

    @Override
    public void onShowEmpty() {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
