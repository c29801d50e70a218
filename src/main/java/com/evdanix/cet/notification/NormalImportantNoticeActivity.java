/*
 * Shows a notice web page in a WebView, with history-aware back navigation and an optional share
 * button. initData2 stores the start url (with its scheme normalised), the title extra and a
 * ShareController, and setupViews depends on all three. setupViews configures the WebView, loads
 * the url or shows a retry panel when offline, installs the clients and asks for share data.
 * onShareInfo fills the share texts and reveals the button. onShareClicked uses those texts once a
 * finished page has set pageTitle. releaseResources destroys the WebView and nulls the field,
 * which is why the callbacks check webView for null.
 */
package com.evdanix.cet.notification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CommandShareInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.tencent.mars.xlog.Log;

import java.util.concurrent.TimeUnit;

import com.blankj.utilcode.util.NetworkUtils;
import app.helper.ExamTypeHelper;
import com.evdanix.duiba.base_core.global.config.ChannelHelper;
import app.helper.FileUtils;

import io.reactivex.disposables.Disposable;

import app.rx.ClickObserver;

import viewevents.RxViewClicks;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import pay.freelogin.WapJumpUtils;

import app.http.ShareConfig;
import app.http.UrlBuilder;

import app.share.ShareLauncher;

import app.share6.ShareController;

import app.share7.ShareCommandListener;

@NBSInstrumented
@EActivity(R.layout.cet_webview_util_activity)
public class NormalImportantNoticeActivity extends BaseActivity implements ShareCommandListener {

    @ViewById(R.id.cet_activity_webview_util_wv)
    public WebView webView;
    @ViewById(R.id.img_action_back)
    public RelativeLayout backLayout;
    @ViewById(R.id.textview_action_title)
    public TextView titleView;
    @ViewById(R.id.cet_action_bar_right_tv)
    public TextView rightTextView;
    @ViewById(R.id.text_action2_rigjht_layout)
    public RelativeLayout shareLayout;
    /**
     * Filled only by onShareInfo after FileUtils.completeUrl; it stays null if share data never
     * arrives.
     */
    private String shareUrl;

    /**
     * Set from the page title when progress reaches 100; while it is empty, tapping share does
     * nothing.
     */
    String pageTitle;
    /**
     * Taken from the intent; when non-empty it keeps priority over the page title in the bar.
     */
    private String title = "";


    /**
     * Used as the share text only when the chosen platform is Sina Weibo.
     */
    private String weiboContent;
    private ShareController presenter;
    private String shareContent = "";

    @ViewById(R.id.rl_nodata_webviewnologin)
    RelativeLayout noDataLayout;
    @ViewById(R.id.no_net_describe)
    TextView noNetText;


    /**
     * Opens the goods detail page for category, passing fixed source tags and the current channel.
     */
    private void jumpToGoodsDetail(String category) {
        WapJumpUtils.jumpToGoodsDetail(this, category, "notice_index", new ChannelHelper().getChannel(getApplicationContext()),
                "r_spxqyzcwz_goodsregister", false);

    }



    /**
     * Start page of this screen; goBackOrFinish also treats it as the bottom of back navigation.
     */
    private String url = "";


    /**
     * Goes back in WebView history, but finishes when there is no history, when the page is
     * about:blank (loaded after an error) or when it is the start url. Example: start A, open B,
     * back shows A, back again finishes.
     */
    private void goBackOrFinish() {
        if (webView == null) {
            return;
        }
        String url = webView.getUrl();
        if (webView.canGoBack() && !url.equals("about:blank") && !url.equals(this.url)) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @AfterViews
    public void setupViews() {
        // Hidden until onShareInfo reports share data.
        shareLayout.setVisibility(View.GONE);
        titleView.setText(title);
        rightTextView.setText(getString(R.string.cet_share_text));
        // Downloads are not handled in the WebView; the link is handed to whatever app takes
        // ACTION_VIEW for it.
        webView.setDownloadListener(new DownloadListener() {

            @Override

            public void onDownloadStart(String url, String userAgent,

                                        String contentDisposition, String mimetype,

                                        long contentLength) {

                // Without a url there is no data to open, so the download is ignored.
                if (TextUtils.isEmpty(url)) {

                    return;

                }

                Uri uri = Uri.parse(url);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);

            }

        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Each load fetches the page from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 21) {
            // MIXED_CONTENT_NEVER_ALLOW blocks http resources on https pages; below API 21 the
            // platform default stays.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // When offline, the WebView is swapped for a no-network panel that reloads on tap.
        if (NetworkUtils.isConnected()) {
            webView.loadUrl(url);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            noNetText.setText("网哪去了？点击重新加载");
            webView.setVisibility(View.GONE);
            // throttleFirst handles only the first tap in each 1000 ms window, so repeated taps
            // cannot trigger repeated loads.
            RxViewClicks.clicks(noDataLayout)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new ClickObserver() {

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onClick() {
                            boolean connected = NetworkUtils.isConnected();
                            // A tap while still offline leaves the panel showing and loads
                            // nothing.
                            if (!connected)
                                return;
                            webView.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                            webView.loadUrl(url);

                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }
                    });
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.d("NormalImportantNoticeActivity", "onProgressChanged newProgress = " + newProgress);
                // Progress 100 ends the load started in onPageStarted: it dismisses the progress
                // dialog and records the title used for sharing.
                if (newProgress == 100) {
                    // The activity may already have released the WebView.
                    if (webView == null) {
                        return;
                    }
                    dismissProgressDialog();
                    pageTitle = view.getTitle();
                    Log.d("NormalImportantNoticeActivity", "onProgressChanged view.getTitle() = " + view.getTitle());
                    // An intent title keeps priority; the page title is shown only when none was
                    // passed.
                    if (!TextUtils.isEmpty(title))
                        return;
                    titleView.setText(view.getTitle());
                }
            }
        });
        NBSWebViewClient agent = new NBSWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown on every page start and dismissed at progress 100 or on a load error.
                showProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webView == null) {
                    return;
                }
                dismissProgressDialog();
                // The failed page is replaced with about:blank, which goBackOrFinish treats as the
                // point to finish.
                webView.loadUrl("about:blank");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of continuing.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for mailto and tel links stops the load without opening any app.
                if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                    return true;
                } else if (url.contains("item.shop.example/c/")) {
                    // 商品链接：取最后一段路径（去掉.html）作为商品参数跳转详情页
                    String category = "";
                    // Takes the text from after the last slash up to ".html", so ".../c/123.html"
                    // gives "123". If ".html" is missing, substring throws, category stays "" and
                    // the jump still happens.
                    try {
                        category = url.substring(url.lastIndexOf("/") + 1,
                                url.indexOf(".html"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("WebViewActivity", android.util.Log.getStackTraceString(e));
                    }
                    jumpToGoodsDetail(category);
                    return true;
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    // http and https links are loaded in this same WebView so they join its back
                    // history.
                    view.loadUrl(url);
                    return true;
                } else {
                    // Any other scheme goes to an external app. When no app handles it and the
                    // message mentions qq, a toast says QQ is not installed. Every branch returns
                    // true.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (e.getMessage().contains("No Activity found") && e.getMessage().contains("qq")) {
                            showToast("您尚未安装qq");
                        }
                    }
                    return true;
                }
            }
        };

        if (webView instanceof WebView) {
            // The NBS helper registers the client so that page loads are tracked.
            NBSWebLoadInstrument.setWebViewClient((WebView) webView, agent);
        } else {
            webView.setWebViewClient(agent);
        }

        // Share data is requested only when online; offline, the share button stays hidden.
        if (NetworkUtils.isConnected()) {
            presenter.requestShare(ExamTypeHelper.getExamTypeCode(true), ShareConfig.shareCount, this);
        }
    }

    @Click(R.id.img_action_back)
    public void onBackClicked() {
        goBackOrFinish();
    }

    @Click(R.id.text_action2_rigjht_layout)
    public void onShareClicked() {
        if (TextUtils.isEmpty(pageTitle)) {
            return;
        }
        ShareLauncher.shareWithoutPlatform(getApplicationContext(), pageTitle, shareContent, url, shareUrl, new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform plat, Platform.ShareParams shareParams) {
                // Only the Weibo share text is replaced; other platforms keep shareContent.
                if (plat.getName().equals(SinaWeibo.NAME)) {
                    shareParams.setText(weiboContent);
                }
            }
        });
    }

    @Override
    public void onShareInfo(BaseModle<CommandShareInfo> commandShareInfo) {
        // A successful reply reveals the share button and supplies its texts and link.
        shareLayout.setVisibility(View.VISIBLE);
        CommandShareInfo resInfo = commandShareInfo.getResInfo();
        shareContent = resInfo.getTxContent();
        shareUrl = FileUtils.completeUrl(resInfo.getTxUrl());
        weiboContent = resInfo.getWeiboContent();
        FileUtils.completeUrl(resInfo.getWeiboLink());
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    public void onShowContent() {
    }

    @Override
    public void onShowEmpty() {
    }

    @Override
    public void onShowError(Throwable e, int code) {
        // A failed share request keeps the share button hidden.
        shareLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData2(Bundle bundle) {
        Intent intent = getIntent();
        // The page url comes from the "wevViewUrl" extra and is then normalised by
        // UrlBuilder.withHttpScheme.
        url = intent.getStringExtra("wevViewUrl");
        title = intent.getStringExtra("title");
        url = UrlBuilder.withHttpScheme(url);
        // setupViews later calls requestShare on this controller, and this activity receives the
        // result.
        presenter = new ShareController(true, this);

    }

    @Override
    public void configImmersionBar() {
    }

    @Override
    public void initContent() {
    }

    @Override
    public void releaseResources() {
        // Detaches the WebView from its parent and blanks it before destroy. Nulling the field
        // makes the pending callbacks return early.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onPauseExtra() {
        // Pauses and resumes the page with the activity, so it does no work while the activity is
        // hidden.
        webView.onPause();
    }

    @Override
    public void onResumeExtra() {
        webView.onResume();
    }
}
