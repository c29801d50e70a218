/*
 * Shows a web page in an AgentWeb view, with a title bar and a no-network image that swaps places
 * with the page. The page address comes from the intent extra "url". onCreate reads that extra,
 * builds the views and AgentWeb, which starts loading at once, and then binds the click handlers.
 * The WebViewClient hides the no-network image when a page starts and shows it when an error
 * arrives; tapping the image reloads only when the network is up. Lifecycle callbacks forward to
 * AgentWeb, and onDestroy clears the cache and sends values stored through SpUtils to
 * XnTongjiCall.consultation.
 */
package com.evdanix.xn;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.xntongji.XnTongjiCall;

import app.util.SpUtils;
import util.NetworkUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.xiaoneng.xnchatui.R;

@NBSInstrumented
public class XnWebViewActivity extends Activity implements View.OnClickListener {
    private TextView titleText;
    private ImageView noNetView;
    private FrameLayout backLayout;
    private FrameLayout webContainer;
    private AgentWeb agentWeb;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends with activityCreateEndIns as the last
        // step, so the whole creation, including the first load, is measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // The URL must be read before initViews, because initViews passes it to go(), which starts
        // the first load immediately.
        readUrlFromIntent();
        initViews();
        // This must follow initViews, since backLayout and noNetView are only looked up there.
        bindListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void readUrlFromIntent(){
        // url stays null when the intent has no "url" extra; the reload in onClick then skips
        // loading through its isEmpty check.
        url = getIntent().getStringExtra("url");
    }

    public void initViews(){
        titleText = findViewById(R.id.tv_title);
        noNetView = findViewById(R.id.iv_sellbook_nonet);
        backLayout = findViewById(R.id.fl_back);
        webContainer = findViewById(R.id.fl_web);
        // The two client fields used here are instance initializers, so they are already assigned
        // when onCreate runs. AgentWeb fills webContainer with MATCH_PARENT in both directions,
        // and go(url) starts loading right away.
        agentWeb=AgentWeb.with(this)
                .setAgentWebParent(webContainer,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                .useDefaultIndicator()// 使用默认进度条。
                .setWebViewClient(webViewClient)//设置WebViewClient
                .setWebChromeClient(webChromeClient)//设置WebChromeClient
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    public void bindListeners(){
        backLayout.setOnClickListener(this);
        noNetView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the back layout and the no-network image are registered, so any other id just
        // passes through the instrumentation calls.
        if(view.getId() == R.id.fl_back){
            finish();
        }else if(view.getId() == R.id.iv_sellbook_nonet){
            // 有网络时才重新加载
            if(NetworkUtils.isNetworkAvailable(getBaseContext())){
                // Reached only when the network is available. Otherwise the tap does nothing and
                // the image stays visible.
                noNetView.setVisibility(View.GONE);
                webContainer.setVisibility(View.VISIBLE);
                // The views are swapped even without a URL. A reload that fails flips them back
                // through onReceivedError.
                if(!TextUtils.isEmpty(url)){
                    agentWeb.getUrlLoader().loadUrl(url);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onPause() {
        // AgentWeb is paused before super.onPause and resumed before super.onResume, so the web
        // view is told first in both directions.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        // The cache is cleared and the web view destroyed before super.onDestroy; the report below
        // runs after it.
        agentWeb.clearWebCache();
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        // Each value falls back to a default when it is not stored: 1 for skuId and xnType, an
        // empty string for scene, position and time, and "-1" for userId, mobile and wx.
        // "oconsult" is fixed. The call runs on every destroy, including a finish from the back
        // button.
        XnTongjiCall.consultation(getBaseContext(),
                SpUtils.getInt(getBaseContext(), "skuId", 1),
                SpUtils.getString(getBaseContext(), "scene", ""),
                SpUtils.getString(getBaseContext(), "position", ""),
                "oconsult",
                SpUtils.getString(getBaseContext(), "time", ""),
                SpUtils.getString(getBaseContext(), "userId", "-1"),
                SpUtils.getString(getBaseContext(), "mobile", "-1"),
                SpUtils.getString(getBaseContext(), "wx", "-1"),
                SpUtils.getInt(getBaseContext(), "xnType", 1));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @TargetApi(21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // On API 21+, a request with no URL or an empty URL is consumed by returning true, and
            // nothing is loaded. Any other URL goes to the String overload, which loads it into
            // this same WebView.
            if(request==null||request.getUrl()==null)return true;
            String url = request.getUrl().toString();
            if (TextUtils.isEmpty(url)){
                return true;
            }
            shouldOverrideUrlLoading(view,url);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (TextUtils.isEmpty(url)) return true;
            // The URL is loaded explicitly into the given WebView, so navigation stays inside this
            // activity.
            webView.loadUrl(url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every page start shows the web container again, so a successful reload undoes the
            // earlier no-network state.
            webContainer.setVisibility(View.VISIBLE);
            noNetView.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any error reported through this callback swaps to the no-network image, and tapping
            // that image leads to the reload in onClick.
            noNetView.setVisibility(View.VISIBLE);
            webContainer.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load instead of proceeding.
            handler.cancel();
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title bar follows each title the page reports, so a new page replaces the old
            // title.
            titleText.setText(title);
        }
    };
}
