/*
 * Mock exam ranking screen that loads a web page into an AgentWeb view and lets the page push
 * share data back through a JavaScript bridge. The page calls the bridge to deliver rank-list or
 * big-data JSON, which is parsed on the UI thread into a share view kept in a field and placed in
 * a shared container; it also reports which tab is showing, stored in currentPage. Tapping the
 * share bar shares the view matching that tab, and three quick taps on the title copy the page URL
 * to the clipboard.
 */
package com.evdanix.qbankbase.ui.answer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbank.bean.report.MockBigDataVo;
import com.evdanix.qbank.bean.report.MockChangeTypeVo;
import com.evdanix.qbankbase.bean.MockRankVo;
import com.evdanix.qbankbase.common.QbankFeatureSwitch;
import com.evdanix.qbankbase.common.share.MockRankListener;
import com.evdanix.qbankbase.common.share.RankShareFactory;
import com.evdanix.qbankbase.common.share.ShareHelper;
import com.evdanix.qbankbase.common.share.ToastUtil;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.google.gson.Gson;

import app.qbank.share.MockRankShareView;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

/**
 * <pre>
 *     desc  : Mock考试排行榜
 * </pre>
 */
@NBSInstrumented
public class QbankMockRankActivity extends QbankBaseActivity implements View.OnClickListener, MockRankListener {

    RelativeLayout contentLayout;
    AgentWeb agentWeb;

    LinearLayout actionBarBack;

    TextView titleView;

    RelativeLayout shareLayout;

    private FrameLayout shareContainer;
    /**
     * Page address from the key_web_url extra; loaded once in initViews and copied by the title
     * triple tap.
     */
    String webUrl;

    /**
     * Builders for the two share views, created once in onCreate and reused for every bridge call.
     */
    RankShareFactory rankShareFactory;
    MockRankShareView bigDataShareFactory;

    /**
     * Null until the page delivers the matching data; share() shows a toast instead of sharing
     * while the needed one is null.
     */
    View rankShareView;
    View bigDataShareView;

    ShareHelper shareHelper;
    /**
     * Set by the page through onPageChange: 0 selects the rank-list share view, any other value
     * the big-data one.
     */
    private int currentPage = 0;
    /**
     * Uptime of the last three title taps, oldest first; all entries start at zero.
     */
    private long[] clickTimes = new long[3];

    private String classifyId;
    /**
     * Read with a default of 1 and passed through to the big-data share view.
     */
    private int mockType;

    private WebViewClient mWebClient = new NBSWebViewClient() {
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qbank_mock_rank);
        rankShareFactory = new RankShareFactory(this);
        bigDataShareFactory = new MockRankShareView(this);
        shareHelper = new ShareHelper(this, this);

        // All three extras are read before initViews, which starts loading webUrl immediately.
        webUrl = getIntent().getStringExtra("key_web_url");
        classifyId = getIntent().getStringExtra("key_classify_id");
        mockType = getIntent().getIntExtra("qbank_mock_type", 1);
        Log.e("mockreporturl", webUrl);
        // Order matters: initViews builds agentWeb, which addJsInterface needs, and finds the
        // views that bindListeners attaches to.
        initViews();
        bindListeners();
        addJsInterface();
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding the pause, resume and destroy events keeps the embedded WebView in step with
        // the activity.
        agentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        agentWeb.getWebLifeCycle().onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    private void initViews() {
        shareContainer = findViewById(R.id.fl_share_view_content);
        shareLayout = findViewById(R.id.rl_share);
        // Hidden until the page delivers a rank list large enough to share.
        shareLayout.setVisibility(View.GONE);
        actionBarBack = findViewById(R.id.action_bar_back);
        titleView = findViewById(R.id.bar_title);
        titleView.setText("模考排行榜");
        contentLayout = findViewById(R.id.rl_content);
        // The web view fills contentLayout (-1 is MATCH_PARENT for both sizes) and starts loading
        // webUrl as soon as it is built.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(contentLayout, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(webUrl);
    }

    private void bindListeners() {
        actionBarBack.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        titleView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.action_bar_back) {
            finish();
        } else if (view.getId() == R.id.rl_share) {
            share();
        } else if (view.getId() == R.id.bar_title) {
            // 三连击标题时复制页面地址
            System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
            clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
            // After the shift and store, index 0 holds the tap two before this one, and the copy
            // needs it within 500 ms of now. Taps at 1000, 1200 and 1400 give 1000 >= 1400 - 500 =
            // 900, so the URL is copied; a first tap at 800 fails the test.
            if (clickTimes[0] >= (SystemClock.uptimeMillis() - 500)) {
                copyUrl(webUrl);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void share() {
        // Picks the view by the tab last reported by the page; each view is shared under its own
        // file name.
        if (currentPage == 0) {
            if (rankShareView != null) {
                shareHelper.shareView(rankShareView, "share_rank_list_img.png");
            } else {
                showToast("页面还没有准备好");
            }
        } else {
            if (bigDataShareView != null) {
                shareHelper.shareView(bigDataShareView, "share_rank_bigdata_img.png");
            } else {
                showToast("页面还没有准备好");
            }
        }
    }

    /**
     * Bridge exposed to the page's JavaScript. Android calls these methods on a background thread,
     * so each posts its work through runOnUiThread before touching views or fields.
     */
    public class QbankMockRankSupportJs {
        Context mContext;

        public QbankMockRankSupportJs(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void setMockListShareData(final String data) {
            com.tencent.mars.xlog.Log.e("qbank_mock_rank", "setMockListShareData-----" + data);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    // Parsing happens on the UI thread; the JSON keys map onto MockRankVo's field
                    // names.
                    MockRankVo rankVo = gson.fromJson(data, MockRankVo.class);
                    // Sharing is offered only for lists of at least 10 entries; a shorter or
                    // missing list hides the share bar.
                    if (rankVo.getBs() != null && rankVo.getBs().size() >= 10) {
                        if (QbankFeatureSwitch.QBANK_MOCK_SHARE.isEnabled()) {
                            shareLayout.setVisibility(View.VISIBLE);

                        } else {
                            // With the feature switch off, the bar is hidden and no share view is
                            // built, so rankShareView keeps its previous value.
                            shareLayout.setVisibility(View.GONE);
                            return;
                        }
                        rankShareView = rankShareFactory.createShareView(rankVo, classifyId);
                        // The container holds one share view at a time; whichever setter ran last
                        // owns it, while both view fields stay set for share().
                        shareContainer.removeAllViews();
                        shareContainer.addView(rankShareView);
                    } else {
                        shareLayout.setVisibility(View.GONE);
                    }
                }
            });
        }

        @JavascriptInterface
        public void setMockBigDataShareData(final String data) {
            com.tencent.mars.xlog.Log.e("qbank_mock_rank", "setMockBigDataShareData-----" + data);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    MockBigDataVo mockBigDataVo = gson.fromJson(data, MockBigDataVo.class);
                    // Unlike the rank list, this view is built without a size check or feature
                    // switch and does not change the share bar's visibility.
                    bigDataShareView = bigDataShareFactory.createShareView(mockBigDataVo, classifyId, mockType);
                    shareContainer.removeAllViews();
                    shareContainer.addView(bigDataShareView);
                }
            });
        }

        @JavascriptInterface
        public void onPageChange(final String data) {
            com.tencent.mars.xlog.Log.e("qbank_mock_rank", "onPageChange-----" + data);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    MockChangeTypeVo mockChangeTypeVo = gson.fromJson(data, MockChangeTypeVo.class);
                    // Only the type is kept; it decides which view share() sends.
                    currentPage = mockChangeTypeVo.getType();
                }
            });
        }
    }

    private void addJsInterface() {
        // Registered under the name mockRankJs, which the page script uses to reach the bridge.
        agentWeb.getJsInterfaceHolder().addJavaObject("mockRankJs", new QbankMockRankSupportJs(this));

    }

    @Override
    public void showTip(String message) {
        // MockRankListener callback that shows the message as a toast.
        ToastUtil.show(this, message, null);
    }

    @Override
    public void onRefresh() {

    }

    private void copyUrl(String url) {
        // Stores the URL as a URI clip labelled "copy from mock", replacing the current primary
        // clip.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        Uri uri = Uri.parse(url);
        ClipData clipData = ClipData.newUri(getContentResolver(), "copy from mock", uri);
        clipboardManager.setPrimaryClip(clipData);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The overrides from here on only record events with instrumentation around the base
        // calls.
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
}
