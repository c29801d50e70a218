/*
 * Shows a web page that needs no sign-in and acts on commands the page puts into its links. The
 * start methods pack the url, jump type, source flag, scene and registration source into the
 * intent. initView loads the page, or shows a retry panel when offline. shouldOverrideUrl pulls a
 * JSON object out of each clicked url and, depending on its keys, opens goods, chat, sharing, the
 * main screen or a payment lookup. EventBus events for payment results, shares and login reload
 * the page or close the screen, so the register in initData2 pairs with the unregister in
 * onDestroy.
 */
package com.evdanix.cet.view.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.entity.CommandLoginsuccess;
import com.evdanix.cet.entity.CommandShare;
import com.evdanix.cet.entity.CommandShareTolist;
import pay.freelogin.NewWapLoginUrlUtil;
import pay.freelogin.WapLoginFreeUser;
import com.evdanix.duiba.base_core.global.config.ChannelHelper;
import app.account.AppInfoUtils;
import app.helper.FileUtils;
import com.evdanix.cet.util.LoginJumpUtils;
import app.util2.NetworkUtils2;
import app.helper.SobotChatHelper;
import com.evdanix.cet.util.ShareUtils;
import app.util.SpUtils;
import app.helper.StringUtils2;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.WxPayResult;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import duia.duiaapp.login.core.helper.LoginConfigHelper;
import duia.duiaapp.login.core.helper.LoginHelper;
import duia.duiaapp.login.core.helper.UpdateUserState;
import duia.duiaapp.login.core.model.UserInfoEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.paypost.PayPresenter;
import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;

/**
 * 无需登录的 Activity
 */
@EActivity(R.layout.activity_nologin_webview)
public class WebviewNologinActivity extends BaseActivity {

    public static String SHARE_URL_KEY = "WebviewNologinActivity:shareUrl";
    public static String SHARE_PIC_URL_KEY = "WebviewNologinActivity:sharePicUrl";

    @ViewById(R.id.nologin_webview)
    WebView webView;
    @ViewById(R.id.img_action_back)
    RelativeLayout backLayout;
    @ViewById(R.id.textview_action_title)
    TextView titleView;
    @ViewById(R.id.no_forum_describe)
    TextView errorTextView;

    @ViewById(R.id.text_action2_rigjht_layout)
    RelativeLayout rightActionLayout;

    @ViewById(R.id.rl_nodata_webviewnologin)
    RelativeLayout noDataLayout;

    /**
     * Keeps the last orderId seen in a page command; the payment result handlers build their
     * follow-up url from it.
     */
    String orderId;// 订单ID
    /**
     * handleBack closes the screen rather than going back when the view is at this url.
     */
    String initialUrl;// webview 创建时加载的url
    private String firstUrl;// 第一次加载的url
    private boolean fromSource;// 登录的来源
    String registSourcePosition;
    private int urlType;// WAP跳转类型

    private String comId;

    Long timestamp = 0L;


    /**
     * These overloads default fromSource to false and scene to "other".
     */
    public static void start(Context context, String url, int urlType, String crmRegistSourcePosition) {
        start(context, url, urlType, false, crmRegistSourcePosition);
    }

    public static void start(Context context, String url, int urlType, boolean fromSource,String crmRegistSourcePosition) {
        start(context, url, urlType, fromSource, "other", crmRegistSourcePosition);
    }

    public static void start(Context context, String url, int urlType, boolean fromSource,String scene, String crmRegistSourcePosition) {
        Intent intent = new Intent(context, WebviewNologinActivity_.class);
        intent.putExtra("WebviewNologinActivity:firsturl", url);
        intent.putExtra("urlType", urlType);
        intent.putExtra("from", fromSource);
        intent.putExtra("scene", scene);
        intent.putExtra("crmRegistSourcePosition", crmRegistSourcePosition);
        // The platform needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
        // not an Activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//添加该标识
        }
        context.startActivity(intent);
    }

    @Override
    public void onResumeExtra() {

    }

    @Override
    public void onPauseExtra() {

    }


    public void preLoad() {

    }

    public void postLoad() {

    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // Registers for the payment, share and login events handled below; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        // When offline at start, nothing loads; the no-data panel shows and its click handler
        // retries.
        if (NetworkUtils2.isConnected()) {
            loadFirstUrl();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            errorTextView.setText("网哪去了？点击重新加载");
            webView.setVisibility(View.GONE);
        }
        rightActionLayout.setVisibility(View.GONE);
        setupRetryClick();
    }

    /**
     * Used for tracking and goods-detail jumps. loadFirstUrl overwrites it from the intent extra,
     * which every start overload sets.
     */
    public String scene = "other";

    private void setupRetryClick() {
        // throttleFirst drops taps within one second of an accepted tap, so quick repeated taps
        // start only one load.
        RxView.clicks(noDataLayout)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (NetworkUtils2.isConnected()) {
                            noDataLayout.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            loadFirstUrl();
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                            errorTextView.setText("网哪去了？点击重新加载");
                            webView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Works out the url and sets up the web view. Without a url extra, the url is rebuilt from the
     * intent's data uri, using its urlType and goodsId query parameters, the current SKU, and the
     * user's id, password and device id.
     */
    final void loadFirstUrl() {
        Intent intent = getIntent();
        firstUrl = intent.getStringExtra("WebviewNologinActivity:firsturl");
        urlType = intent.getIntExtra("urlType", -1);
        if (TextUtils.isEmpty(firstUrl)) {//为空时根据 Uri 中的参数拼装 wap 地址
            Uri uri = intent.getData();
            if (uri != null) {
                //从 URL 中解析出我们所需的参数
                String urlType = uri.getQueryParameter("urlType");
                String goodsId = uri.getQueryParameter("goodsId");

                WapLoginFree wapLoginFree = new WapLoginFree();
                wapLoginFree.setAppType(AppInfoUtils.getAppType2());
                if (!TextUtils.isEmpty(goodsId)) {
                    wapLoginFree.setComId(goodsId);
                }
                wapLoginFree.setUrlType(urlType);
                wapLoginFree.setSku(String.valueOf(SkuHelper.INSTANCE.getSKU_ID_CURRENT()));

                int userId = LoginHelper.getInstance().getUserId();
                UserInfoEntity userInfo = LoginHelper.getInstance().getUserInfo();
                String password = "";
                // A signed-out user has no user info, so an empty password goes into the url.
                if(userInfo!=null){
                    password = userInfo.getPassword();
                }
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm.getDeviceId();
                firstUrl = WapJumpUtils.getWapUrl(urlType, wapLoginFree, new WapLoginFreeUser(userId, password, imei));
            }
        }
        fromSource = intent.getBooleanExtra("from", false);
        registSourcePosition = intent.getStringExtra("crmRegistSourcePosition");
        scene = intent.getStringExtra("scene");
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // 不支持控件缩放
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Page script reaches SupportJS as supportJs; this works only because JavaScript is
        // enabled above.
        webView.addJavascriptInterface(new SupportJS(this, this), "supportJs");
        webView.setWebChromeClient(new WebChromeClient());
        // Saved so handleBack can tell when the view is back on its starting page.
        initialUrl = firstUrl;
        webView.loadUrl(firstUrl);


        // WebLoadClient.onPageFinished dismisses this dialog.
        showProgressDialog();

        NBSWebLoadInstrument.setWebViewClient(webView,new WebLoadClient(this));
    }

    /**
     * Records the url of each finished page for handleBack, closes the progress dialog, and sends
     * every link through shouldOverrideUrl.
     */
    class WebLoadClient extends WebViewClient{
        private WebviewNologinActivity webviewNologinActivity;

        WebLoadClient(WebviewNologinActivity webviewNologinActivity) {
            this.webviewNologinActivity = webviewNologinActivity;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (url != null) {
                webviewNologinActivity.currentPageUrl = url;
            }
            webviewNologinActivity.dismissProgressDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            return shouldOverrideUrl(view,url);
        }
    }

    /**
     * 控制当前页面是否加载页面
     */
    final boolean shouldOverrideUrl(final WebView view, String url){
        // true means the app handled the url itself and the web view must not load it.
        boolean result = false;
        Matcher matcher = null;
        try {
            // Every ':' and '/' is percent-encoded so that decoding returns them unchanged. For
            // example, a link ending in {%22comId%22:%2242%22} decodes to {"comId":"42"}. A
            // malformed escape makes decode throw, which leaves matcher null and takes the
            // plain-load branch.
            String decodedUrl = url.replace("%20", "+");
            decodedUrl = decodedUrl.replace(":", "%3A");
            decodedUrl = decodedUrl.replace("/", "%2F");
            decodedUrl = URLDecoder.decode(decodedUrl, "utf-8");
            // wap跳转时在url中已经解析商品ID。可以直接跳转
            Pattern p = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE);  //编译正则表达式
            matcher = p.matcher(decodedUrl); //指定要匹配的字符串
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any url with a {...} span is claimed, even when its JSON fails to parse or matches no
        // branch below.
        if (matcher != null && matcher.find()) {
            String ss = matcher.group();         //匹配整个表达式
            result = true;
            JSONObject json = null;
            try {
                json = JSON.parseObject(ss);
            } catch (Exception e) {
                e.printStackTrace();
                com.tencent.mars.xlog.Log.e("commandNologin", Log.getStackTraceString(e));
            }
            if (json != null) {
                // Every key is optional, and getString returns null for a missing one. The
                // branches below test keys in a fixed order, and the first one present decides the
                // action: comId, serviceKey, type, xn_key, orderId, status, then classId or appId.
                String orderId_temp = json.getString("orderId");
                comId = json.getString("comId");

                String app_id = json.getString("appId");
                String status = json.getString("status");
                String classId = json.getString("classId");

                String xn_key = json.getString("xn_key");
                String title = json.getString("title");
                String thisFXXQ = json.getString("thisFXXQ");
                String img = json.getString("img");

                String robotId = json.getString("robotId");
                String serviceKey = json.getString("serviceKey");
                String keyType = json.getString("keyType");
                String receptionMode = json.getString("receptionMode");

                String type = json.getString("type");

                String xn_sku = json.getString("xn_sku");
                String xnSeat = json.getString("xnSeat");

                // A command without orderId keeps the earlier value, which the payment callbacks
                // still need.
                if (orderId_temp != null) {
                    orderId = orderId_temp;
                }

                // comId 商品id
                // xn_sku 商品id对应的sku
                // xnSeat 商品id对应的考期
                // classId 班级id
                // 因 所有信息已经在页面的url中 ，所以提取商品id直接跳转商品详情页
                if (CommonUtils.checkString(comId)) {
                    Bundle otherBundle = new Bundle();
                    otherBundle.putString("type", "duiaapp");
                    otherBundle.putString("task", "scheme");
                    otherBundle.putString("taskdata", "commodity");
                    otherBundle.putString("commodityid", comId);
                    // When the launcher gave no registration source, the goods-registration one is
                    // used. It is stored in the field, so later jumps reuse it.
                    if(TextUtils.isEmpty(registSourcePosition)){
                        registSourcePosition = "r_spxqyzcwz_goodsregister";
                    }
                    WapJumpUtils.jumpToGoodsDetail(this, comId, scene, new ChannelHelper().getChannel(this), registSourcePosition, false);
                    SpUtils.putString(this, "commodityid", comId);
                } else if(!StringUtils2.isEmpty(serviceKey)) {//跳转在线客服页面
                    // keyType and receptionMode are parsed as integers, so this command has to
                    // carry both as digit strings.
                    SobotChatHelper.startSobotChat(this, serviceKey,Integer.parseInt(keyType),robotId,Integer.parseInt(receptionMode),"");
                } else if (!StringUtils2.isEmpty(type)) {// 跳转分享分享
                    String share_id = json.getString("shareComId");
                    // Sharing needs the app id from resources and an installed WeChat client;
                    // without the client only a toast is shown.
                    IWXAPI api = WXAPIFactory.createWXAPI(this, getString(R.string.diff_ali_wechat_appid));
                    if (api.isWXAppInstalled()) {
                        // type "1" shares to a chat and any other value to moments. The link comes
                        // from shareComId through buildShareUrl.
                        ShareUtils.share(this, title, thisFXXQ, FileUtils.completeUrl(img),buildShareUrl(share_id),"1".equals(type)?Wechat.NAME:WechatMoments.NAME,new ShareResultListener(this,share_id,type));
                    } else {
                        showToast("未安装微信，请安装微信后进行分享");
                    }
                } else if (xn_key != null) { // 课程学习
                    // The presence of xn_key alone, whatever its value, sends the user on to
                    // course study.
                    LoginJumpUtils.goToApp(this, true, 0, null, null);
                } else if (CommonUtils.checkString(orderId_temp)) { // 支付
                    PayPresenter payClient = new PayPresenter(this);
                    // PayFindCallback handles the payment detail lookup for this order id.
                    payClient.findPayDetails(orderId_temp, null, false, new PayFindCallback(this,orderId_temp));
                } else if (CommonUtils.checkString(status)) { // 收藏和试听
                    // "0" reports success and "1" failure. Any other non-empty status shows no
                    // toast, but the screen closes in every case.
                    if ("0".equals(status)) {
                        showToast("操作成功！");
                    } else if ("1".equals(status)) {
                        showToast("操作失败！");
                    }
                    finish();
                } else if (CommonUtils.checkString(classId)
                        || CommonUtils.checkString(app_id)) { // 范试听
                    SpUtils.putBoolean(this, "jumptoclass", true);
                    if (fromSource) {
                        // When launched from a login source, the main screen opens one second
                        // later on the main thread. Otherwise CommandShareTolist is posted first,
                        // and this activity also receives it and finishes.
                        Observable.timer(1000, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        MainActivity_.intentBuilder(WebviewNologinActivity.this).start();
                                    }
                                });
                    }else{
                        EventBus.getDefault().post(new CommandShareTolist());
                        MainActivity_.intentBuilder(WebviewNologinActivity.this).start();
                    }

                    finish();
                }
            }
        } else {
            // Below API 26, a url without a command is loaded by hand and claimed. From API 26 on,
            // false is returned and the web view loads the url itself.
            if (Build.VERSION.SDK_INT < 26) {
                view.loadUrl(url);
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Used after a failed payment. Builds a type "6" url for the stored orderId with the user's
     * credentials and device id, opens it in a new instance of this screen, and closes this one.
     */
    final void reopenWithOrder() {
        WapLoginFree wapLogin = new WapLoginFree();
        wapLogin.setAppType(AppInfoUtils.getAppType2());
        wapLogin.setOrderId(orderId);
        wapLogin.setUrlType("6");
        wapLogin.setXnNum(1);

        int userId = LoginHelper.getInstance().getUserId();
        String password = "";
        if (LoginHelper.getInstance().getUserInfo() != null) {
            password = LoginHelper.getInstance().getUserInfo().getPassword();
        }

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        String url = WapJumpUtils.getWapUrl("6", wapLogin, new WapLoginFreeUser(userId, password, imei));
        start(this, url, 6,registSourcePosition);
        finish();
    }

    /**
     * WebLoadClient updates this after each finished page. Starting it as an empty string keeps
     * the contains() check in handleBack off null.
     */
    String currentPageUrl = "";

    /**
     * Closes at the starting url or on the order list page. Otherwise it steps back one page, but
     * only with history, off about:blank and the starting url, and with the network up; any other
     * case also closes.
     */
    final void handleBack() {
        String url = webView.getUrl();
        boolean back = false;
        if (TextUtils.equals(url, initialUrl)) {
            finish();
        } else if (currentPageUrl.contains("evdanix.com/wap/order/list")) {
            finish();
        } else if (!(!webView.canGoBack() || TextUtils.equals(url, "about:blank") || TextUtils.equals(url, initialUrl) || !NetworkUtils2.isConnected(this))) {
            back = true;
        } else {
            finish();
        }

        if (back) {
            webView.goBack();
        }
    }


    Handler handler = new Handler(android.os.Looper.getMainLooper());

    /**
     * 微信支付回调
     *
     * @param wxPayResult
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxPayResult wxPayResult) {

        // 0 is success, -2 cancel and -1 failure; any other result does nothing.
        switch (wxPayResult.getResultstate()) {
            case 0:
                UpdateUserState.getUpdateUserState();


                Log.d("WebviewNologinActivity", "微信 getUpdateUserState isLogin = " + LoginHelper.getInstance().isLogin());
                Log.d("WebviewNologinActivity", "getUpdateUserState userId = " + LoginHelper.getInstance().getUserId());


                // On success, a type "5" url for the stored orderId opens in a new instance of
                // this screen, and this one closes.
                WapLoginFree wapLogin = new WapLoginFree();
                wapLogin.setAppType(AppInfoUtils.getAppType2());
                wapLogin.setOrderId(orderId);
                wapLogin.setUrlType("5");
                wapLogin.setXnNum(1);


                int userId = LoginHelper.getInstance().getUserId();
                String password = "";
                if (LoginHelper.getInstance().getUserInfo() != null) {
                    password = LoginHelper.getInstance().getUserInfo().getPassword();
                }

                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm.getDeviceId();
                String url = WapJumpUtils.getWapUrl("5", wapLogin, new WapLoginFreeUser(userId, password, imei));
                com.tencent.mars.xlog.Log.e("payfinish", "支付成功");
                WebviewNologinActivity.start(this, url, 5,registSourcePosition);
                finish();
                break;
            case -2:
                // After a cancel the current page stays as it is.
                showToast("支付取消");
                break;
            case -1:
                reopenWithOrder();
                break;
        }
    }

    @Override
    public void configImmersionBar() {
    }

    @Override
    public void initContent() {
    }

    @Override
    public void releaseResources() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Before destroy, the web view is emptied, detached from its parent and pointed at
        // about:blank. The unregister below matches the register in initData2.
        webView.removeAllViews();
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.loadUrl("about:blank");
        webView.destroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 组装分享的H5的URL
     *
     * @param id
     * @return
     */
    private String buildShareUrl(String id) {
        // For id 42 this gives the share base url, then 42.html?os=0&appType= and the app type.
        return NewWapLoginUrlUtil.getBaseUrl("share")+id + ".html?os=0&appType=" + AppInfoUtils.getAppType2();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCommandshare(CommandShare commandShare) {
        // A share command reloads the url the screen started with, not the page now shown.
        webView.loadUrl(firstUrl);
    }

    /**
     * 刷新列表
     *
     * @param commandShareTolist
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommandShareTolist commandShareTolist) {
        // Any CommandShareTolist closes this screen, including the one this screen posts itself
        // from the classId branch.
        finish();
    }

    /**
     * 登录成功发送的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginsuccess(CommandLoginsuccess commandLoginsuccess) {
        // A successful login closes this screen.
        finish();
    }
}
