/*
 * Shows a class-record web page for one activity. initEventBus reads the activity id and goods
 * name from the intent, titles the screen with the name and builds the page address. The address
 * uses the user's token, the activity id, and the device id, version name and channel code.
 * loadData configures the web view and loads the page. Back walks the web history until the record
 * page is reached, then closes.
 */
package com.evdanix.cet4.activity.forum.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.api.ForumUrlBuilder;
import com.evdanix.cet4.data.usermanager.UserManager;
import com.evdanix.cet4.util.DeviceUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 上课记录
 */
@NBSInstrumented
@EActivity(R.layout.cet_activity_shangke_jilu)
public class ShangKeJiLuActivity extends BaseActivity  {

    @ViewById
    WebView webView;
    @ViewById
    RelativeLayout titleBar;
    @ViewById
    TextView titleView;

    private String detailUrl;
    @Override
    public void initEventBus(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra gives -1, which goes into the address unchanged.
        int activityId = intent.getIntExtra("activityId", -1);
        String goodsName =intent.getStringExtra("goodsName");
        // A missing goodsName extra gives null, which the TextView shows as an empty title.
        titleView.setText(goodsName);
        detailUrl = ForumUrlBuilder.buildRecordUrl(UserManager.getInstance().getToken(true), activityId, DeviceUtils.getDeviceId(), DeviceUtils
                .getVersionName(), DeviceUtils.getChannelCode());
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(android.webkit.WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(detailUrl);
        NBSWebLoadInstrument.setWebViewClient(webView, new ShangKeJiLuWebViewClient(this));
    }

    @Override
    public void onPageResume() {

    }

    @Override
    public void onPagePause() {

    }

    /**
     * The web view is detached, blanked and destroyed, and the field is nulled so later back
     * presses skip it. This screen registers no EventBus subscriber, so there is nothing to
     * unregister.
     */
    @Override
    public void onPageDestroy() {
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Click(R.id.back)
    void onBackClick() {
        goBackOrFinish();
    }

    /**
     * After following a link inside the record page, back returns to it. On the record page, a
     * blank page or with no history, the screen closes.
     */
    private void goBackOrFinish() {
        if (webView != null) {
            String url = webView.getUrl();
            if (webView.canGoBack() && !url.equals("about:blank") && !url.equals(detailUrl)) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }
}
