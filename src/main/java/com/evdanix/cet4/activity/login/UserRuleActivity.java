/*
 * Shows a web page in a WebView, with the title set from a string resource and the bottom bar
 * hidden. initView loads the page only when the network is available. Otherwise it shows the error
 * layout, and tapping the error text repeats the same check before loading. loadPage applies the
 * WebView settings, starts loading an address built around the device SKU code and attaches a
 * PrivacyWebViewClient. releaseResources detaches and destroys the WebView, then clears the field.
 */
package com.evdanix.cet4.activity.login;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.util.DeviceUtils;
import com.evdanix.cet4.util.NetworkUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 用户协议网页
 */
@NBSInstrumented
@EActivity(R.layout.activity_banner_webview)
public class UserRuleActivity extends BaseActivity {

    @ViewById public RelativeLayout headerLayout;
    @ViewById public TextView titleText;
    @ViewById public TextView agreementText;
    @ViewById public RelativeLayout bottomLayout;
    @ViewById public LinearLayout networkErrorLayout;
    @ViewById public WebView webView;

    @StringRes String tipText;

    @Override public void initBeforeView(Bundle savedInstanceState) {

    }

    @Override public void initView() {
        titleText.setText(R.string.rigester_shouze2);
        bottomLayout.setVisibility(View.GONE);

        // Connectivity is checked once here. While offline no load is started, and the WebView
        // stays hidden behind the error layout until a retry succeeds.
        if (!NetworkUtils.isNetworkAvailable()) {
            networkErrorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            loadPage();
        }
    }

    @Override public void initData() {

    }

    @Override public void initListener() {

    }

    @Override public void initResources() {

    }

    @Override public void releaseResources() {

        // The field is set to null at the end, so a repeated call finds null and does nothing.
        if (webView != null) {
            webView.removeAllViews();
            // The WebView is detached from its parent and switched to a blank page before destroy,
            // so destroy runs on a view that is no longer in the layout.
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView  = null;
        }

    }

    @Click(R.id.img_action_back)
    public void onBackClick() {
        finish();
    }

    /**
     * 重新加载
     */
    @Click(R.id.text_network_error)
    void onRetryClick() {
        //重新加载网页
        if (NetworkUtils.isNetworkAvailable()) {
            // The WebView is made visible again before loadPage, which reapplies all its settings
            // on every retry.
            networkErrorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            loadPage();
        } else {
            showToastRes(R.string.net_error_tip);
        }
    }

    /**
     * 加载网页
     */
    void loadPage() {
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());

        // The SKU code from DeviceUtils sits between a fixed prefix and the "j.jsp" suffix, so the
        // address differs by SKU.
        webView.loadUrl("http://www.edu.example/resources/common/appprivate_" + DeviceUtils.getSkuCode() + "j.jsp");

        WebViewClient client = new PrivacyWebViewClient(UserRuleActivity.this);
        if (webView instanceof WebView) {
            // The client is registered through NBSWebLoadInstrument rather than through the
            // WebView's own setter.
            NBSWebLoadInstrument.setWebViewClient((WebView) webView, client);
        } else {
            webView.setWebViewClient(client);
        }

    }

}
