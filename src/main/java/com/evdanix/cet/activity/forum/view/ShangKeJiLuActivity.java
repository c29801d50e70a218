/*
 * Shows a class record page in a WebView. initData2 builds the page URL from the activityId extra,
 * the user id and app details, and initContent sets the title from the goodsName extra, sets up
 * the WebView and loads that URL. The back button and the back key both use goBackOrFinish, which
 * steps back through the page history until it reaches the first page and then closes the
 * activity. releaseResources tears down the WebView and clears the field, after which back presses
 * do nothing.
 */
package com.evdanix.cet.activity.forum.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import app.http.UrlBuilder;
import com.evdanix.cet.utils.AppTypeUtils;
import com.evdanix.cet4.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import duia.duiaapp.login.core.helper.LoginHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@NBSInstrumented
@EActivity(R.layout.cet_activity_shangke_jilu)
public class ShangKeJiLuActivity extends BaseActivity {

    @ViewById
    TextView titleText;
    @ViewById
    WebView webView;
    @ViewById
    RelativeLayout titleLayout;

    /**
     * Start page URL, built in initData2 and compared in goBackOrFinish to tell when the history
     * is back at the first page.
     */
    private String url;

    @Override
    public void initData2(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Gives -1 when the intent has no activityId extra, and that value still goes into the
        // URL.
        int activityId = intent.getIntExtra("activityId", -1);
        url = UrlBuilder.buildClassRecordUrl(LoginHelper.getInstance().getUserId(), activityId, AppTypeUtils.getAppType(),
                AppTypeUtils.getAppVersion(), AppTypeUtils.getSkuCode(true));
    }

    @Override
    public void configImmersionBar() {

    }

    @Override
    public void initContent() {
        // The title is set here: initData2 runs before the views are bound.
        titleText.setText(getIntent().getStringExtra("goodsName"));
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
        ShangKeWebViewClient wv = new ShangKeWebViewClient(this);
        // webView is declared as WebView, so this check is true whenever the field is non-null,
        // and the client is set through NBSWebLoadInstrument.
        if(!(webView instanceof WebView)){
            webView.setWebViewClient(wv);
        }else{
            NBSWebLoadInstrument.setWebViewClient((WebView)webView,wv);
        }
    }

    @Override
    public void onResumeExtra() {

    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void releaseResources() {
        // The field is null after the first release, so a second call does nothing.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            // With the field null, goBackOrFinish skips both finishing and going back.
            webView = null;
        }
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Click(R.id.img_action_back)
    void onBackClick() {
        goBackOrFinish();
    }

    private void goBackOrFinish() {
        if (webView != null) {
            String currentUrl = webView.getUrl();
            // Finishes when there is no history, when the page is blank, or when it is the start
            // URL again. Example: after one link is followed, canGoBack is true and the current
            // URL is not url, so the view goes back one page. A second back press then finishes.
            if (!webView.canGoBack() || currentUrl.equals("about:blank") || currentUrl.equals(url)) {
                finish();
            } else {
                webView.goBack();
            }
        }
    }


    /** Keeps the record page's links in this WebView. */
    static final class ShangKeWebViewClient extends android.webkit.WebViewClient {
        private final ShangKeJiLuActivity activity;

        ShangKeWebViewClient(ShangKeJiLuActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same view and returns true so the system does not hand the
            // URL to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
