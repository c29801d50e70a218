/*
 * Shows one notice as a web page inside the activity and lets the user share it.
 * configImmersionBar reads the launch bundle into fields and builds webUrl from htmlId and sku,
 * then wires the action bar. When the network is up, the WebView is configured and loads webUrl;
 * otherwise an error layout replaces it. One click listener serves the back button, the share
 * button and the error layout, and the WebView client keeps navigation inside the view. webUrl is
 * shared state: it is the loaded page, the shared link, the stopping point for back handling and
 * the filter for load errors.
 */
package com.evdanix.cet.activity.zhongyao_tongzhi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import app.util2.NetworkUtils2;
import app.helper.ShareHelper2;
import app.helper.StringUtils2;
import com.evdanix.cet4.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@NBSInstrumented
@EActivity(R.layout.cet_activity_zhongyao_tongzhi_detail)
@SuppressWarnings("unused")
public class ZhongYaoTongZhiActivity extends BaseActivity {

    @ViewById(R.id.img_action_back)
    RelativeLayout backButton;
    @ViewById(R.id.textview_action_title)
    TextView titleText;
    @ViewById(R.id.cet_action_bar_right_tv)
    TextView rightText;
    @ViewById(R.id.linear_net_error)
    LinearLayout netErrorLayout;

    @ViewById(R.id.text_action2_rigjht_layout)
    RelativeLayout rightLayout;
    @ViewById(R.id.cet_zhongyao_tongzhi_webview)
    WebView webView;
    @ViewById(R.id.img_action_words_cihui)
    LinearLayout wordsLayout;
    @ViewById(R.id.line_divider)
    View divider;

    /**
     * Assigned only in readIntentArgs, so loading, sharing, back handling and error matching all
     * compare against the same string.
     */
    private String webUrl;
    //网页内容页键，根据此键找到网址
    int htmlId;
    //用户的SKU
    int sku;
    //标题
    String title;
    //图片
    private String imgUrl;

    /**
     * One instance handles three views, and onClick tells them apart by comparing the clicked view
     * with the injected fields.
     */
    View.OnClickListener clickListener = new ZhongYaoClickListener(this);

    @Override
    public void initData2(Bundle args) {
    }

    @Override
    public void configImmersionBar() {
        // Must run before setupViews, because setupWebView loads webUrl and webUrl is only set
        // here.
        readIntentArgs();
        setupViews();
    }

    @Override
    public void initContent() {
    }

    @Override
    public void onResumeExtra() {
    }

    @Override
    public void onPauseExtra() {
    }

    @Override
    public void releaseResources() {
        // The field is nulled at the end, so a second call skips the whole block.
        if (null != webView) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }

    /**
     * 阅读参数，以维持本activity
     */
    private void readIntentArgs() {
        Bundle args = getIntent().getBundleExtra("bundle");
        // Missing keys fall back to htmlID 1 and sku 0, while title and imgUrl stay null when
        // absent.
        htmlId = args.getInt("htmlID", 1);
        sku = args.getInt("sku", 0);
        title = args.getString("title");
        imgUrl = args.getString("imgUrl");
        webUrl = StringUtils2.buildBannerUrl(htmlId, sku,false);
    }

    /**
     * 设置必要的UI，如标题等
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupViews() {
        titleText.setText(getString(R.string.cet_zhongyao_tongzhi));
        rightText.setText(getString(R.string.cet_share));
        backButton.setOnClickListener(clickListener);
        divider.setVisibility(View.GONE);
        wordsLayout.setVisibility(View.GONE);
        rightLayout.setOnClickListener(clickListener);
        netErrorLayout.setOnClickListener(clickListener);

        // The network is checked once here; after an offline start, the page loads only when the
        // user taps the error layout.
        boolean networkAvailable = NetworkUtils2.isNetworkAvailable();
        if (networkAvailable) {
            setupWebView();
        } else {
            netErrorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }


    void setupWebView() {
        webView.getSettings().setBuiltInZoomControls(false); //隐藏缩放控件
        webView.getSettings().setSupportZoom(false); //禁用缩放
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.setWebChromeClient(new WebChromeClient());

        webView.loadUrl(webUrl);
        NBSWebLoadInstrument.setWebViewClient(webView, new ZhongYaoWebViewClient(this));
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    final void goBackOrFinish() {
        String url = webView.getUrl();
        // Goes back only while the view has history and is on neither a blank page nor webUrl
        // itself. Example: the user opens the notice, follows a link to page B and presses back;
        // history exists and B differs from webUrl, so goBack returns to webUrl. On the next press
        // the URL equals webUrl, so the activity finishes even if older history remains.
        if (webView.canGoBack() && !url.equals("about:blank") && !url.equals(webUrl)) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /** Back closes or goes back in the page, the right button shares the notice, the error layout retries. */
    static final class ZhongYaoClickListener implements View.OnClickListener {
        private final ZhongYaoTongZhiActivity activity;

        ZhongYaoClickListener(ZhongYaoTongZhiActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (v == activity.backButton) {
                activity.goBackOrFinish();
            } else if (v == activity.rightLayout) {
                // Passes title in both text slots, followed by imgUrl and webUrl.
                ShareHelper2.shareLink(activity.appContext, activity.title, activity.title, activity.imgUrl, activity.webUrl);
            } else if (v == activity.netErrorLayout && NetworkUtils2.isNetworkAvailable()) {
                activity.netErrorLayout.setVisibility(View.GONE);
                activity.webView.setVisibility(View.VISIBLE);
                activity.setupWebView();
            }
        }
    }

    /** Opens links inside the page; a failed main page shows the error layout. */
    static final class ZhongYaoWebViewClient extends android.webkit.WebViewClient {
        private final ZhongYaoTongZhiActivity activity;

        ZhongYaoWebViewClient(ZhongYaoTongZhiActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each requested URL is loaded in this same WebView, and returning true tells the
            // WebView the app has handled the navigation itself.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only a failure of exactly webUrl switches to the error layout; errors for other
            // pages or subresources leave the view as it is.
            if (failingUrl != null && failingUrl.equals(activity.webUrl)) {
                activity.netErrorLayout.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
            }
        }
    }
}
