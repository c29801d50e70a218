/*
 * Displays a web page whose URL and optional title arrive as Intent extras (DUIAWEBLOADURL and
 * DUIAWEBLOADNAME), with a back button in the header and a no-network panel with a retry button.
 * onCreate builds the views, which already starts the WebView load, then wires the listeners and
 * sets the title. The WebView client throttles link navigations to one per two seconds and fills
 * the title from the page when none was given. On a load error it swaps the WebView for the
 * no-network panel and loads a blank asset page. The retry button reloads the stored url when a
 * connection is available. The activity lifecycle is forwarded to the WebView, which is destroyed
 * in onDestroy.
 */
package duia.living.sdk.living.play.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.LivingStatusBarHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import com.evdanix.tool_core.helper.ToastHelper;

/**
 * 加载 Intent 传入的链接和标题的网页
 */
@NBSInstrumented
public class LivingWebActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "DWebActivity";
    private String INTENT_DATA;
    public NBSTraceUnit _nbs_trace;
    private WebView webView;
    private Button againbutton;
    private RelativeLayout nonetwork_layout;

    private TextView tv_title;
    private RelativeLayout rl_left;
    private TextView tv_left_text;
    private ProgressDialog progressDialog;
    /**
     * The URL being shown, set from the intent in initView_webview and reused by the retry button.
     */
    private String url = "";

    /**
     * Time in milliseconds of the last link navigation accepted by shouldOverrideUrlLoading.
     * Starting at 0 lets the first link through.
     */
    private long clickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lv_activity_webview);
        LivingStatusBarHelper.ColorStatusBar(this);
        // initView already starts the page load, so the Intent title is set after loading begins.
        initView();
        setListener();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void setListener() {
        rl_left.setOnClickListener(this);
        againbutton.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        String urlname = intent.getStringExtra("DUIAWEBLOADNAME");
        // An empty or missing title leaves tv_title empty, so the page's own title can be used
        // once it finishes loading.
        if (!TextUtils.isEmpty(urlname)) {
            tv_title.setText(urlname);
        }
        rl_left.setVisibility(View.VISIBLE);
        tv_left_text.setText("返回");
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.webView);
        webView.setVisibility(View.VISIBLE);
        tv_left_text = (TextView) findViewById(R.id.tv_left_text);
        nonetwork_layout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_left = (RelativeLayout) findViewById(R.id.rl_left);
        againbutton = (Button) findViewById(R.id.againbutton);
        initView_webview();
    }

    private void initView_webview() {
        url = "https://github.com/excilys/androidannotations/wiki/Extras";
        // The URL comes from the DUIAWEBLOADURL extra and is kept in url so the retry button can
        // reload it.
        url = getIntent().getStringExtra("DUIAWEBLOADURL");

        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // When online, the normal cache rules apply. Offline, LOAD_CACHE_ELSE_NETWORK serves a
        // cached copy even if it has expired, so a previously visited page can still display.
        if (LivingUtils.hasNetWorkConection(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // 加载 URL
        webView.loadUrl(url);
        WebView targetWebView = webView;
        NBSWebViewClient client = new NBSWebViewClient() {

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Redirects and navigations not started by a tap are left to the WebView itself.
                if (request.isRedirect() || !request.hasGesture()) {
                    return false;
                }
                // Tapped, non-redirect navigations fall through to the superclass implementation.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 2 秒内重复的跳转忽略
                long time = System.currentTimeMillis();
                // Example: a link accepted at 10000 ms sets clickTime, one at 11500 ms (1500 <
                // 2000) is swallowed without loading, and one at 12100 ms loads. Returning true in
                // both paths stops the WebView's own handling, so the load happens only through
                // webView.loadUrl below.
                if (time - clickTime < 2000) {
                    return true;
                }
                clickTime = time;

                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoggerHelper.e("onPageFinished>>[view, url]>>", "", false, "直播LivingWebActivity>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

                // The Intent title wins, and the page title is used only when none was supplied.
                if (TextUtils.isEmpty(tv_title.getText())) {
                    tv_title.setText(webView.getTitle());
                }
                dismissProgressDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LoggerHelper.e("onPageStarted>>[view, url, favicon]>>", "", false, "直播LivingWebActivity>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                // The blank asset is loaded by onReceivedError after hiding the WebView. Returning
                // here keeps that load from starting a progress dialog and from making the WebView
                // visible again over the no-network panel.
                if ("file:///android_asset/empty_html.html".equals(url)) {
                    return;
                }
                showProgressDialog_SSX(null);
                if (webView != null) webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LoggerHelper.e("onReceivedError>>[view, errorCode, description, failingUrl]>>" + description + "," + failingUrl, "", false, "直播LivingWebActivity>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                // The panel stays visible until the retry button hides it. The blank page replaces
                // whatever the failed load left in the WebView.
                nonetwork_layout.setVisibility(View.VISIBLE);
                if (webView != null) {
                    webView.setVisibility(View.GONE);
                    // 加载 error 的网页
                    webView.loadUrl("file:///android_asset/empty_html.html");
                }
            }
        };
        if (!(targetWebView instanceof WebView)) {
            targetWebView.setWebViewClient(client);
        } else {
            NBSWebLoadInstrument.setWebViewClient((WebView)targetWebView, client);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Retry only reloads when a connection exists; otherwise the panel stays up and a centered
        // toast shows net_error_tip. The reload passes through onPageStarted, which makes the
        // WebView visible again.
        if (id == R.id.againbutton) {
            if (LivingUtils.hasNetWorkConection(LivingWebActivity.this)) {
                nonetwork_layout.setVisibility(View.GONE);
                webView.loadUrl(url);
            } else {
                ToastHelper.showCenterMessage(getResources().getString(R.string.net_error_tip));
            }
        } else if (id == R.id.rl_left) {
            // Hides the keyboard before finishing, the same as onBackPressed does.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(webView.getWindowToken(), 0); //强制隐藏键盘
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Nulling the field after dismissing lets showProgressDialog_SSX and later calls treat the
     * dialog as gone.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Any dialog currently showing is dismissed and dropped before a new one with the
     * livingWebDialogStyle theme is created, so progressDialog holds at most one instance.
     */
    public void showProgressDialog_SSX(final String message) {
        DialogInterface.OnKeyListener onKeyListen = new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes HOME and SEARCH so they do not reach the dialog's
                // default handling. Other keys return false and are handled normally.
                if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    //拦截HOME和Search键
                    return true;
                }
                return false;
            }
        };

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this, R.style.livingWebDialogStyle);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // webView is null after onDestroy, hence the checks here and in onPause.
        if (webView!=null)webView.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @TargetApi (Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onPause() {
        super.onPause();
        if (webView!=null) webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Destroying the WebView frees its resources. Nulling it makes the null checks in
            // onPageStarted, onReceivedError and the lifecycle methods skip it.
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onBackPressed() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(webView.getWindowToken(), 0); //强制隐藏键盘
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
