/*
 * Shows the URL passed in the launching intent inside an AgentWeb view hosted in rl_content, under
 * a title bar. The bar's text follows the page title reported by the web clients. Intent extras
 * are read in initDataBeforeView, and initView builds the web view from them. The pause, resume,
 * destroy and key events are forwarded to AgentWeb. The networkbench calls wrap the lifecycle
 * methods to trace them.
 */
package duia.duiaapp.login.core.view;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import duia.duiaapp.login.R;

import com.evdanix.tool_core.utils.ListUtils;

@NBSInstrumented
public class NormalWebViewActivity extends DActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    private RelativeLayout rl_content;
    private String url;
    private String title;
    private AgentWeb agentWeb;
    private TextView tv_title;
    private RelativeLayout rl_back;
    private boolean isShare;
    private boolean isShowZX;
    private String urlType;
    /**
     * Defaults to true both here and as the fallback when the intent extra is read.
     */
    private boolean goMain = true;
    private TextView tv_title_right;
    private String shareTitle;
    private TextView tv_jpush_zx;
    private String shareUrl;
    private String mSharePicUrl;

    /**
     * Created as a field initializer, so it already exists when initWebView passes it to AgentWeb.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String loadUrl) {
            url = loadUrl;
            title = view.getTitle();
            HandelUrl(view, url);
            // Returning false lets the WebView load the new URL itself after the url and title
            // fields and HandelUrl have seen it.
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means a page with a certificate error is not loaded.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String myWebTitle = view.getTitle();
            // An empty title leaves the bar's current text in place.
            if (ListUtils.isNotEmpty(myWebTitle)) {
                tv_title.setText(myWebTitle);
            }
        }
    };

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        //标题
        tv_title = (TextView) this.FBIA(R.id.tv_title);
        //webrootlayout
        rl_content = (RelativeLayout) this.FBIA(R.id.rl_content);
        rl_back = (RelativeLayout) this.FBIA(R.id.rl_back);
        tv_title_right = (TextView) this.FBIA(R.id.tv_title_right);
        tv_jpush_zx = (TextView) this.FBIA(R.id.tv_jpush_zx);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.login_activity_normal_webview;
    }

    @Override
    public void initDataBeforeView() {
        url = this.getIntent().getStringExtra("url");
        title = this.getIntent().getStringExtra("title");
        // The share fields start as copies of the intent values. shareTitle can be filled later
        // from the page title if it starts out empty.
        shareTitle = title;
        shareUrl = url;
        isShare = this.getIntent().getBooleanExtra("isShare", false);
        isShowZX = this.getIntent().getBooleanExtra("isShowZX", false);
        urlType = this.getIntent().getStringExtra("urlType");
        goMain = this.getIntent().getBooleanExtra("goMain", true);
        mSharePicUrl = this.getIntent().getStringExtra("sharePicUrl");
        // Closes the activity when ListUtils reports the url as empty.
        if (!ListUtils.isNotEmpty(url)) {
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
        BindingClickHelper.bindClick(tv_jpush_zx, this);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        initWebView();
    }


    public void initWebView() {
        // Clears the container so that the only child of rl_content is the one AgentWeb adds. The
        // LayoutParams of -1 by -1 are MATCH_PARENT in both directions.
        rl_content.removeAllViews();
        agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(rl_content, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setMainFrameErrorView(null)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()//创建AgentWeb。
                .ready()
                .go(url);

        // The two buttons are only ever made visible here. Without the flags they keep their
        // layout visibility.
        if (isShare) {
            tv_title_right.setVisibility(View.VISIBLE);
        }
        if (isShowZX) {
            tv_jpush_zx.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Also created at construction time, before initWebView reads it, even though it is declared
     * after that method.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String receivedTitle) {
            super.onReceivedTitle(view, title);
            if (ListUtils.isNotEmpty(receivedTitle)) {
                tv_title.setText(receivedTitle);
                // shareTitle is only taken from the page when the intent supplied none, so an
                // intent title always wins.
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = receivedTitle;
                }
            } else {
                // Falls back to the title field, which may already hold the previous page's title
                // saved by shouldOverrideUrlLoading.
                tv_title.setText(title);
            }

        }
    };

    @Override
    protected void onDestroy() {
        // AgentWeb is torn down before super.onDestroy runs.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        // When AgentWeb consumes the key, the activity's default handling is skipped.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity's own pause runs. onResume resumes it inside
        // the instrumentation markers.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        // Only the back area acts. Clicks on tv_title_right and tv_jpush_zx arrive here too, but
        // they fall through without any action.
        if (v.getId() == R.id.rl_back) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Called from shouldOverrideUrlLoading for each new URL. Its body is empty, so loading
     * continues unchanged.
     */
    public void HandelUrl(WebView view, String url) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the creation work done by the superclass falls
        // inside the trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
