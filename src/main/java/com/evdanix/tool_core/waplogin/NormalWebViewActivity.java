/*
 * Shows a web page in an AgentWeb view under a title bar and sends links that are not http or
 * https to an installed app. initDataBeforeView reads the "url", "title" and "isShowTitle" extras.
 * initView then builds the web view and shows or hides the title bar. The back button and back key
 * go through AgentWeb, except that a page whose URL contains "/appointmentShow" closes the screen
 * at once. SSL errors cancel the load, and lifecycle callbacks are forwarded to AgentWeb and
 * wrapped in tracing calls.
 */
package com.evdanix.tool_core.waplogin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import app.helper.StringUtils2;

@NBSInstrumented
public class NormalWebViewActivity extends DActivity {
    public NBSTraceUnit _nbs_trace;
    private RelativeLayout rl_back;
    private TextView tv_title_right;
    private TextView tv_title;
    private RelativeLayout rl_content;
    private String url;
    private AgentWeb agentWeb;
    private View rl_title_layout;

    private String title;

    /**
     * Defaults to true when the extra is absent. False hides rl_title_layout in initView.
     */
    private boolean isShowTitle;


    @Override
    public void findView(final View mRoot, Bundle savedInstanceState) {
        tv_title = FBIA(R.id.tv_title);
        rl_content = FBIA(R.id.rl_content);
        rl_back = FBIA(R.id.rl_back);
        tv_title_right = FBIA(R.id.tv_title_right);
        rl_title_layout = FBIA(R.id.rl_title_layout);


    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_core_normal_webview;
    }

    @Override
    public void initDataBeforeView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        isShowTitle = getIntent().getBooleanExtra("isShowTitle", true);
        // An empty or missing url finishes the activity.
        if (!StringUtils2.isNotEmpty(url)) {
            finish();
        }
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(rl_back, this);
        BindingClickHelper.bindClick(tv_title_right, this);
    }

    @Override
    public void initView(final View mRoot, Bundle savedInstanceState) {
        initWebView();
        if (isShowTitle) {
            rl_title_layout.setVisibility(View.VISIBLE);
        } else {
            rl_title_layout.setVisibility(View.GONE);
        }
    }

    public void initWebView() {
        rl_content.removeAllViews();
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(rl_content, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String tittle) {
                        // A non-empty page title replaces the header text; otherwise the title
                        // extra is shown.
                        super.onReceivedTitle(view, title);
                        if (StringUtils2.isNotEmpty(tittle)) {
                            tv_title.setText(tittle);
                        } else {
                            tv_title.setText(title);
                        }
                    }
                })
                .setMainFrameErrorView(R.layout.webview_tool_core_nonet_layout, -1)
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Cancels the load on any SSL error instead of proceeding, so a page with
                        // a certificate problem is not shown.
                        handler.cancel();
                    }

                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // Delegates to the string overload but discards its result and returns
                        // true, so on this path the WebView never loads the URL by itself.
                        shouldOverrideUrlLoading(view, request.getUrl().toString());
                        return true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        try {
                            //非http(s)链接交给已安装的外部应用处理
                            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                // A URL such as "tel:123" becomes an ACTION_VIEW intent, which
                                // starts only if isInstall finds an activity for it. True is
                                // returned either way, so the WebView does not try to load a
                                // scheme it cannot show.
                                if (isInstall(intent)) {
                                    startActivity(intent);
                                }
                                return true;
                            }
                        } catch (Exception e) {
                            // A failure here, such as a null url, returns false, handing the URL
                            // back to the WebView's default handling.
                            return false;
                        }
                        // http(s) links load in this same view.
                        view.loadUrl(url);
                        return true;
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);

        // Keeps page text from rendering below size 8.
        agentWeb.getAgentWebSettings().getWebSettings().setMinimumFontSize(8);
        tv_title_right.setVisibility(View.GONE);
    }

    public boolean isInstall(Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities in the default category, which is what
        // startActivity resolves against. Any match returns true.
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager
                .MATCH_DEFAULT_ONLY);
        return list.size() > 0 ? true : false;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.rl_back) {
            if (this.agentWeb == null || !StringUtils2.isNotEmpty(this.agentWeb.getWebCreator().getWebView().getUrl())) {
                //agentWeb未初始化或当前地址为空
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Pages under "/appointmentShow" close the screen directly instead of going back
            // through history. Elsewhere AgentWeb goes back one page, and the screen finishes only
            // when it cannot.
            if (this.agentWeb.getWebCreator().getWebView().getUrl().contains("/appointmentShow")) {
                finish();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!this.agentWeb.back()) {
                finish();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onPause() {
        // Forwarding to AgentWeb pauses, resumes and destroys the WebView along with the activity.
        // These calls expect initView to have created agentWeb.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Back on an "/appointmentShow" page closes the screen. Any other key or page goes to
        // AgentWeb first, and only keys it does not handle reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (agentWeb != null) {
                if (StringUtils2.isNotEmpty(this.agentWeb.getWebCreator().getWebView().getUrl())) {
                    if (this.agentWeb.getWebCreator().getWebView().getUrl().contains("/appointmentShow")) {
                        finish();
                        return true;
                    }
                }
            }
        }

        if (this.agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing calls surround the super calls in this and the following lifecycle methods.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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
