/*
 * Shows a web page in the plain WebView from its layout, under a title bar that the "isShowTitle"
 * extra can hide. initDataBeforeView reads the "url", "title" and "isShowTitle" extras, and
 * initView calls initWebView. initWebView installs a client that keeps http(s) links in the view
 * and hands other schemes to an installed app, reports load progress to the activity, applies the
 * settings and loads the URL. The back button closes the screen without walking web history.
 */
package com.evdanix.tool_core.waplogin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.util.List;

import app.helper.StringUtils2;

@NBSInstrumented
public class QidianWebViewActivity extends DActivity {
    public NBSTraceUnit _nbs_trace;
    private RelativeLayout rl_back;
    private TextView tv_title_right;
    private TextView tv_title;
    private RelativeLayout rl_content;
    private String url;
    private View rl_title_layout;

    private String title;

    private boolean isShowTitle;

    /**
     * Taken from the layout; the clients, settings and loading are all applied to it directly.
     */
    WebView qd_webview;

    @Override
    public void findView(final View mRoot, Bundle savedInstanceState) {
        tv_title = FBIA(R.id.tv_title);
        rl_content = FBIA(R.id.rl_content);
        rl_back = FBIA(R.id.rl_back);
        tv_title_right = FBIA(R.id.tv_title_right);
        rl_title_layout = FBIA(R.id.rl_title_layout);
        qd_webview = FBIA(R.id.qd_webview);


    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_core_qidian_webview;
    }

    @Override
    public void initDataBeforeView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // A missing extra means the title bar is shown. An empty or missing url finishes the
        // activity.
        isShowTitle = getIntent().getBooleanExtra("isShowTitle", true);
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
        // The right-hand header text is hidden. It is still bound to onClick, which reacts only to
        // rl_back.
        tv_title_right.setVisibility(View.GONE);

        //自定义的WebViewClient，在这里重写回调方法，实现自己的逻辑需求。
        WebViewClient mWebViewClient = new WebViewClient() {
            //重写shouldOverrideUrlLoading方法，http(s)链接在当前WebView中打开。
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Delegates to the string overload and returns true regardless of its result, so
                // on this path the WebView does not load the URL by itself.
                shouldOverrideUrlLoading(view, request.getUrl().toString());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView web, String url) {
                try {
                    //非http(s)链接交给已安装的外部应用处理
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // A non-http(s) link, e.g. "tel:123", opens only when isInstall finds a
                        // handler. Returning true either way keeps the WebView from loading it.
                        if (isInstall(intent)) {
                            startActivity(intent);
                        }
                        return true;
                    }
                } catch (Exception e) {
                    // A failure here, such as a null url, returns false to the caller.
                    return false;
                }
                web.loadUrl(url);
                return true;
            }
        };
        // qd_webview is declared as a WebView, so the check is true for any non-null view and the
        // client is installed through NBSWebLoadInstrument.
        if (!(qd_webview instanceof WebView)) {
            qd_webview.setWebViewClient(mWebViewClient);
        } else {
            WebView nbsWebView = qd_webview;
            NBSWebLoadInstrument.setWebViewClient(nbsWebView, mWebViewClient);
        }


        //设置WebChromeClient类
        qd_webview.setWebChromeClient(new WebChromeClient() {
            //获取加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Maps the 0–100 progress onto the activity's 0–10000 progress scale; for example,
                // 45 becomes 4500.
                QidianWebViewActivity.this.setProgress(newProgress * 100);
            }
        });

        WebSettings qd_webview_settings = qd_webview.getSettings();
        // File access off, JavaScript on and built-in zoom on, all set before loadUrl below so the
        // first page loads with them.
        qd_webview_settings.setAllowFileAccess(false);
        /**
         * 启用JavaScript，并设置web页面支持缩放
         */
        qd_webview_settings.setJavaScriptEnabled(true);
        qd_webview_settings.setBuiltInZoomControls(true);
        /**
         * 加载指定URL网页
         */
        qd_webview.loadUrl(url);
    }

    public boolean isInstall(Intent intent) {
        // True when at least one activity in the default category can open the intent.
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager
                .MATCH_DEFAULT_ONLY);
        return list.size() > 0 ? true : false;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.rl_back) {
            // Closes the screen directly; web history is not walked back here.
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Only records the key for tracing. The back key is left to the default handling in super.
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
