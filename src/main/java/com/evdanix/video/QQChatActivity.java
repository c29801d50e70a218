/*
 * Shows, in a WebView, the page whose address comes from the launching intent's "qqUrl" extra, and
 * puts the loaded page's title in the bar. On a load error it hides the WebView, shows a
 * no-network panel and loads a bundled empty page; the retry button reloads the stored url once a
 * network is available. The init methods share fields: initResources sets context and url,
 * initView binds the views, and initListener and initData use both, so they need that order.
 * Lifecycle overrides forward pause, resume and destroy to the WebView and report events through
 * MobclickAgent and the NBS instrumentation classes.
 */
package com.evdanix.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.ToastUtils2;

import com.evdanix.video.base.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.evdanix.video.utils.VideoUtils;
import com.umeng.analytics.MobclickAgent;

@NBSInstrumented
public class QQChatActivity extends BaseActivity {
	private WebView webView;
	private TextView barTitle;
	private TextView rightText;
	private LinearLayout backLayout;
	private RelativeLayout rightLayout;
	private Button againButton;
	private RelativeLayout noNetworkLayout;
	/**
	 * Comes from the "qqUrl" extra, and is null when the launching intent lacks it; the retry
	 * button reloads this same address.
	 */
	private String url;
	private Context context;

	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
		againButton.setOnClickListener(this);
		// Replaces the listener set just above, so retry clicks are handled here rather than in
		// onClick.
		againButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The error panel is hidden and the page reloaded only when a network is
				// available; otherwise a toast appears and the panel stays up.
				if (VideoUtils.hasNetwork(context)) {
					noNetworkLayout.setVisibility(View.GONE);
					webView.loadUrl(url);
				} else {
					ToastUtils2.show(context, getResources().getString(R.string.ssx_no_net), 0);
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	public void initView() {
		webView = (WebView) findViewById(R.id.web_qqchat);
		ImageView rightImage = (ImageView) findViewById(R.id.iv_bar_right);
		barTitle = (TextView) findViewById(R.id.bar_title);
		rightText = (TextView) findViewById(R.id.tv_bar_right);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		rightLayout = (RelativeLayout) findViewById(R.id.rl_right);
		rightText.setVisibility(View.GONE);
		againButton = (Button) findViewById(R.id.againbutton);
		noNetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
		// Both right-side bar items are hidden, leaving only the back control and the title.
		rightLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (v.getId() == R.id.action_bar_back) {
			finish();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this the field is null, so no later callback here should touch webView.
		webView.destroy();
		webView =null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page session opened by onPageStart in onResume, under the same page name.
		MobclickAgent.onPageEnd("WebTeacherActivity");
		MobclickAgent.onPause(this);
		webView.onPause();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		webView.onResume();
		MobclickAgent.onPageStart("WebTeacherActivity");
		MobclickAgent.onResume(this);
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void initData() {
		webView.setWebChromeClient(new WebChromeClient());
		// Each settings call goes through WebViewProxy.getWebSettings, which also switches file
		// access off; the explicit call below ignores its true flag and does the same.
		WebViewProxy.getWebSettings(webView).setJavaScriptEnabled(true);
		WebViewProxy.setFileAccessDisabled(WebViewProxy.getWebSettings(webView), true);
		WebViewProxy.getWebSettings(webView).setDefaultTextEncodingName("UTF-8");
		WebViewProxy.getWebSettings(webView).setRenderPriority(WebSettings.RenderPriority.HIGH);
		// The cache mode is chosen once, at setup. For example, with no network
		// LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it is stale.
		if (VideoUtils.hasNetwork(context)) {
			WebViewProxy.getWebSettings(webView).setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			WebViewProxy.getWebSettings(webView).setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webView.loadUrl(url);

		NBSWebViewClient webViewClient = new NBSWebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url0) {
				super.onPageFinished(view, url0);
				// The bar title follows whatever page finished last, including the empty
				// placeholder page.
				barTitle.setText(webView.getTitle());
				dismissProgressDialog();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon0) {
				super.onPageStarted(view, url, favicon0);
				// The placeholder page loaded after an error skips the spinner and keeps the
				// WebView hidden behind the no-network panel.
				if ("file:///android_asset/empty_html.html".equals(url)) {
					return;
				}
				showProgressDialog(null);
				// Makes the view visible again after an earlier error hid it.
				webView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl0) {
				super.onReceivedError(view, errorCode, description, failingUrl0);
				noNetworkLayout.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				// Replaces the failed content with the bundled empty page; its onPageStarted
				// returns early.
				webView.loadUrl("file:///android_asset/empty_html.html");
			}
		};
		// webView is declared as WebView, so this test holds whenever it is non-null, and the
		// client is installed through NBSWebLoadInstrument.
		if (webView instanceof WebView) {
			NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
		} else {
			webView.setWebViewClient(webViewClient); // 如果不是WebView,则执行正常的逻辑
		}
	}

	@Override
	public void initResources() {
		context = this;
		url = getIntent().getStringExtra("qqUrl");
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.video_activity_qqchat);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// NBS tracing wraps the creation work of super.onCreate, beginning before it and ending
		// after it.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
