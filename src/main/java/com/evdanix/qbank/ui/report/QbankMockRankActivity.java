/*
 * Shows a web page, loaded from the URL in the intent, inside an AgentWeb view and exposes a
 * JavaScript bridge that the page uses to send data back. The page reports which tab is showing
 * through onPageChange, and sends JSON for the rank list or the big-data analysis, which is parsed
 * with Gson on the UI thread. The parsed data is built into native views and placed in the share
 * container. Tapping share requests storage permissions and then saves the view that matches the
 * current pageType as a PNG. onSuccess broadcasts the saved file's path. initView loads webUrl and
 * the bridge uses the builders, so both depend on fields that initData fills.
 */
package com.evdanix.qbank.ui.report;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.qbank.R;
import com.evdanix.qbank.base.QbankBaseActivity;
import com.evdanix.qbank.base.QbankBaseViewModel;
import com.evdanix.qbank.bean.report.MockBigDataVo;
import com.evdanix.qbank.bean.report.MockChangeTypeVo;
import com.evdanix.qbank.bean.report.MockRankBean;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.tbruyelle.rxpermissions2.RxPermissions;

import pay.util.CookieHelper;
import qbank3.QbankBroadcastSender;

import app.qbank.share.ShareCallback;
import app.qbank.share.ViewImageSaver;
import app.qbank.share.MockRankShareView;
import app.qbank.share.MockRankShareView2;

@NBSInstrumented
public class QbankMockRankActivity extends QbankBaseActivity implements View.OnClickListener , ShareCallback{
    String webUrl;
    private String classifyId;
    AgentWeb agentWeb;
    RelativeLayout contentLayout;
    LinearLayout actionBarBack;
    TextView titleView;
    RelativeLayout shareLayout;
    private int mockType;

    ViewImageSaver shareImageHelper;
    private FrameLayout shareViewContent;

    /**
     * Only onPageChange writes this; any value other than 0 selects the big-data view when
     * sharing.
     */
    private int pageType = 0;//0为排行榜，1为大数据分析
    MockRankShareView2 rankListBuilder;
    MockRankShareView bigDataBuilder;
    View rankListView;
    View bigDataView;

    /**
     * Uptime stamps of the last three title taps, oldest first; all start at zero, so the first
     * two taps cannot trigger a copy.
     */
    private long[] clickTimes = new long[3];

    public QbankMockRankActivity() {
        // web view client that is created but never attached
        new NBSWebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        };
    }

    private void registerJsInterface() {
        // The page reaches these methods under the name mockRankJs; WebView runs such calls off
        // the UI thread, so each callback below uses runOnUiThread.
        agentWeb.getJsInterfaceHolder().addJavaObject("mockRankJs", new QbankMockRankSupportJs(this));
    }

    @SuppressLint("WrongConstant")
    private void onSharePermissionResult(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            if (pageType == 0) {//排行榜
                if (rankListView != null) {
                    shareImageHelper.saveViewImage(rankListView, "share_rank_list_img.png");
                } else {
                    showToast("页面还没有准备好");
                }
            } else {
                if (bigDataView != null) {
                    shareImageHelper.saveViewImage(bigDataView, "share_rank_bigdata_img.png");
                } else {
                    showToast("页面还没有准备好");
                }
            }
        } else if (aBoolean) {
            showToast("获取权限失败");
        } else {
            showToast("获取权限失败");
        }
    }

    @SuppressLint("WrongConstant")
    private void requestSharePermission() {
        // RxPermissions emits one Boolean for the whole request, which is true only if all listed
        // permissions are granted.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> onSharePermissionResult(aBoolean));

    }

    private void copyUrl(String url) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        Uri uri = Uri.parse(url);
        // The address is stored as a URI clip rather than plain text.
        ClipData cd = ClipData.newUri(getContentResolver(), "copy from mock", uri);
        clipboardManager.setPrimaryClip(cd);
    }

    @Override
    public QbankBaseViewModel createViewModel() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nqbank_activity_mock_rank;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        rankListBuilder = new MockRankShareView2(this);
        bigDataBuilder = new MockRankShareView(this);
        shareImageHelper = new ViewImageSaver(this, this);

        webUrl = getIntent().getStringExtra("key_web_url");
        classifyId = getIntent().getStringExtra("key_classify_id");
        // mockType falls back to 1 when the extra is absent and is passed on to the big-data share
        // view.
        mockType=getIntent().getIntExtra("qbank_mock_type", 1);
        Log.e("mockreporturl",webUrl);
    }

    @Override
    public void initListener() {
        actionBarBack.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        titleView.setOnClickListener(this);

    }

    @Override
    public void initView(View view) {
        shareViewContent = findViewById(R.id.fl_share_view_content);
        shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
        // The share button stays hidden until the page sends a rank list with at least 10 entries.
        shareLayout.setVisibility(View.GONE);

        actionBarBack = findViewById(R.id.action_bar_back);
        titleView = findViewById(R.id.bar_title);
        titleView.setText("模考排行榜");

        contentLayout = findViewById(R.id.rl_content);
        // The -1, -1 layout params are MATCH_PARENT, so the web view fills contentLayout, and go()
        // starts loading webUrl straight away.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(contentLayout, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient(){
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
        CookieHelper.syncTokenCookies();
        initWebBridge();
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket every branch, so any new branch belongs
        // between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.action_bar_back) {
            finish();
        } else if (v.getId() == R.id.rl_share) {
            requestSharePermission();
        }else if(v.getId() == R.id.bar_title){
            //标题连续点击3次，复制页面地址
            System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
            clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
            // Taps at 1000, 1200 and 1400 ms give [1000, 1200, 1400], and 1000 >= 1400 - 500, so
            // the URL is copied; three taps that span more than 500 ms do nothing.
            if (clickTimes[0] >= (SystemClock.uptimeMillis() - 500)) {
                copyUrl(webUrl);
            }
        }
        NBSActionInstrumentation.onClickEventExit();

    }

    @Override
    protected void onDestroy() {
        // The web view's lifecycle is torn down before the activity's own onDestroy runs.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        agentWeb.getWebLifeCycle().onPause();

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        agentWeb.getWebLifeCycle().onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void initWebBridge() {
        registerJsInterface();
    }

    /**
     * This is an inner class, so its callbacks write the activity's fields (pageType, share views,
     * shareLayout) directly.
     */
    public class QbankMockRankSupportJs {
        Context mContext;

        public QbankMockRankSupportJs(Context mContext) {
            this.mContext = mContext;
        }

        @JavascriptInterface
        public void onPageChange(String jsonStr) {
            com.tencent.mars.xlog.Log.e("qbank_mock_rank", "onPageChange-----" + jsonStr);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MockChangeTypeVo mockChangeTypeVo = NBSGsonInstrumentation.fromJson(new Gson(), jsonStr, MockChangeTypeVo.class);
                    // The stored type decides which view onSharePermissionResult saves.
                    pageType = mockChangeTypeVo.getType();
                }
            });
        }

        @JavascriptInterface
        public void setMockBigDataShareData(String jsonStr) {
            com.tencent.mars.xlog.Log.e("qbank_mock_rank", "setMockBigDataShareData-----" + jsonStr);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MockBigDataVo mockBigDataVo = NBSGsonInstrumentation.fromJson(new Gson(), jsonStr, MockBigDataVo.class);
                    // Each call rebuilds the view; the container holds only the most recently
                    // built share view, while rankListView keeps its own reference.
                    bigDataView = bigDataBuilder.createShareView(mockBigDataVo, classifyId,mockType);
                    shareViewContent.removeAllViews();
                    shareViewContent.addView(bigDataView);
                }
            });
        }

        @JavascriptInterface
        public void setMockListShareData(String jsonStr) {
            com.tencent.mars.xlog.Log.e("qbank_mock_rank", "setMockListShareData-----" + jsonStr);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MockRankBean mockRankBean = NBSGsonInstrumentation.fromJson(new Gson(), jsonStr, MockRankBean.class);
                    // A null list or fewer than 10 entries (for example, 9) hides sharing and
                    // leaves any earlier rankListView untouched.
                    if (mockRankBean.getAllRanking() == null || mockRankBean.getAllRanking().size() < 10) {
                        shareLayout.setVisibility(View.GONE);
                    } else {
                        shareLayout.setVisibility(View.VISIBLE);
                        rankListView = rankListBuilder.buildView(mockRankBean, classifyId);
                        shareViewContent.removeAllViews();
                        shareViewContent.addView(rankListView);
                    }
                }
            });
        }
    }


    @Override
    public void onError() {

    }

    @Override
    public void onSuccess(String file) {
        // The path of the saved image is handed to a broadcast so that another component can share
        // it.
        QbankBroadcastSender.sendShareImage(file);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override below wraps its super call in instrumentation begin/end calls,
        // and the calls must stay in this order around super.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, keyEvent);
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
