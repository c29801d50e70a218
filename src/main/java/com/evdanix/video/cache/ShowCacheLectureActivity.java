/*
 * Shows a lecture page in a WebView. The path and title come from the "lecturePath" and
 * "lectureName" intent extras. There is a back button, and the no-network layout acts as a
 * tap-to-retry control. The WebView is set up as in the live lecture screen: JavaScript and file
 * access are on, and the cache falls back to stored pages offline. Loading events go to a
 * CacheWebViewClient. initData needs the views from initView and the extras from initResources, so
 * it must run after both.
 */
package com.evdanix.video.cache;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.video.ResourceIds;
import com.evdanix.video.base.BaseActivity;
import com.evdanix.video.utils.NetworkUtils;
import com.evdanix.video.utils.ToastUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.umeng.analytics.MobclickAgent;

@NBSInstrumented
public class ShowCacheLectureActivity extends BaseActivity implements TraceFieldInterface{
    /**
     * Taken as is from the intent, so a missing extra leaves it null when it reaches loadUrl.
     */
    private String lecturePath;
    private String lectureName;
    private TextView titleView;
    private TextView rightTextView;
    private TextView backTitleView;
    private ImageView rightImageView;
    WebView cacheWebView;
    private LinearLayout backLayout;
    RelativeLayout noNetworkLayout;

    @Override
    public void initLayout() {
        setContentView(ResourceIds.Layout.activity_show_cache_lecture);
    }

    @Override
    public void initResources() {
        Intent intent = getIntent();
        lectureName = intent.getStringExtra("lectureName");
        lecturePath = intent.getStringExtra("lecturePath");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShowCacheLectureActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShowCacheLectureActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(ResourceIds.Id.bar_title);
        backTitleView = (TextView) findViewById(ResourceIds.Id.back_title);
        rightTextView = (TextView) findViewById(ResourceIds.Id.tv_bar_right);
        rightImageView = (ImageView) findViewById(ResourceIds.Id.iv_bar_right);
        backLayout = (LinearLayout) findViewById(ResourceIds.Id.action_bar_back);
        cacheWebView = (WebView)findViewById(ResourceIds.Id.cache_webview);
        // The last visibility call wins; if initData runs after this, the icon ends up INVISIBLE,
        // which still keeps its layout space.
        rightImageView.setVisibility(View.GONE);
        noNetworkLayout = (RelativeLayout) findViewById(ResourceIds.Id.nonetwork_layout);
    }

    @Override
    public void initData() {
        rightImageView.setVisibility(View.INVISIBLE);
        // "返回" is the text shown beside the back arrow.
        backTitleView.setText("返回");
        titleView.setText(lectureName);
        // Hidden with INVISIBLE rather than GONE, so the bar keeps its layout while this screen
        // has no right-hand action.
        rightTextView.setVisibility(View.INVISIBLE);
        loadWebPage(lecturePath);
    }

    private void loadWebPage(String path) {
        cacheWebView.setWebChromeClient(new WebChromeClient());
        cacheWebView.getSettings().setJavaScriptEnabled(true);
        // File access is enabled so the WebView can open a lecturePath that points at the local
        // file system.
        cacheWebView.getSettings().setAllowFileAccess(true);
        cacheWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        cacheWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        cacheWebView.getSettings().setLoadWithOverviewMode(true);
        cacheWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // With a network the page follows normal HTTP caching; without one the WebView serves any
        // cached copy before trying the network.
        if (NetworkUtils.isNetworkAvailable((Context) this))
            cacheWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        else
            cacheWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        cacheWebView.loadUrl(path);
        // CacheWebViewClient is attached through NBSWebLoadInstrument only after loadUrl has
        // started the first load.
        NBSWebLoadInstrument.setWebViewClient(cacheWebView,new CacheWebViewClient(this));
    }

    @Override
    public void initListener() {
        backLayout.setOnClickListener(this);
        // The no-network layout itself is the retry control; this screen has no separate again
        // button.
        noNetworkLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == ResourceIds.Id.action_bar_back) {
            finish();
        }else if(v.getId() == ResourceIds.Id.nonetwork_layout){
            // On retry the page is reloaded, then the error layout is hidden and the web view is
            // made visible; without a network only a toast appears and the layout stays.
            if(NetworkUtils.isNetworkAvailable((Context) this)){
                cacheWebView.loadUrl(lecturePath);
                noNetworkLayout.setVisibility(View.GONE);
                cacheWebView.setVisibility(View.VISIBLE);
            }else{
                ToastUtils.show(this,getResources().getString(ResourceIds.StringRes.ssx_no_net),Toast.LENGTH_SHORT);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The trace event is recorded before the superclass handles the callback, keyed by the
        // class name.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Reports the start to the NBS state monitor before the superclass's onStart runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        // Reports the stop to the NBS state monitor before the superclass's onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
