/*
 * Shows a bottom-sheet dialog that sells books through a web page and hands some of that page's
 * links to native payment and navigation code. onCreateView runs initData, initWindow, initViews
 * and bindListeners in that order. initViews picks a plain WebView or an AgentWeb view from
 * getWebViewType(), and then requestBookCommodity turns the first commodity id into a wap URL and
 * loads it. Each navigation goes through webViewClient: a URL that carries a {...} JSON payload is
 * treated as an app command (payorder, comdetail or booksuccess), and any other URL is loaded as a
 * page. payHandler receives payment results, the back-key handler reads payFinished, and cookies
 * are saved in onSaveInstanceState and restored in onResume.
 */
package com.evdanix.video.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.data.dao.UserVideoInfoManager;
import app.util2.ImageUrlUtil;
import app.util2.SpUtils;
import app.util2.ToastUtils2;
import app.util2.VideoManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.BookCommodityBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.VideoBookEvent;
import com.evdanix.video.bean.VideoWapLoginFree;
import com.evdanix.video.utils.VideoUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import alipay.PayDialog;
import zfbpay.ZfbPayResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pay.clientZfb.Company;
import pay.clientZfb.net.BaseModel;
import pay.clientZfb.paypost.PayDetailsCallBack;
import pay.clientZfb.paypost.PayListEntity;
import pay.clientZfb.paypost.PayPresenter;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;

import video.VideoHttp;

import webcache.WebCache;

/**
 * Listens for clicks on the close and retry buttons and for the dialog's back key; its views only
 * exist after onCreateView has run, so every other method assumes that has already happened.
 */
@NBSInstrumented
public class Pop_SellBook extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * Used only when getWebViewType() is 1; for any other type, agentWeb renders inside
     * webContainer and this view stays hidden.
     */
    private WebView webView;
    /**
     * Last URL handed to a loader. It is still empty when initAgentWeb calls go(currentUrl), and
     * extractHost reads it to pick the cookie host.
     */
    private String currentUrl = "";

    public AgentWeb agentWeb;

    private FrameLayout closeLayout;
    private Activity activity;
    private UserVideoInfo userInfo;
    private RelativeLayout noNetworkLayout;
    private Button retryButton;
    private View rootView;
    private Window window;
    /**
     * Worked example from initWindow: a 1920 px screen with a 72 px top bar at density 3 gives
     * 1920 - 72 + 15 = 1863 px.
     */
    private int windowHeight;
    private io.reactivex.disposables.Disposable requestDisposable;
    private Dialog dialog;
    /**
     * While true, the back key dismisses the dialog at once; the URL interceptor clears it on
     * ordinary shop navigation and sets it again on pay success or booksuccess.
     */
    private boolean payFinished = true;
    /**
     * Taken from a payorder command and reused by the wx callback and by the success and fail page
     * URLs.
     */
    private String orderId;
    private io.reactivex.disposables.Disposable upAreaDisposable;
    private WebSettings webSettings;
    private RelativeLayout webContainer;
    private ProgressBar progressBar;
    private PayPresenter payPresenter;

    private void initWindow() {
        windowHeight = VideoUtils.getScreenHeight(activity) - VideoUtils.getTopHeight(activity) + VideoUtils.dip2px(activity, 5f);
        // A fully transparent background, so only the inflated layout is drawn inside the
        // bottom-anchored window.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, windowHeight);//设置窗体大小
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Fetches the commodity list for the user's rskuId and loads the shop page for the first id
     * with whichever web surface initViews made visible.
     */
    private void requestBookCommodity() {
        Observable<BaseModle<BookCommodityBean>> observable =
                VideoHttp.getApiService(activity).getBookCommodityList(userInfo.getRskuId());
        Observer<BaseModle<BookCommodityBean>> subscriber =
                new Observer<BaseModle<BookCommodityBean>>() {
                    @Override
                    public void onNext(BaseModle<BookCommodityBean> value) {
                        try {
                            // A null response, null list or empty list shows a toast and closes
                            // the dialog instead of loading anything.
                            if (value != null && value.getResInfo() != null &&
                                    value.getResInfo().getBookCommodityList() != null && value.getResInfo().getBookCommodityList().size() >= 1) {
                                // Only the first id is used; any further ids in the list are
                                // ignored.
                                int comId = value.getResInfo().getBookCommodityList().get(0);
                                Log.e("Pop_SellBook", "commitConsult comId:" + comId);
                                currentUrl = buildWapUrl(String.valueOf(comId));
                                Log.e("Pop_SellBook", "commitConsult loadUrl:" + currentUrl);
                                if (userInfo.getWebViewType() == 1) {
                                    webView.loadUrl(currentUrl);
                                } else {
                                    agentWeb.getUrlLoader().loadUrl(currentUrl);
                                }
                            } else {
                                ToastUtils2.show(activity, "图书商品正在整理，敬请期待", 0);
                                dismiss();
                            }
                        } catch (Exception e) {
                            Log.e("Pop_SellBook", "commitConsult Exception:" + e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable value) {
                        // Network errors are only logged; the no-network layout is not shown on
                        // this path.
                        Log.e("Pop_SellBook", "commitConsult exception:" + value.toString());
                    }


                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                        // Kept so onDestroy can dispose the request if the dialog goes away before
                        // the reply arrives.
                        requestDisposable = d;
                    }

                    @Override
                    public void onComplete() {

                    }
                };
        // The request runs on a new thread, and the reply comes back on the main thread because
        // onNext touches views and can dismiss.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private String extractHost(String url) {
        String host = url.replace("http://", "");
        host = host.replace("https://", "");
        if (host.contains("/")) {
            host = host.substring(0, host.indexOf('/'));
        }
        return host;

    }


    private void initData() {
        // Must come first, because every later init step and the cache path read activity.
        activity = getActivity();
        //        cache about:设置缓冲路径，开辟50M
        WebCache.install(new File(activity.getFilesDir(), "mySellbook"), 50 * 1000 * 1000, Integer.MAX_VALUE);
        userInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(activity);
        // DialogFragment has already created its dialog by the time onCreateView runs, so the
        // window and dialog are available here.
        window = getDialog().getWindow();
        dialog = getDialog();
        // Inflated without a parent; onCreateView returns this view as the dialog content.
        rootView = View.inflate(activity, R.layout.video_pop_sellbook, null);
    }

    /**
     * Builds the AgentWeb view inside webContainer at full width and height with the shared
     * clients. go(currentUrl) runs before the commodity reply, and the real page is loaded later
     * through getUrlLoader().
     */
    private void initAgentWeb() {
        if (agentWeb != null) {
            agentWeb = null;
        }
        agentWeb = AgentWeb.with(activity)
                .setAgentWebParent(webContainer, new RelativeLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(currentUrl);
    }


    /**
     * Finds the views and shows exactly one web surface, then either starts the commodity request
     * or shows the no-network layout, which the retry button clears.
     */
    private void initViews() {
        closeLayout = (FrameLayout) rootView.findViewById(R.id.fl_sellbookclose);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        webContainer = (RelativeLayout) rootView.findViewById(R.id.rl_sellbook_webview);
        webView = (WebView) rootView.findViewById(R.id.sellbook_web);
        noNetworkLayout = (RelativeLayout) rootView.findViewById(R.id.nonetwork_layout);
        retryButton = (Button) rootView.findViewById(R.id.againbutton);
        TextView titleView = (TextView) rootView.findViewById(R.id.tv_sellbooktitle);
        if (userInfo.getWebViewType() == 1) {
            webView.setVisibility(View.VISIBLE);
            webContainer.setVisibility(View.GONE);
            // webView was found in rootView just above, so initWebView configures it rather than
            // skipping it.
            initWebView();//设置WebViewClient类
        } else {
            webView.setVisibility(View.GONE);
            webContainer.setVisibility(View.VISIBLE);
            initAgentWeb();
        }
        if (VideoUtils.isNetworkAvailable(activity)) {
            requestBookCommodity();
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enables JavaScript, DOM storage and app cache, turns zoom off, and attaches the same chrome
     * and view clients that AgentWeb uses.
     */
    private void initWebView() {
        if (webView != null) {
            webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
            webSettings.setAppCacheEnabled(true); //开启 application Cache功能
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setUseWideViewPort(true);
            webView.setWebChromeClient(webChromeClient);
            if (!(webView instanceof WebView)) {
                webView.setWebViewClient(webViewClient);
            } else {
                NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
            }
        }
    }

    private void bindListeners() {
        closeLayout.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        dialog.setOnKeyListener(this);
    }

    /**
     * Shared by both web surfaces, so every callback branches on getWebViewType() before touching
     * a view.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //页面加载结束时调用
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            //页面开始加载时调用
            if (userInfo.getWebViewType() == 1) {
                webView.setVisibility(View.VISIBLE);
            } else {
                webContainer.setVisibility(View.VISIBLE);
                agentWeb.getWebCreator().getWebView().setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failures of sub-resources are ignored; only a failed main-frame load swaps the page
            // for the no-network layout.
            if (request == null || !request.isForMainFrame()) {
                return;
            }
            view.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes the WebView abort the load that hit the certificate error.
            if (handler != null) {
                handler.cancel();
            }
        }

        // Hands the request's URL string to the String overload and always returns true, so the
        // WebView never navigates by itself; pages only load through loadWebUrl.
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String urlStr;
            if (request == null || request.getUrl() == null) {
                return true;
            }
            urlStr = request.getUrl().toString();
            if (android.text.TextUtils.isEmpty(urlStr)) {
                return true;
            }
            shouldOverrideUrlLoading(view, urlStr);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("Pop_sellBook", "url shou:" + url);
            // The untouched URL is kept because the decoded copy is only used for matching and
            // JSON extraction.
            String rawUrl = url;
            try {
                url = url.replace("%20", "+").replace(":", "%3A").replace("/", "%2F");
                url = URLDecoder.decode(url, "utf-8");
                Log.e("Pop_sellBook", "urlStr" + url);
                // The pay-success page marks the flow finished and reports it with requestUpArea.
                // The autoLogin, redirect and "/b/" shop URLs in the next test leave payFinished
                // unchanged.
                if (url.contains("/bookOrder/paySuccess")) {
                    payFinished = true;
                    requestUpArea();
                } else if (url.contains(".shop.example/mobile/autoLogin") || url.contains(".shop.example/wap/redirect") || url.contains(".shop.example/b/")) {

                } else {
                    // Any other page counts as an unfinished purchase, so the back key steps back
                    // inside the web view instead of closing.
                    payFinished = false;
                }
                // Greedy and single-line: it takes everything from the first "{" to the last "}",
                // e.g. {"orderId":"12"} in the example above.
                String pattern = "\\{.*\\}";
                Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(url);
                if (m.find()) {
                    // Malformed JSON throws here, and the catch below swallows it, so nothing
                    // loads.
                    JSONObject payParma = JSON.parseObject(m.group());
                    if (url.contains("http://payorder")) {
                        orderId = payParma.getString("orderId");
                        if (ImageUrlUtil.isNotEmpty(orderId)) {
                            //初始化
                            payPresenter = new PayPresenter(activity, null);
                            // Looks up the order details; the callbacks decide between the wx
                            // package request and the Zfb pay dialog.
                            payPresenter.findBookPayDetails(orderId, new PayDetailsCallBack() {
                                @Override
                                public void callwxPay(String orderId) {
                                    // Sends the orderId field rather than the callback's argument.
                                    payPresenter.wxBookWapPayPackage(Pop_SellBook.this.orderId);
                                }

                                @Override
                                public void successCallZfbPay(PayListEntity payListEntity) {
                                    // payHandler is passed to PayDialog, and payment results come
                                    // back through it as messages.
                                    new PayDialog(activity, Company.duia,
                                            payHandler, getResources().getString(R.string.private_seller),
                                            getResources().getString(R.string.public_zfb),
                                            "" + payListEntity.getProgramName(),
                                            "" + payListEntity.getProgramName(),
                                            "" + payListEntity.getPrice(),
                                            "" + payListEntity.getPayNum(),
                                            VideoHttp.getPayNotifyUrl());
                                }

                                // The failure callbacks do nothing, so the page simply stays where
                                // it is.
                                @Override
                                public void faileCallZfbPay(PayListEntity payListEntity) {
                                }

                                @Override
                                public void postErro(Throwable throwable) {
                                }

                                @Override
                                public void postException(BaseModel basemodel) {
                                }
                            });
                        }
                    } else if (url.contains("http://comdetail/")) {
                        // Only for users with an id of 0 or less: stores comId under
                        // "videoBookComId", which onDestroy clears, and sends broadcast code 1.
                        String comId = payParma.getString("comId");
                        if (ImageUrlUtil.isNotEmpty(comId)) {
                            if (userInfo.getUserId() <= 0) {
                                Bundle bundle = new Bundle();
                                bundle.putString("task", "finish");
                                SpUtils.putString(activity, "videoBookComId", comId);
                                VideoManager.getInstance().sendBroadcastWithExtras(1, null, null, "", 0, "", 0);
                            }
                        }
                        //  当前是游客
                    } else if (url.contains("http://booksuccess")) {
                        // A non-empty appType closes the purchase: it sends broadcast 13 with the
                        // rskuId, posts VideoBookEvent(8), dismisses the dialog and finishes the
                        // playing activity, in that order.
                        String appType = payParma.getString("appType");
                        if (ImageUrlUtil.isNotEmpty(appType)) {
                            payFinished = true;
                            VideoManager.getInstance().sendBroadcastWithExtras(13, null, null, null, userInfo.rskuId, null, 0);
                            EventBus.getDefault().post(new VideoBookEvent(8));
                            dismiss();
                            VideoPlayActivity.getInstance().finish();
                        }
                    }
                } else {
                    // No JSON payload, so the original undecoded URL is loaded as an ordinary
                    // page.
                    loadWebUrl(rawUrl);
                }
            } catch (Exception e) {
                // Decode and parse errors are only logged; because true is still returned, the
                // link does nothing.
                Log.e("Pop_sellBook", "e:" + e.toString());
            }
            return true;
        }
    };

    /**
     * Records the URL before loading it, so the cookie code later uses this page's host.
     */
    public void loadWebUrl(String temUrl) {
        Log.e("Pop_sellBook", "setWebLoadUrl" + temUrl);
        currentUrl = temUrl;
        if (userInfo.getWebViewType() == 1) {
            webView.loadUrl(temUrl);
        } else {
            agentWeb.getUrlLoader().loadUrl(temUrl);
        }
    }

    /**
     * A message with what 1 carries a Zfb result string; what 2 carries a query result shown as a
     * toast.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // ZfbPayResult parses msg.obj, so a non-String obj would fail the cast here.
                    ZfbPayResult payResult = new ZfbPayResult((String) msg.obj);
                    String resultStatus = payResult.resultStatus;
                    // 判断resultStatus 为9000则代表支付成功
                    if (android.text.TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils2.show(activity, "支付成功", 0);
                        loadPaySuccessPage();
                    } else if (android.text.TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils2.show(activity, "支付结果确认中", 0);
                    } else if (android.text.TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils2.show(activity, "支付取消", 0);
                        //支付异常, 上传数据
                        MobclickAgent.onEvent(activity, "pay_exception", buildPayParams("支付宝支付", "支付取消"));
                    } else {
                        ToastUtils2.show(activity, "支付失败", 0);
                        //支付异常, 上传数据
                        MobclickAgent.onEvent(activity, "pay_exception", buildPayParams("支付宝支付", "支付失败"));
                        loadPayFailPage();
                    }
                    break;
                case 2:
                    //查询返回的消息
                    ToastUtils2.show(activity, "检查结果为：" + msg.obj, 0);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Drives the progress bar that onPageStarted resets; reaching 100 hides it even if
     * onPageFinished has not fired yet.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    /**
     * Runs without waiting for a result, after a pay-success URL; the reply and any error are only
     * logged.
     */
    public void requestUpArea() {
        Observable<BaseModle<String>> orderParmaObser =
                VideoHttp.getApiService(activity).startUpArea(userInfo.getUserId(), userInfo.getRskuId());
        orderParmaObser.subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModle<String>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Stored in a field, but onDestroy only disposes requestDisposable.
                        upAreaDisposable = d;
                    }

                    @Override
                    public void onNext(BaseModle<String> value) {
                            Log.e("Pop_SellBook", "startUpArea onNext:" + value.getState());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Pop_SellBook", "startUpArea onError:" + e.toString());
                    }
                });
    }

    /**
     * Close dismisses the dialog. Retry acts only when the network is up: it repeats the commodity
     * request, shows the right web surface and hides the no-network layout.
     */
    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the handler and must stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.fl_sellbookclose) {
            dismiss();
        } else if (v.getId() == R.id.againbutton) {//没有网络的再试一次
            if (VideoUtils.isNetworkAvailable(activity)) {
                requestBookCommodity();
                if (userInfo.getWebViewType() == 1) {
                    webView.setVisibility(View.VISIBLE);
                    webContainer.setVisibility(View.GONE);
                } else {
                    webView.setVisibility(View.GONE);
                    webContainer.setVisibility(View.VISIBLE);
                }
                noNetworkLayout.setVisibility(View.GONE);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Applies the no-title style before the dialog is built and registers with EventBus; onDestroy
     * unregisters.
     */
    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog2);
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * Time of the last back key handled, used for the 500 ms window in onKey.
     */
    private long lastKeyTime = 0;

    /**
     * Both the down and up events of one press arrive here. Only the first inside 500 ms is
     * handled and consumed, and later ones return false and fall through to the dialog's own
     * handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastKeyTime > 500) {
                lastKeyTime = System.currentTimeMillis();
                // During an unfinished purchase, back steps through the web history, except on a
                // "/b/" shop page, which closes the dialog instead.
                if (!payFinished) {
                    if (userInfo.getWebViewType() == 1) {
                        if (webView != null && !webView.getUrl().contains(".shop.example/b/")) {

                            Log.e("Pop_sellBook", "setWebLoadUrlonkey" + webView.getUrl());
                            // When there is no history, nothing happens, but the key is still
                            // consumed.
                            if (webView.canGoBack()) {
                                webView.goBack();
                            }
                        } else {
                            dismiss();
                        }
                    } else {
                        if (agentWeb != null && !agentWeb.getWebCreator().getWebView().getUrl().contains(".shop.example/b/")) {
                            Log.e("Pop_sellBook", "setWebLoadUrlonkey" + agentWeb.getWebCreator().getWebView().getUrl());
                            agentWeb.back();
                        } else {
                            dismiss();
                        }
                    }
                } else {
                    dismiss();
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Order matters: initData sets activity, window and rootView for initWindow and initViews, and
     * bindListeners needs the views those steps found.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.video.view.Pop_SellBook", container);
        initData();
        initWindow();
        initViews();
        bindListeners();
        Log.e("Pop_SellBook", "onCreateView");
        View rootView_ = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.video.view.Pop_SellBook");
        return rootView_;
    }

    /**
     * Clears the stored comId and cancels a pending commodity request so its reply cannot touch
     * the views after teardown.
     */
    @Override
    @Subscribe
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SpUtils.putString(activity, "videoBookComId", "");
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
    }

    /**
     * Restores, once, the cookies that onSaveInstanceState saved; the flag is cleared before they
     * are applied. This only happens for users whose id is above 1.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.video.view.Pop_SellBook");
        super.onResume();
        if (userInfo.getUserId() > 1) {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("cookie", Activity.MODE_PRIVATE);
            boolean iscookies = sharedPreferences.getBoolean("iscookies", false);
            if (iscookies) {
                sharedPreferences.edit().putBoolean("iscookies", false).apply();
                String cookie = sharedPreferences.getString("cookies", "");
                if (!android.text.TextUtils.isEmpty(cookie)) {
                    // Example: "a=1; b=2" splits into "a=1" and " b=2", and each pair is rebuilt
                    // around its first "=" and set on the host of currentUrl.
                    String[] cookies_ = cookie.split(";");
                    for (int j = 0; j < cookies_.length; j++) {
                        String pair = cookies_[j];
                        int eqIndex = pair.indexOf("=");
                        cookie = cookies_[j].substring(0, eqIndex) + "=" + cookies_[j].substring(eqIndex + 1);
                        Log.i("cookie", cookie);
                        CookieManager cookieManager = CookieManager.getInstance();

                        cookieManager.setCookie(extractHost(currentUrl), cookie);
                    }
                }
            }
        }
        Log.e("Pop_SellBook", "onResume" + rootView.getVisibility() + " userInfo:" + userInfo.getWebViewType());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.video.view.Pop_SellBook");
    }

    /**
     * Saves the cookies for the current host and raises the "iscookies" flag; commit() writes them
     * synchronously before the state save returns.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String cookieStr = CookieManager.getInstance().getCookie(extractHost(currentUrl));
        SharedPreferences preferences = activity.getSharedPreferences("cookie", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("cookies", cookieStr);
        editor.putBoolean("iscookies", true);
        editor.commit();
    }

    /**
     * Re-reads userInfo, then builds a login-free wap URL of type "43". It uses rskuId when that
     * is positive and skuId otherwise, with xnNum fixed at 1. Any exception gives back an empty
     * string.
     */
    public String buildWapUrl(String comId) {
        try {
            userInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(activity);
            int appType = VideoManager.getInstance().getVideoBookAppType();
            VideoWapLoginFree videoWapLoginFree = new VideoWapLoginFree();
            videoWapLoginFree.setAppType(appType);
            videoWapLoginFree.setComId(comId);
            videoWapLoginFree.setXnNum(1);
            if (userInfo.getRskuId() > 0) {
                videoWapLoginFree.setSku(String.valueOf(userInfo.getRskuId()));
            } else {
                videoWapLoginFree.setSku(String.valueOf(userInfo.getSkuId()));
            }
            return WapJumpUtils.getWapUrl("43", videoWapLoginFree);
        } catch (Exception e) {
            Log.e("getBookDetails", "getBookDetails:" + e.toString());
            return "";
        }

    }

    /**
     * Creates a new two-entry map for the analytics event; the keys are fixed and the values are
     * the arguments as given.
     */
    public Map<String, String> buildPayParams(String temSku, String userId) {
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("sku", temSku);
        mapParams.put("param", userId);
        return mapParams;
    }

    /**
     * Removes this fragment from the manager before showing it again; any exception is printed and
     * the dialog then stays hidden.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the type "45" wap page for the current orderId through loadWebUrl.
     */
    public void loadPayFailPage() {
        if (userInfo.getUserId() > 0) {
            userInfo.getUserId();
            userInfo.getPassword();
        }
        WapLoginFree videoWapLoginFree = new VideoWapLoginFree();
        videoWapLoginFree.setAppType(VideoManager.getInstance().getVideoBookAppType());
        videoWapLoginFree.setOrderId(orderId);
        String url = WapJumpUtils.getWapUrl("45", videoWapLoginFree);
        loadWebUrl(url);
    }

    /**
     * Loads the type "44" wap page for the current orderId; it runs after a 9000 result.
     */
    public void loadPaySuccessPage() {
        if (userInfo.getUserId() > 0) {
            userInfo.getUserId();
            userInfo.getPassword();
        }
        WapLoginFree videoWapLoginFree = new VideoWapLoginFree();
        videoWapLoginFree.setAppType(VideoManager.getInstance().getVideoBookAppType());
        videoWapLoginFree.setOrderId(orderId);
        String url = WapJumpUtils.getWapUrl("44", videoWapLoginFree);
        loadWebUrl(url);
    }

    @Override
    public void onPause() {
        // Reports the pause to the instrumentation before the fragment pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The instrumentation start and end calls surround super.onStart().
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.video.view.Pop_SellBook");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.video.view.Pop_SellBook");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is reported to the instrumentation before the fragment records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
