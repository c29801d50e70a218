/*
 * Hosts a web page in an AgentWeb view and lets that page open a video popup over it, in a flow
 * where leaving early makes agreement signing fail. initDataBeforeView reads the start URL and
 * urlType from the intent, and initView then builds the web view. Its client intercepts every
 * navigation and looks for an embedded JSON status that decides whether the screen finishes. When
 * onShowInsuranceVideo is called, a VideoForSafePop opens under the title bar together with three
 * connectivity streams and a mobile-data dialog that pause or resume playback. All of these live
 * in shared fields that are released when the popup is dismissed.
 */
package com.evdanix.cyleria.ui.home;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.cyleria.R;
import com.evdanix.cyleria.dialog.TwoBtContentDialog;
import com.evdanix.cyleria.ui.home.view.VideoForSafePop;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.DelayListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.reactivex.android.schedulers.AndroidSchedulers;

import pay.util.CookieHelper;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jsbridge.SupportJs;

import app.util2.NetworkUtils2;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;

import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.strategy.LollipopNetworkObservingStrategy;

import pay.webview.ReloadEvent;

import io.reactivex.schedulers.Schedulers;

import app.helper.StringUtils2;

import webbridge.WebUtil;

/**
 * 保险播放页
 */
@NBSInstrumented
public class InsuranceVideoActivity extends DActivity implements WebUtil {
    /**
     * Created once in initWebView and used by the click, key, lifecycle and popup-dismiss
     * handlers, which all assume it is non-null.
     */
    private AgentWeb agentWeb;
    private TextView titleView;
    private TextView titleRightView;
    private RelativeLayout contentLayout;
    private RelativeLayout backView;
    /**
     * Start address read from the intent extra "url"; loaded once by initWebView and not changed
     * afterwards.
     */
    private String url;
    /**
     * Intent extra compared against "12", "13" and "17" after a successful status to choose the
     * reload event and the statistics call.
     */
    private String urlType;
    /**
     * Non-null only while a video popup exists; the popup's dismiss listener sets it back to null,
     * and back handling branches on that.
     */
    private VideoForSafePop safePop;

    // 网络监听
    private CompositeDisposable networkDisposables;
    /**
     * Handle of the pending 800 ms retry scheduled by toggleMobileDataDialog; disposing it stops
     * the retry loop.
     */
    private Disposable dialogDisposable;
    private RelativeLayout titleLayout;
    /**
     * Built together with the popup in showVideoSafePop, so it stays null until a video has been
     * shown.
     */
    private TwoBtContentDialog mobileDataDialog;

    @Override
    public void initDataBeforeView() {
        url = getIntent().getStringExtra("url");
        urlType = getIntent().getStringExtra("urlType");
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_normal_webview;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // FBIA is cast to the layout's view types; the ids must exist in
        // ai_activity_normal_webview or these casts and later calls fail.
        titleView = (TextView) FBIA(R.id.tv_title);
        titleRightView = (TextView) FBIA(R.id.tv_title_right);
        contentLayout = (RelativeLayout) FBIA(R.id.rl_content);
        backView = (RelativeLayout) FBIA(R.id.rl_back);
        titleLayout = (RelativeLayout) FBIA(R.id.rl_title_layout);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        // Both views route to this activity's onClick, which tells them apart by view id.
        BindingClickHelper.bindClick(backView, this);
        BindingClickHelper.bindClick(titleRightView, this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        initWebView();
    }

    private void initWebView() {
        // Clears the container first so the AgentWeb view is the only child of rl_content.
        contentLayout.removeAllViews();
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(contentLayout, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // Whatever title the loaded page reports replaces the header text.
                        titleView.setText(title);
                    }
                })
                .setWebViewClient(webViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.webview_tool_core_nonet_layout, -1)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);

        /**
         * 给web中添加js交互
         */
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new SupportJs(this, this));
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int vId = v.getId();
        // Back button: while the video popup shows, playback pauses and the user must confirm
        // leaving; otherwise web history is used first and the screen finishes only when there is
        // no page to return to.
        if (vId == R.id.rl_back) {
            if (null != safePop) {
                if (safePop.isShowing()) {
                    safePop.pause();
                    showQuitDialog();
                } else {
                    if (!agentWeb.back()) {
                        this.finish();
                    }
                }
            } else {
                if (!agentWeb.back()) {
                    this.finish();
                }
            }
        } else if (vId == R.id.tv_title_right) {
            //跳转到帮助页面
            agentWeb.getJsAccessEntrace().quickCallJs("window.Hybrid.explainShow");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the superclass, and the popup is dismissed afterwards,
        // which also runs its dismiss listener.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        if (safePop != null) {
            safePop.dismiss();
        }
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps the superclass call between performance-instrumentation
        // begin and end hooks, so the super call must stay between them.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        // Resumes the web view, then syncs cookies through CookieHelper on every return to the
        // screen, and restarts the video if a popup is open.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        CookieHelper.syncTokenCookies();
        if (null != safePop) {
            safePop.play();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        // Mirrors onResume: the web view and any open video are paused whenever the activity
        // leaves the foreground.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
        if (null != safePop) {
            safePop.pause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Unlike the on-screen back button, the hardware key never walks web history while a popup
        // object exists: it either asks to quit (popup showing) or finishes at once, and always
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != safePop) {
                if (safePop.isShowing()) {
                    safePop.pause();
                    showQuitDialog();
                } else {
                    finish();
                }
                return true;
            } else if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    private void showQuitDialog() {
        // Built fresh on every call; confirming exit finishes the activity, while choosing to keep
        // watching closes the dialog and resumes the video.
        TwoBtContentDialog dialog = TwoBtContentDialog.create(false, false, Gravity.CENTER);
        dialog.setContent("退出后协议签署失败")
                .setLeftText("确认退出").setRightText("继续观看")
                .setLeftListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        dialog.dismiss();
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setRightListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        dialog.dismiss();
                        safePop.play();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        dialog.show(getSupportFragmentManager(), null);
    }


    /**
     * Keeps re-running itself every 800 ms until the dialog reports visible, then cancels the
     * timer and stops. For example, first call: not added, so a retry is scheduled and the dialog
     * is shown; if on the retry it is added but not yet visible, it is removed and another retry
     * follows. With no dialog it only cancels any pending retry.
     */
    private synchronized void toggleMobileDataDialog() {
        if (mobileDataDialog == null || mobileDataDialog.isVisible()) {
            if (dialogDisposable != null) {
                dialogDisposable.dispose();
                dialogDisposable = null;
            }
            return;
        }
        // The scheduled action's disposable is kept in dialogDisposable so the Wi-Fi handler and
        // the dismiss listener can cancel the loop.
        BindingClickHelper.bindDelayedAction(TimeUnit.MILLISECONDS, 800L, new BindingClickHelper.DisposableCallback() {
            @Override
            public void getDisposable(Disposable disposable) {
                dialogDisposable = disposable;
            }
        }, new DelayListener() {
            @Override
            public void onDelay(Long aLong) {
                toggleMobileDataDialog();
            }
        });
        if (!mobileDataDialog.isAdded()) {
            mobileDataDialog.show(getSupportFragmentManager(), "");
        } else {
            mobileDataDialog.remove(getSupportFragmentManager());
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }


    /**
     * 显示标题栏右侧按钮
     */
    @Override
    public void showTitleRight() {
        if (titleRightView != null) {
            titleRightView.setVisibility(View.VISIBLE);
        }
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any TLS certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Every request-based navigation is consumed (returns true); null or empty URLs are
            // dropped without loading anything.
            if (request == null || request.getUrl() == null) {
                return true;
            }

            String url = request.getUrl().toString();
            if (!StringUtils2.isNotEmpty(url)) {
                return true;
            }
            // Delegates to the string overload, which either loads the URL itself or reacts to a
            // status result.
            shouldOverrideUrlLoading(view,url);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (!StringUtils2.isNotEmpty(url)) {
                return true;
            }
            Matcher matcher = null;
            try {
                // The rewrites cancel out under decoding except for "+": "%20" becomes "+" and
                // then a space, while ":" and "/" pass through unchanged. For example
                // "...?r=%7B%22status%22%3A%220%22%7D" decodes to "...?r={"status":"0"}".
                String end = URLDecoder.decode(url

                        .replaceAll("%20", "\\+")

                        .replaceAll(":", "%3A")

                        .replaceAll("/", "%2F"), "utf-8");
                // The pattern is greedy, so it spans from the first "{" to the last "}" in the
                // decoded URL.
                matcher = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE).matcher(end);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // URLs without a brace block are loaded in this web view, so no link opens outside the
            // app.
            if (matcher != null && matcher.find()) {
                JSONObject jsonResult;
                try {
                    jsonResult = JSON.parseObject(matcher.group());
                } catch (Exception e) {
                    e.printStackTrace();
                    // A brace block that is not valid JSON is treated like an ordinary link and
                    // loaded.
                    webView.loadUrl(url);
                    return true;
                }
                String status = jsonResult.getString("status");
                // An empty or missing status leaves the page and the screen untouched; any
                // non-empty status finishes the activity, with a toast only for "0" (success) or
                // "1" (failure).
                if (StringUtils2.isNotEmpty(status)) {
                    if (status.equals("0")) {
                        ToastUtil2.showToast("操作成功！");
                        // On success, types 12, 13 and 17 post a ReloadEvent through
                        // EventBusHelper, and types 12 and 13 also record a matching statistics
                        // event.
                        if (urlType.equals("17") || urlType.equals("13") || urlType.equals("12")) {
                            EventBusHelper.post(new ReloadEvent());

                        }
                        if (urlType.equals("12")) {
                            StatisticsHelper.trackAgreementSignedType12();

                        } else if (urlType.equals("13")) {
                            StatisticsHelper.trackAgreementSignedType13();

                        }
                    } else if (status.equals("1")) {
                        ToastUtil2.showToast("操作失败！");
                    }

                    finish();
                }

            } else {
                webView.loadUrl(url);
            }
            return true;
        }
    };

    @Override
    public void onShowInsuranceVideo(String url) {
        showVideoSafePop(url);
    }

    private void showVideoSafePop(String url) {
        if (safePop == null) {
            // Everything in this block runs only when no popup exists, so each popup gets its own
            // set of network streams and its own mobile-data dialog.
            safePop = new VideoForSafePop(getApplicationContext(), url);
            safePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissal releases the popup reference and all network streams, cancels any
                    // dialog retry, then notifies the page through the finishInsuranceVideo script
                    // call.
                    safePop = null;
                    networkDisposables.dispose();
                    if (dialogDisposable != null) {
                        dialogDisposable.dispose();
                    }
                    if (null != agentWeb) {
                        agentWeb.getJsAccessEntrace().quickCallJs("finishInsuranceVideo");
                    }
                }
            });
            /**
             * 初始化网络监听和弹框
             */
            networkDisposables = new CompositeDisposable();
            // Wi-Fi connected: if the mobile-data warning is showing, it is closed, playback
            // resumes and the retry timer is cancelled.
            networkDisposables.add(ReactiveNetwork.observeNetworkConnectivity(getApplicationContext(), new LollipopNetworkObservingStrategy())
                    .subscribeOn(Schedulers.io())
                    .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED))
                    .filter(ConnectivityPredicate.hasType(ConnectivityManager.TYPE_WIFI))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Connectivity>() {
                        @Override
                        public void accept(Connectivity connectivity) {
                            if (null != mobileDataDialog && mobileDataDialog.isVisible()) {
                                mobileDataDialog.dismissAllowingStateLoss();
                                safePop.play();
                                if (dialogDisposable != null) {
                                    dialogDisposable.dispose();
                                    dialogDisposable = null;
                                }
                            }
                        }
                    }));

            // A connected mobile network of any of the listed types starts the warning dialog loop
            // and pauses the video.
            networkDisposables.add(ReactiveNetwork.observeNetworkConnectivity(getApplicationContext(), new LollipopNetworkObservingStrategy())
                    .subscribeOn(Schedulers.io())
                    .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED))
                    .filter(ConnectivityPredicate.hasType(
                            ConnectivityManager.TYPE_MOBILE,
                            ConnectivityManager.TYPE_MOBILE_MMS,
                            ConnectivityManager.TYPE_MOBILE_SUPL,
                            ConnectivityManager.TYPE_MOBILE_DUN,
                            ConnectivityManager.TYPE_MOBILE_HIPRI))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Connectivity>() {
                        @Override
                        public void accept(Connectivity connectivity) {
                            toggleMobileDataDialog();
                            safePop.pause();
                        }
                    }));

            // A disconnect event pauses playback only if no network at all remains, since another
            // connection may still be up.
            networkDisposables.add(ReactiveNetwork.observeNetworkConnectivity(getApplicationContext(), new LollipopNetworkObservingStrategy())
                    .subscribeOn(Schedulers.io())
                    .filter(ConnectivityPredicate.hasState(NetworkInfo.State.DISCONNECTED))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Connectivity>() {
                        @Override
                        public void accept(Connectivity connectivity) {
                            if (!NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
                                ToastUtil2.showWarning(getString(R.string.net_error_tip));
                                safePop.pause();
                            }
                        }
                    }));


            // Left button pauses and right button resumes playback.
            mobileDataDialog = TwoBtContentDialog.create(false, false, Gravity.CENTER);
            mobileDataDialog.setContent("当前为非wifi环境，继续播放会消耗手机浏量")
                    .setLeftText("暂停播放").setRightText("继续播放")
                    .setLeftListener(new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            safePop.pause();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    })
                    .setRightListener(new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            safePop.play();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
        }

        // Calling this again while the popup shows closes it instead, which runs the dismiss
        // listener set above.
        if (!safePop.isShowing()) {
            safePop.showAsDropDown(titleLayout);
        } else {
            safePop.dismiss();
        }
    }
}
