/*
 * Shows the user agreement in a WebView, or an error layout when there is no network.
 * configImmersionBar sets the title, hides the retry layout, and then either shows the error
 * layout or calls loadRuleWebPage. A click on the error tip checks the network again before it
 * reloads. loadRuleWebPage sets up the WebView, loads an agreement URL built from the app tag and
 * installs RuleWebViewClient, which can swap the view for the error layout when a load fails.
 * releaseResources detaches and destroys the WebView.
 */
package com.evdanix.cet.activity.login;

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
import com.evdanix.cet.utils.AppTypeUtils;
import app.util2.NetworkUtils2;
import com.evdanix.cet4.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 用户协议
 */
@EActivity(R.layout.activity_banner_webview)
@NBSInstrumented
public class UserRuleActivity extends BaseActivity {
    @ViewById
    public RelativeLayout titleLayout;
    @ViewById
    public TextView titleText;
    @ViewById
    public TextView footerText;
    @ViewById
    public LinearLayout errorLayout;
    @ViewById
    public RelativeLayout retryLayout;
    @ViewById
    public WebView webView;

    @StringRes
    String ruleTitle;

    @Override
    public void configImmersionBar() {
        titleText.setText(R.string.rigester_shouze2);
        // The retry layout stays hidden on both paths; the error tip is what takes the retry
        // click.
        retryLayout.setVisibility(View.GONE);
        //未连接网络时显示错误提示
        if (!NetworkUtils2.isNetworkAvailable()) {
            // When offline, the page is not loaded at all until onRetryClick finds a network.
            errorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            return;
        } else {
            loadRuleWebPage();
        }
    }

    @Override
    public void initContent() {
    }

    @Click(R.id.linea_error_tips_publicityerror)
    void onRetryClick() {
        if (NetworkUtils2.isNetworkAvailable()) {
            // Undoes the swap made by the offline branch or by onReceivedError before loading
            // again.
            errorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            loadRuleWebPage();
        } else {
            // Still offline: both layouts stay as they are and only a toast is shown.
            showToast(R.string.net_error_tip);
        }
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
    }

    @Override
    public void onResumeExtra() {
    }

    @Override
    public void onPauseExtra() {
    }

    @Override
    public void releaseResources() {
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }

    @Click(R.id.img_action_back)
    public void onBackClick() {
        finish();
    }

    /**
     * Each call applies the settings again and creates a new client, so a retry repeats the whole
     * setup.
     */
    void loadRuleWebPage() {
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());
        // The page path puts the app tag from AppTypeUtils in front of the fixed "j.jsp" ending.
        webView.loadUrl("http://www.learning.example/resources/common/appprivate_"
                + AppTypeUtils.getAppTag() + "j" + ".jsp");
        WebView wv = webView;
        RuleWebViewClient wvc = new RuleWebViewClient(this);
        // wv is declared as WebView, so for a non-null view the client is always set through
        // NBSWebLoadInstrument.
        if(!(wv instanceof WebView)){
            wv.setWebViewClient(wvc);
        }else{
            NBSWebLoadInstrument.setWebViewClient((WebView)wv,wvc);
        }
    }

    /** Keeps the agreement's links in this page; a failed page shows the error layout. */
    static final class RuleWebViewClient extends android.webkit.WebViewClient {
        /**
         * Kept so the client can reach the activity's errorLayout when a load fails.
         */
        private final UserRuleActivity activity;

        RuleWebViewClient(UserRuleActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the link here and returns true so the agreement's links are not opened outside
            // this view.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Hides the failed view behind the error layout; onRetryClick makes it visible again.
            activity.errorLayout.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }
    }
}
