/*
 * Hosts an AgentWeb page that loads the URL given in the intent and acts as the native side of an
 * H5 shop and payment flow. Each navigation goes to shouldOverrideUrlLoading: non-http schemes are
 * handed to the system, and a URL that carries a JSON object is decoded and dispatched by its keys
 * to login, payment, result reporting or jumps through the shared PayCreater callback. Payment
 * runs doPay, then PayPresenter for details and a signed string, then a Zfb pay client, then
 * zfbClientHandler, which reads resultStatus and reports success or failure. Page loads and
 * intercepted URLs both rewrite the isBookPay and isAssemble flags from URL patterns. Back-key
 * rules, upload file choosing and EventBus finish and reload events complete the flow.
 */
package pay.webview;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zfbpay.ZfbHbPayClient;
import zfbpay.ZfbPayClient;
import zfbpay.ZfbPayResult;

import app.util2.NetworkUtils2;

import pay.util.CookieHelper;
import pay.util.PhotoChooser;
import pay.util.ToastUtils2;
import payutil.WebUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.R;
import pay.clientZfb.net.BaseModel;
import pay.clientZfb.paypost.PayDetailsCallBack;
import pay.clientZfb.paypost.PayListEntity;
import pay.clientZfb.paypost.PayPresenter;
import pay.clientZfb.paypost.ZfbSignInfoCallBack;
import pay.clientZfb.paypost.creater.CallBack;
import pay.clientZfb.paypost.creater.Cet4Callback;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;

/**
 * 本类用于加载web页面，需传入url.
 */
@NBSInstrumented
public class PayWebActivity extends BasePayActivity implements View.OnClickListener, IPayWebView {

    /**
     * Values of Message.what that zfbClientHandler switches on: 1 carries a payment result to
     * parse, 2 a check result that is only shown as a toast.
     */
    private static final int SDK_CHECK_FLAG = 2;
    private static final int SDK_PAY_FLAG = 1;
    public NBSTraceUnit _nbs_trace;
    private AgentWeb agentWeb;
    private RelativeLayout rl_content;
    private ImageView iv_title_share;
    private TextView tv_title;
    private TextView tvRightButton;//右上角按钮，“编辑”和“完成”切换
    /**
     * Set only from the intent in init and onNewIntent and not updated on in-page navigation, so
     * the evaluate check in the status branch tests the page the activity was opened with, not the
     * current one.
     */
    private String url;
    private PayPresenter payPresenter;//支付请求的实现类
    private PhotoChooser utils;//用来选择相册中的图片
    private boolean mShouldCrop = false;//是否截取所选择的图片
    /**
     * Compared against "10", "12", "13" and "17" after a status result, and "58" selects the
     * custom status-bar layout in initImmersionBar.
     */
    private String urlType;//加载的url的类型，付款类型
    private String scene;
    /**
     * Seeded from PayCreater, then rewritten from URL patterns on page finish and on intercept; it
     * decides between the book and normal success and failure callbacks and the dialog type shown
     * on back.
     */
    public boolean isBookPay = false;
    /**
     * True only while the last finished or intercepted URL is a /p/ page; onClick uses it to pick
     * the group-buy share instead of the single-commodity share.
     */
    public boolean isAssemble = false;//是否拼团
    private String otherType;//标志是否是保险数据
    private String classID;//保险相关的classID
    /**
     * Base hosts for the payment notify URL; getPayNotifyUrl picks one by PayCreater's api_env and
     * appends the notify path.
     */
    public static final String ZFB_NOTIFY_TEST = "http://pay.test.shop.example/";
    public static final String ZFB_NOTIFY_RDTEST = "http://pay.rd.shop.example/";
    public static final String ZFB_NOTIFY_RELEASE = "https://pay.shop.example/";
    private FrameLayout fl_pay_robot;
    private LottieAnimationView iv_pay_robot;

    /**
     * Matches api_env case-insensitively, so "TEST" gives the test base plus
     * "alipayApp/appNotify". Any value other than test, release or rdtest returns the release base
     * with no path appended.
     */
    public static String getPayNotifyUrl(){
        if (PayCreater.getInstance().api_env.equalsIgnoreCase("test")) {
            return ZFB_NOTIFY_TEST + "alipayApp/appNotify";
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("release")) {
            return ZFB_NOTIFY_RELEASE + "alipayApp/appNotify";
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("rdtest")) {
            return ZFB_NOTIFY_RDTEST + "alipayApp/appNotify";
        }else {
            return ZFB_NOTIFY_RELEASE;
        }
    }


    /**
     * Binds the views and registers this activity as click listener for back, share, the right bar
     * button and the robot. It must run before initView, which uses iv_pay_robot and rl_content.
     */
    private void findViewById() {
        fl_pay_robot = (FrameLayout) findViewById(R.id.fl_pay_robot);
        iv_pay_robot = (LottieAnimationView) findViewById(R.id.iv_pay_robot);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tvRightButton = (TextView) findViewById(R.id.tv_bar_right);
        tvRightButton.setOnClickListener(this);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        findViewById(R.id.iv_back).setOnClickListener(this);
        iv_title_share = (ImageView) findViewById(R.id.iv_title_share);
        iv_title_share.setOnClickListener(this);
        fl_pay_robot.setOnClickListener(this);
    }

    private void initView(){
        // The robot animation loops forever, restarting from the first frame each cycle, whether
        // or not fl_pay_robot is later shown.
        iv_pay_robot.setRenderMode(RenderMode.HARDWARE);
        iv_pay_robot.setRepeatCount(ValueAnimator.INFINITE);
        iv_pay_robot.setRepeatMode(ValueAnimator.RESTART);
        iv_pay_robot.playAnimation();

        // Cookie sync happens before the AgentWeb is built and go(url) starts the first load.
        if (PayCreater.getInstance().callBack.openCookie()) {
            //开启cookie同步
            CookieHelper.setCookies(this, PayCreater.getInstance().callBack.getToken());
        }
        // initView runs again from onNewIntent, so the container is emptied first; otherwise a
        // second web view would be stacked over the old one.
        rl_content.removeAllViews();
        // STRICT_CHECK security type, a custom layout for main-frame load errors, and this
        // activity's own WebViewClient and WebChromeClient, which carry all the URL interception
        // below.
        agentWeb= AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(rl_content, new RelativeLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件。
                .useDefaultIndicator()                              // 使用默认进度条
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.pm_webview_nonet_layout,-1)
                .closeWebViewClientHelper()
                .createAgentWeb()                                   //创建AgentWeb
                .ready()                                            //设置 WebSettings
                .go(url);

        // File access is forced off through the hooks class. The FromFileURLs call goes to a proxy
        // whose body is empty, so it leaves that setting as it was.
        PayWebActivityHooks.setAllowFileAccessProxy(agentWeb.getAgentWebSettings().getWebSettings(),false);
        PayWebActivityHooks.webViewUserPrivacyProxy(agentWeb.getAgentWebSettings().getWebSettings(),false);
        agentWeb.getAgentWebSettings().getWebSettings().setAllowUniversalAccessFromFileURLs(false);

        WebSettings webSettings = agentWeb.getAgentWebSettings().getWebSettings();
        webSettings.setMinimumFontSize(8);//设置WebView最小字体

        // Exposes SupportJS to page scripts as "supportJs". It is bound to the current
        // payPresenter, so init and onNewIntent must create the presenter before calling initView.
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new SupportJS(this, payPresenter));
        // Downloads the page triggers are never fetched; the listener only shows a toast.
        agentWeb.getWebCreator().getWebView().setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                ToastUtils2.showToast("暂不支持展示");
            }
        });
    }

    /**
     * 处理H5界面上的支付请求
     *
     * @param orderId               订单号
     * @param voucherNo             优惠券编号
     * @param hb_fq_num             花呗分期数
     * @param hb_fq_seller_percent  花呗分期手续费率
     */
    public void doPay(String orderId, String voucherNo, String hb_fq_num, String hb_fq_seller_percent) {
        // The order id is stored on the shared PayCreater so zfbClientHandler can pass it to the
        // success or failure callback once the pay client reports back.
        PayCreater.getInstance().setOrderId(orderId);
        // Fetches payment details for the order, optionally with a voucher and the book flag,
        // before any signing request is made; the client is chosen in the success callback.
        payPresenter.findPayDetails(orderId, voucherNo, isBookPay, new PayDetailsCallBack() {
            @Override
            public void successCallZfbPay(PayListEntity body) {
                // Installment path only when both installment fields pass CommonUtils.checkString;
                // for example "3" periods and a fee rate give ZfbHbPayClient, while a missing rate
                // falls back to the normal ZfbPayClient. Both clients report through
                // zfbClientHandler.
                if (CommonUtils.checkString(hb_fq_num) && CommonUtils.checkString(hb_fq_seller_percent)) {
                    payPresenter.getZFBHbPayInfo(body.getPayNum(), hb_fq_num, new ZfbSignInfoCallBack() {
                        @Override
                        public void success(String ZFBSignInfo) {
                            ZfbHbPayClient zfbPayClient = new ZfbHbPayClient();
                            zfbPayClient.pay(PayWebActivity.this, zfbClientHandler, ZFBSignInfo);
                        }
                    });

                } else {
                    payPresenter.getZFBPayInfo(body.getPayNum(), new ZfbSignInfoCallBack() {
                        @Override
                        public void success(String ZFBSignInfo) {
                            ZfbPayClient zfbPayClient = new ZfbPayClient();
                            zfbPayClient.pay(PayWebActivity.this, zfbClientHandler, ZFBSignInfo);
                        }
                    });
                }
            }

            @Override
            public void faileCallZfbPay(PayListEntity body) {

            }

            @Override
            public void callwxPay(String wxparams) {
                // A WeChat-style payment string from the details request is passed straight to the
                // presenter together with the book flag; no Zfb client is involved.
                payPresenter.wxWapPayPackage(wxparams, isBookPay);
            }

            @Override
            public void postException(BaseModel baseModel) {

            }

            @Override
            public void postErro(Throwable t) {

            }
        });
    }

    /**
     * Reads all extras before initView, because initView loads url at once. The presenter and
     * PhotoChooser are created first since the JS bridge and the file choosers use them. The cache
     * is cleared for every appType except 30.
     */
    @Override
    public void init() {
        setContentView(R.layout.pm_activity_normal_webview);
        isBookPay = PayCreater.getInstance().isBookPay();
        url = getIntent().getStringExtra("url");
        urlType = getIntent().getStringExtra("urlType");
        scene = getIntent().getStringExtra("scene");
        otherType = getIntent().getStringExtra("otherType");
        classID = getIntent().getStringExtra("classID");
        isFinish = getIntent().getBooleanExtra("isFinish", false);
        PayCreater.getInstance().setScene(scene);
        payPresenter = new PayPresenter(this, this);
        utils = new PhotoChooser(this);
        if (PayCreater.getInstance().appType != 30) {
            CommonUtils.clearCache();
        }
        findViewById();
        initView();
    }

    /**
     * Re-runs the same setup for a new intent, replacing url, flags, scene and presenter and
     * rebuilding the web view. The existing PhotoChooser is kept, so any pending upload callbacks
     * survive.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isBookPay = PayCreater.getInstance().isBookPay();
        url = intent.getStringExtra("url");
        urlType = intent.getStringExtra("urlType");
        scene = intent.getStringExtra("scene");
        otherType = intent.getStringExtra("otherType");
        classID = intent.getStringExtra("classID");
        isFinish = intent.getBooleanExtra("isFinish", false);
        PayCreater.getInstance().setScene(scene);
        payPresenter = new PayPresenter(this, this);
        if (PayCreater.getInstance().appType != 30) {
            CommonUtils.clearCache();
        }
        findViewById();
        initView();
    }

    /**
     * Shared by both shouldOverrideUrlLoading overloads and onPageFinished, which together keep
     * the book and group-buy flags and toolbar state in line with the page.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i("PayWebView", "onPageFinished");
            String title = view.getTitle();
            if (CommonUtils.checkString(title)) {
                // Titles longer than 12 characters are not cut; "..." is only appended, so a
                // 15-character title shows all 15 characters plus "...".
                if (title.length() > 12) {
                    tv_title.setText(title + "...");
                } else {
                    tv_title.setText(title);
                }
            }

            // The share icon is shown only on commodity (/c/) and group-buy (/p/) pages and hidden
            // on all others.
            if (url.contains(".shop.example/c/") || url.contains(".shop.example/p/")) {
                iv_title_share.setVisibility(View.VISIBLE);
            } else {
                iv_title_share.setVisibility(View.GONE);
            }

            // Book and course URLs set the flag both here and on PayCreater. A URL that matches
            // neither group keeps the previous value.
            if (url.contains(".shop.example/b/") || url.contains("/bookorder/book")) {
                isBookPay = true;
                PayCreater.getInstance().setBookPay(true);
            } else if (url.contains(".shop.example/c/") || url.contains("/bookorder/class") || url.contains("/order/list")) {
                isBookPay = false;
                PayCreater.getInstance().setBookPay(false);
            }

            if (url.contains(".shop.example/p/")) {
                isAssemble = true;
            } else {
                isAssemble = false;
            }

            // On the cart page only the text is reset to the edit label; the button's visibility
            // there comes from setEditBtnVisibility. On every other page it is hidden.
            if (url.contains("/shopcart")) {
                tvRightButton.setText(getResources().getString(R.string.pay_bar_right_text));
            } else {
                tvRightButton.setVisibility(View.GONE);
            }

            // Unlike the checks above, PayOrder pages set only the local flag, not PayCreater's.
            if (url.contains(".shop.example/PayOrder?")) {
                isBookPay = true;
            }

            /****************************加载带有机器人图标的界面，要相应的控制robot的的显示与隐藏****************************/
            if (url.contains("shop.example/c/") || url.contains("shop.example/live")) {
                if (PayCreater.getInstance().callBack.showRobot()) {
                    fl_pay_robot.setVisibility(View.VISIBLE);
                } else {
                    fl_pay_robot.setVisibility(View.GONE);
                }
            } else {
                fl_pay_robot.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i("PayWebView", "onPageStarted");
        }

        // Any certificate error cancels the load; there is no path that proceeds.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //ssl认证
            handler.cancel();
        }


        // The request-based overload delegates to the string overload and always returns true, so
        // the web view never loads a URL on its own. Loading then happens only through
        // view.loadUrl in the string overload.
        @Override
        @TargetApi(21)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request != null) {
                if (request.getUrl() != null) {
                    String requestUrl = request.getUrl().toString();
                    if (!CommonUtils.checkString(requestUrl)) return true;
                    shouldOverrideUrlLoading(view, requestUrl);
                }
            }
            return true;
        }

        /**
         * 给H5调用原生Api使用
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Empty or invalid URLs are consumed without loading anything.
            if (!CommonUtils.checkString(url)) {
                return true;
            } else {
                // Confirm-order URLs notify the host and then carry on through the normal handling
                // below.
                if (url.contains("shop.example/order/confirmRoute?") || url.contains("shop.example/confirmOrder?")) {
                    PayCreater.getInstance().callBack.onClickGoodsDetailBuyBtn();
                }
                // This app-store page is not shown; the host jumps to a class screen with an empty
                // bundle and the activity closes.
                if (url.contains("a.app.qq.com/o/simple.jsp?pkgname=com.example.shopapp")) {
                    PayCreater.getInstance().callBack.jumpToClass(new Bundle());
                    finish();
                    return true;
                }

                try {
                    // Custom schemes are started only if some activity resolves them, and are
                    // consumed either way. If starting throws, false is returned so the web view
                    // handles the URL itself.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {//非http链接交给系统处理
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (isInstall(intent)) {
                            startActivity(intent);
                        }
                        return true;
                    }

                } catch (Exception e) {
                    return false;
                }
                Matcher matcher = null;
                try {
                    //" %20 " -> "\\+" 空格要解码成+（表单提交数据时空格会编码成+）
                    String split = url.replaceAll("%20", "\\+").replaceAll(":", "%3A").replaceAll("/", "%2F");
                    //然后再解码成其他字符(避免解析成json对象时格式出错)
                    String resultURL = URLDecoder.decode(split, "utf-8");
                    //处理url正则
                    Pattern p_script = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE);
                    //生成matcher
                    matcher = p_script.matcher(resultURL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If no braces are found or parsing fails, jsonObject stays null and the URL is
                // loaded as a normal page at the end.
                JSONObject jsonObject = null;
                if (matcher != null && matcher.find()) {
                    try {
                        jsonObject = JSON.parseObject(matcher.group());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only the first non-empty key in this fixed order acts: comId, promotionId,
                // bookorder_skuId, orderId, status, classId, bdUrl, haimiUrl, serviceKey, appType,
                // thisFXXQ. Several branches also require the host callback to be set.
                if (jsonObject != null) {
                    String orderId = jsonObject.getString("orderId");
                    //商品id
                    String comId = jsonObject.getString("comId");
                    String bookorderSkuId = jsonObject.getString("bookorder_skuId");
                    //status:0 成功 1 失败
                    String status = jsonObject.getString("status");
                    String classId = jsonObject.getString("classId");
                    String bdUrl = jsonObject.getString("bdUrl");//补档
                    //海米
                    String haimiUrl = jsonObject.getString("haimiUrl");
                    String serviceKey = jsonObject.getString("serviceKey");
                    String appType = jsonObject.getString("appType");
                    String thisFXXQ = jsonObject.getString("thisFXXQ");
                    String promotionId = jsonObject.getString("promotionId");
                    String purchPoint = jsonObject.getString("purchPoint");

                    final CallBack callBack = PayCreater.getInstance().callBack;
                    // A commodity id goes to the host login with a commodity task. A promotion id
                    // is only reached when comId is empty, and it sends the promotion and optional
                    // group id instead.
                    if (CommonUtils.checkString(comId)) {
                        H5Login(comId, "", "");
                    } else if (CommonUtils.checkString(promotionId)) {
                        String groupId = jsonObject.getString("groupId");
                        H5Login(comId, promotionId, groupId);
                    } else if (CommonUtils.checkString(bookorderSkuId)) { //实体书下单跳转
                        ToastUtils2.showToast("bookorder_skuId:" + bookorderSkuId);
                    } else if (CommonUtils.checkString(orderId)) {
                        final String hb_fq_num = jsonObject.getString("hb_fq_num");
                        final String hb_fq_seller_percent = jsonObject.getString("hb_fq_seller_percent");
                        final String voucherNo = jsonObject.getString("voucherNo");
                        doPay(orderId, voucherNo, hb_fq_num, hb_fq_seller_percent);
                    } else if (CommonUtils.checkString(status) && callBack != null) {
                        // The success toast text depends on the activity's original URL, appType 1
                        // and urlType "10". The host then receives a bundle with urlType, plus
                        // otherType and classID for "baoxian" data.
                        if (status.equals("0")) {
                            if (PayWebActivity.this.url.contains(".shop.example/evaluate") && PayCreater.getInstance().appType == 1) {
                                ToastUtils2.showToast("恭喜 课程评价完成 成长值+1");
                            } else if (urlType.equals("10")) {
                                ToastUtils2.showToast("申请成功 请注意查收短信");
                            } else {
                                ToastUtils2.showToast("操作成功！");
                            }
                            // The ReloadEvent is posted sticky, so a subscriber such as onReload
                            // that registers after the post still receives it.
                            if (urlType.equals("17") || urlType.equals("13") || urlType.equals("12")) {
                                PayEventBusHelper.postSticky(new ReloadEvent());
                            }

                            Bundle bundle = new Bundle();
                            if (!TextUtils.isEmpty(otherType)) {
                                if (otherType.equals("baoxian")) {
                                    bundle.putString("otherType", "baoxian");
                                    bundle.putString("classID", classID);
                                }
                            }
                            bundle.putString("urlType", urlType);
                            PayCreater.getInstance().callBack.operate(bundle);
                        } else if (status.equals("1")) {
                            ToastUtils2.showToast("操作失败！");
                        }
                        // The activity closes after any status value, including values other than
                        // "0" and "1", which show no toast.
                        finish();
                    } else if (CommonUtils.checkString(classId) && callBack != null) {
                        // The activity finishes before jumpToClass is called; the bundle carries
                        // only classId.
                        finish();
                        //跳转H5页面实战课详情
                        Bundle bundle = new Bundle();
                        bundle.putString("classId", classId);
                        if(PayCreater.getInstance().isSSX){
                            finish();
                        }
                        callBack.jumpToClass(bundle);
                    } else if (CommonUtils.checkString(bdUrl) && callBack != null) {
                        //跳转H5页面补档课详情
                        Intent intent = new Intent(PayWebActivity.this, NormalWebActivity.class);
                        intent.putExtra("url", bdUrl);
                        startActivity(intent);
                    } else if (CommonUtils.checkString(haimiUrl) && callBack != null) {
                        //跳转到海米页面
                        Intent intent = new Intent(PayWebActivity.this, NormalWebActivity.class);
                        intent.putExtra("url", haimiUrl);
                        startActivity(intent);
                    } else if (CommonUtils.checkString(serviceKey) && callBack != null) {
                        // The whole JSON string and the classId are forwarded to the host along
                        // with the service key, and then this screen closes.
                        Bundle bundle = new Bundle();
                        bundle.putString("serviceKey", serviceKey);
                        bundle.putString("jsonObject", jsonObject.toJSONString());
                        bundle.putString("classId", classId);
                        callBack.jumpToZhichi(bundle);
                        Log.d("payment", "拦截-finish");
                        finish();
                    } else if (CommonUtils.checkString(appType)) {
                        // An appType key acts only when the intercepted URL is the booksuccess
                        // URL; otherwise the request is consumed with no effect.
                        if (url.contains("http://booksuccess")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("appType", appType);
                            bundle.putString("purchPoint", purchPoint);
                            callBack.operateBookSuccess(bundle);
                            Log.d("payment", "拦截-finish");
                            finish();
                        }
                    } else if (CommonUtils.checkString(thisFXXQ)) {  //分享购买成功界面的分享按钮所触发的事件
                        // Share data for the purchase-success page comes from the same JSON; type
                        // is read as an integer and passed on to the presenter.
                        String title = jsonObject.getString("title");
                        String img = jsonObject.getString("img");
                        int type = jsonObject.getInteger("type");
                        String shareComId = jsonObject.getString("shareComId");
                        payPresenter.sharePurchase(type, title, thisFXXQ, img, shareComId);
                    }
                } else {
                    // Without a JSON payload the page is loaded here explicitly, because this
                    // method always returns true.
                    view.loadUrl(url);
                }
            }
            // The book and group-buy flags are updated from the intercepted URL using the same
            // rules as onPageFinished, so they already hold before the new page finishes loading.
            CookieHelper.logCookie(PayWebActivity.this, url);
            //通过url判断是否为图书购买
            if (url.contains(".shop.example/b/") || url.contains("/bookorder/book")) {
                isBookPay = true;
                PayCreater.getInstance().setBookPay(true);
            } else if (url.contains(".shop.example/c/") || url.contains("/bookorder/class") || url.contains("/order/list")) {
                isBookPay = false;
                PayCreater.getInstance().setBookPay(false);
            }
            if (url.contains(".shop.example/p/")) {
                isAssemble = true;
            } else {
                isAssemble = false;
            }
            return true;
        }


    };

    /**
     * Title updates use the same 12-character rule as onPageFinished. tv_title is null-checked
     * because a title can be reported from the client at any time.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (CommonUtils.checkString(title)) {
                if (tv_title != null) {
                    if (title.length() > 12) {
                        tv_title.setText(title + "...");
                    } else {
                        tv_title.setText(title);
                    }
                }
            }
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            utils.setUploadCallback(uploadMsg);
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            PayWebActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
        }

        @Override
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            utils.setUploadCallback(uploadMsg);
            if (acceptType.contains("video")) {
                utils.openVideoCapture();
                return;
            }
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            PayWebActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), 1);

        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            utils.setUploadCallback(uploadMsg);
            if (acceptType.contains("video")) {
                utils.openVideoCapture();
                return;
            }
            utils.showChooser();
        }

        // 返回true表示由应用自己处理文件选择的回调
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true commits the app to answering filePathCallback. With no accept types
            // the callback is not stored, and only the first accept type is checked for video.
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes.length == 0) {
                return true;
            }
            utils.setUploadCallbackArray(filePathCallback);
            if (acceptTypes[0].contains("video")) {
                utils.openVideoCapture();
                return true;
            }
            utils.showChooser();
            return true;
        }


    };

    /**
     * Codes 50, 60, 5003 and 70 are the PhotoChooser flows handled below. Any other code, such as
     * 1 from openFileChooser, falls to the default branch and is ignored.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // resultCode 0 is RESULT_CANCELED.
        if (resultCode == 0) {
            if (requestCode == 50 ||
                    requestCode == 60 ||
                    requestCode == 5003 || requestCode == 70
            ) {
                // 如果用户放弃上传文件了，也要执行这个，否则无法再上传。
                utils.resetCallbacks();
            }
            return;
        }
        switch (requestCode) {
            // Code 50 uses a URI that PhotoChooser prepared rather than the result intent. On API
            // below 21 it crops the camera URI if a single-URI callback exists; on 21 and above it
            // delivers the image URI to whichever callback is set.
            case 50:
                try {
                    if (android.os.Build.VERSION.SDK_INT < 21) {
                        if (utils.getUploadCallback() == null) {
                            return;
                        }
                        if (utils.getCameraUri() != null) {
                            utils.cropImage(utils.getCameraUri(), 1, 1, 5003);
                        }
                    } else if (android.os.Build.VERSION.SDK_INT >= 21) {
                        if (utils.getUploadCallbackArray() == null) {
                            return;
                        }
                        if (utils.getImageUri() != null) {
                            // mShouldCrop is false and never reassigned in this class, so on API
                            // 21 and above the image is delivered uncropped.
                            if (mShouldCrop) {
                                utils.cropImage(utils.getImageUri(), 1, 1, 5003);
                            } else {
                                if (utils.getUploadCallback() != null) {
                                    utils.getUploadCallback().onReceiveValue(utils.getImageUri());
                                }
                                if (utils.getUploadCallbackArray() != null) {
                                    utils.getUploadCallbackArray().onReceiveValue(
                                            new Uri[]{utils.getImageUri()});
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 60:
                // Code 60 takes the picked URI from the result intent and delivers it to both the
                // single and array callbacks if set; a null intent or data delivers nothing.
                if (intent != null && intent.getData() != null) {
                    if (mShouldCrop) {
                        utils.cropImage(intent.getData(), 1, 1, 5003);
                    } else {
                        if (utils.getUploadCallback() != null) {
                            utils.getUploadCallback().onReceiveValue(intent.getData());
                        }
                        if (utils.getUploadCallbackArray() != null) {
                            utils.getUploadCallbackArray().onReceiveValue(new Uri[]{intent.getData()});
                        }
                    }
                }
                break;
            case 5003:
                // Code 5003 runs after a crop. The temp file name uses the current index, then the
                // index is bumped, so index 2 reads ".../temporary2.png" and the next crop uses 3.
                // Callers receive the crop URI from PhotoChooser.
                String pathPic = getExternalCacheDir() + "/temporary" + this.utils.getFileIndex() + ".png";
                this.utils.setFileIndex(this.utils.getFileIndex() + 1);

                Bitmap bitmap = this.utils.decodeSampledBitmap(pathPic, 320, 320);
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 70, bao);

                if (this.utils.getUploadCallback() != null) {
                    this.utils.getUploadCallback().onReceiveValue(this.utils.getCropUri());
                }
                if (this.utils.getUploadCallbackArray() != null) {
                    this.utils.getUploadCallbackArray().onReceiveValue(new Uri[]{this.utils.getCropUri()});
                }
                break;
            case 70:
                // Code 70 delivers null for a missing intent or any result other than RESULT_OK.
                // The array callback wins over the single one, and the used callback is cleared so
                // it is answered only once.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                if (utils.getUploadCallbackArray() != null) {
                    utils.getUploadCallbackArray().onReceiveValue(new Uri[]{result});
                    utils.setUploadCallbackArray(null);
                } else if (this.utils.getUploadCallback() != null) {
                    this.utils.getUploadCallback().onReceiveValue(result);
                    this.utils.setUploadCallback(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the last grant entry counts: results [GRANTED, DENIED] give granted false. 10001 opens
     * the camera and 10002 the gallery; a denial or an exception shows the permission toast, and
     * other codes go to the framework handler.
     */
    final void handlePermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        int grantResultsLength = grantResults.length;
        boolean granted = grantResultsLength >= 1 && grantResults[grantResultsLength - 1] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case 10001:
                try {
                    if (granted) {
                        utils.openCamera();
                    } else {
                        ToastUtils2.showToast("请允许相机权限");
                    }
                } catch (Exception e) {
                    ToastUtils2.showToast("请允许相机权限");
                }
                break;
            case 10002:
                try {
                    if (granted) {
                        utils.openGallery();
                    } else {
                        ToastUtils2.showToast("请允许相册权限");
                    }
                } catch (Exception e) {
                    ToastUtils2.showToast("请允许相册权限");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    /**
     * Builds the host login bundle for a commodity scheme task. With a promotion id it adds
     * promotionId and, if present, groupId; otherwise it adds commodityid.
     */
    public void H5Login(final String comId, String promotionId, String groupId) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "shopapp");
        bundle.putString("task", "scheme");
        bundle.putString("taskdata", "commodity");
        bundle.putString("sourcePosition", PayCreater.getInstance().getSourcePosition());
        bundle.putBoolean("isBookPay", isBookPay);
        bundle.putBoolean("isBookShop", PayCreater.getInstance().isBookShop());
        if (CommonUtils.checkString(promotionId)) {
            bundle.putString("promotionId", promotionId);
            if (CommonUtils.checkString(groupId)) {
                bundle.putString("groupId", groupId);
            }
            bundle.putBoolean("isBookPay", isBookPay);
            bundle.putBoolean("isBookShop", PayCreater.getInstance().isBookShop());
        } else {
            bundle.putString("commodityid", comId);
        }

        PayCreater.getInstance().callBack.login(bundle);
    }


    public AgentWeb getAgentWeb() {
        return agentWeb;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    //模拟按下返回键
    private void mockBackPressed() {
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec("input keyevent 4");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used as the page-driven back action. On book-shop pages outside /bookshop, with a network
     * connection, it first shows the host dialog, type 2 for book payment and 1 otherwise.
     */
    @Override
    public void webViewBack() {
        String url = this.agentWeb.getWebCreator().getWebView().getUrl();
        if (PayCreater.getInstance().isBookShop() && !url.contains("/bookshop") && NetworkUtils2.isConnected(this)
                && (url.contains(".shop.example/b/") || url.contains(".shop.example/c/"))) {
            if (isBookPay) {
                PayCreater.getInstance().callBack.showDialog(this, 2);
            } else {
                PayCreater.getInstance().callBack.showDialog(this, 1);
            }
        }

        // isFinish, or an order-list, pay-fail or bookshop URL, closes the screen at once and
        // resets the flag so it applies only once.
        if (isFinish || url.contains("/order/list") || url.contains("/pay/fail") || url.contains("/payFail") || url.contains("/bookshop") || url.contains("/orderList?")) {
            isFinish = false;
            callCetBackClickBackBtn();
            finish();
        } else {
            // agentWeb.back() runs as part of this condition, so a live page steps back once and
            // then closes. On taobao or tmall pages the two calls below make three back steps in
            // total.
            if (agentWeb != null && !agentWeb.back()) {
                callCetBackClickBackBtn();
                finish();
            } else if (url.contains(".shop.example/live")) {
                callCetBackClickBackBtn();
                finish();
            } else if (url.contains(".taobao.com") || url.contains(".tmall.com")) {
                agentWeb.back();
                agentWeb.back();
            }
        }
    }

    //四六级，单独处理点击WebView界面返回键
    public void callCetBackClickBackBtn() {
        // Only hosts whose callback is a Cet4Callback are told that back was pressed.
        if (PayCreater.getInstance().callBack instanceof Cet4Callback) {
            ((Cet4Callback) PayCreater.getInstance().callBack).onBackBtnClick();
        }
    }

    /**
     * True when at least one activity matches the intent under MATCH_DEFAULT_ONLY.
     */
    public boolean isInstall(Intent intent) {
        PackageManager packageManager = getPackageManager();// 获取packagemanager
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.iv_back) {
            // The toolbar back button sends a synthetic back key down, so it follows the same URL
            // rules as the hardware key.
            onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } else if (i == R.id.iv_title_share) {
            if (isAssemble) {//拼团分享
                agentWeb.getJsAccessEntrace().quickCallJs("shareReload()");
            } else {
                //单个商品详情分享
                agentWeb.getJsAccessEntrace().callJs("commodity_info()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        payPresenter.shareCommodityInfo(value);
                    }
                });
            }
        } else if (i == R.id.tv_bar_right) {
            // The button's current text is the toggle state: the edit label sends Hybrid.edit(0)
            // and switches to the done label; any other text sends Hybrid.edit(1) and switches
            // back.
            if (tvRightButton.getText().equals(getResources().getString(R.string.pay_bar_right_text))) {
                agentWeb.getJsAccessEntrace().quickCallJs("Hybrid.edit(0)");
                tvRightButton.setText(getResources().getString(R.string.pay_bar_complete_edit_text));
            } else {
                agentWeb.getJsAccessEntrace().quickCallJs("Hybrid.edit(1)");
                tvRightButton.setText(getResources().getString(R.string.pay_bar_right_text));
            }
        } else if (i == R.id.fl_pay_robot) {
            if (PayCreater.getInstance().callBack == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The robot target depends on the current URL: commodity pages pass "2", live pages
            // pass "1", and other pages do nothing.
            if (agentWeb.getWebCreator().getWebView().getUrl().contains("shop.example/c/")) {
                PayCreater.getInstance().callBack.jumpToChatRobot(31, "2");
            } else if (agentWeb.getWebCreator().getWebView().getUrl().contains("shop.example/live")) {
                PayCreater.getInstance().callBack.jumpToChatRobot(31, "1");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setEditBtnVisibility(final boolean visibility) {
        if (null != tvRightButton) {
            // The change is posted to the view's queue, so callers off the UI thread can use this
            // method.
            tvRightButton.post(new Runnable() {
                @Override
                public void run() {
                    tvRightButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
                }
            });

        }
    }

    /**
     * Both page calls are skipped silently when the web view has not been created.
     */
    @Override
    public void toOrder() {
        if (null != agentWeb) {
            agentWeb.getJsAccessEntrace().quickCallJs("Hybrid.goConfirmRoute()");
        }
    }

    @Override
    public void sharePurchaseReload() {
        if (null != agentWeb) {
            agentWeb.getJsAccessEntrace().quickCallJs("appReload");
        }
    }

    /**
     * Set from the intent extra or by FinishPayWebEvent; the next webViewBack then closes the
     * screen and clears it.
     */
    private boolean isFinish = false;

    /**
     * A non-empty URL is loaded and isFinish is set, so the following webViewBack closes the
     * screen. The host dialog is shown even when the event has no URL, with 1 when
     * PayCreater.isSpecial is set and 0 otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final FinishPayWebEvent finishPayWebEvent) {
        Log.d("payment", "onEvent");
        Log.d("payment", "onEvent--->FinishPayWebEvent  " + finishPayWebEvent.getUrl());
        if (CommonUtils.checkString(finishPayWebEvent.getUrl())) {
            Log.d("payment", "finishPayWebEvent != null");
            isFinish = true;
            String finishUrl = finishPayWebEvent.getUrl();
            if (agentWeb != null) {
                Log.d("payment", "agentWeb != null");
                agentWeb.getUrlLoader().loadUrl(finishUrl);
            }else {
                Log.d("payment", "agentWeb == null");
            }
        } else {
            Log.d("payment", "finishPayWebEvent == null");
        }

        PayCreater.getInstance().callBack.SJJ_showDialog(PayWebActivity.this,"3",PayCreater.getInstance().isSpecial?1:0);

    }

    /**
     * Sticky delivery means a ReloadEvent posted before this subscriber registered still reloads
     * the current page.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReload(ReloadEvent reloadEvent) {
        if (null != reloadEvent) {
            if (agentWeb != null && agentWeb.getUrlLoader() != null) {
                agentWeb.getUrlLoader().reload();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());

        // Rules are keyed on the original URL of the current entry; a null URL gives the default
        // key handling.
        String originalUrl = this.agentWeb.getWebCreator().getWebView().getOriginalUrl();
        if (originalUrl == null) return super.onKeyDown(keyCode, event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The first two branches call finish() but then fall through to the shared tail
                // below, which still steps the web view back if it can.
                if (originalUrl.contains("/bookshop/recom?") && originalUrl.contains("tabType=0")) {
                    //推荐页回来全部回到书店界面
                    finish();
                } else if (originalUrl.contains("shop.example/bookshop?") || originalUrl.contains("shop.example/bookorder/list")) {
                    //书店一级界面或者订单页面只回退一次
                    finish();
                } else if (PayCreater.getInstance().isSSX && originalUrl.contains(".shop.example/b/")) {
                    // The host's bookCanBack decides whether back is allowed at all; if not, the
                    // key is only consumed.
                    if (PayCreater.getInstance().callBack.bookCanBack(this, this)) {
                        if (this.agentWeb.getWebCreator().getWebView().canGoBack()) {
                            this.agentWeb.back();
                            return false;
                        } else if (!this.agentWeb.back()) {
                            finish();
                        }
                    }
                    return false;
                } else if (originalUrl.contains("shop.example/bookorder/evaluate")) {
                    if (null != agentWeb) {
                        // On the evaluate page the page script handles back through
                        // Hybrid.triggerBack().
                        agentWeb.getJsAccessEntrace().callJs("Hybrid.triggerBack()");
                        return true;
                    }
                } else if (originalUrl.contains("shop.example/shopcart") ||
                        originalUrl.contains("shop.example/flashsale") ||
                        originalUrl.contains("shop.example/bookhot") ||
                        (originalUrl.contains("shop.example/p/") && originalUrl.contains("groupId="))) {//拼团购物车/限时打折/热销书榜/拼团购买页面回退到一级目录
                    // These pages unwind the whole web history to the first entry, or close if
                    // there is none.
                    if (null != agentWeb) {
                        if (agentWeb.getWebCreator().getWebView().canGoBack()) {
                            while (agentWeb.getWebCreator().getWebView().canGoBack()) {
                                agentWeb.back();
                            }
                        } else {
                            finish();
                        }
                    }
                    return false;
                } else if (PayCreater.getInstance().isBookShop() && !originalUrl.contains("/bookshop") && NetworkUtils2.isConnected(this)
                        && (originalUrl.contains(".shop.example/b/") || originalUrl.contains(".shop.example/c/"))) {
                    // On book-shop pages the dialog is shown and then the shared tail below also
                    // steps back or closes.
                    if (isBookPay) {
                        PayCreater.getInstance().callBack.showDialog(this, 2);
                    } else {
                        PayCreater.getInstance().callBack.showDialog(this, 1);
                    }
                } else if (originalUrl.contains("/order/list") || originalUrl.contains("/pay/fail") || originalUrl.contains("/payFail")) {
                    this.finish();
                    return true;
                } else if (originalUrl.contains(".taobao.com") || originalUrl.contains(".tmall.com")) {
                    // Two back steps, as in webViewBack.
                    agentWeb.back();
                    agentWeb.back();
                    return true;
                } else if (originalUrl.contains("/pay/success") || originalUrl.contains("/paySuccess")) {
                    // On pay-success pages the history is unwound to the first entry and the
                    // activity stays open.
                    while (this.agentWeb.getWebCreator().getWebView().canGoBack()) {
                        this.agentWeb.back();
                    }
                    return true;
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        // Shared tail for back: step back while history exists, otherwise close.
        if (agentWeb != null) {
            if (agentWeb.getWebCreator().getWebView().canGoBack()) {
                agentWeb.back();
                return false;
            } else {
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initImmersionBar() {
        // urlType "58" shows the top image views and uses its own ImmersionBar settings instead of
        // the base ones.
        if ("58".equals(urlType)) {
            ImageView iv_top = (ImageView) findViewById(R.id.iv_top);
            findViewById(R.id.view_top).setVisibility(View.VISIBLE);
            iv_top.setVisibility(View.VISIBLE);
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.fitsSystemWindows(false).navigationBarEnable(false).fullScreen(false).keyboardEnable(true).keyboardMode(16).init();
        } else {
            super.initImmersionBar();
        }
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity's own pause.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.d("payment", "onDestroy");
        // Teardown resets PayCreater's special, book-shop and book-pay flags, so the next screen
        // does not inherit this page's state.
        if (PayCreater.getInstance().isClearCache()) {
            agentWeb.clearWebCache();
        }
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        PayCreater.getInstance().isSpecial = false;
        PayCreater.getInstance().setBookShop(false);
        PayCreater.getInstance().setBookPay(false);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        Log.d("payment", "onResume");
        // On resume, cookies for the original URL of the current page are logged.
        if (null != agentWeb) {
            agentWeb.getWebLifeCycle().onResume();
            String mUrl = agentWeb.getWebCreator().getWebView().getOriginalUrl();
            if (CommonUtils.checkString(mUrl)) {
                CookieHelper.logCookie(this, mUrl);
            }
        }
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Created while the activity is built, so messages are handled on that thread's looper. The
     * pay clients in doPay receive this handler.
     */
    private Handler zfbClientHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    String resultStatus;
                    // The result arrives either as a Map, read through WebUtil, or as a String,
                    // parsed by ZfbPayResult; both yield resultStatus.
                    if (msg.obj instanceof Map) {
                        WebUtil payResult = new WebUtil((Map<String, String>) msg.obj);
                        resultStatus = payResult.getResultStatus();
                    } else {
                        ZfbPayResult payResult = new ZfbPayResult((String) msg.obj);
                        resultStatus = payResult.resultStatus;
                    }

                    final CallBack callBack = PayCreater.getInstance().callBack;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayWebActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        if (callBack != null) {
                            if (isBookPay) {
                                callBack.payBookSuccess(PayCreater.getInstance().orderId);
                            } else {
                                callBack.updateUserState();
                                callBack.paySuccess(PayCreater.getInstance().orderId);
                            }
                        }
                        Log.d("payment", "支付包finish");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(PayWebActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(PayWebActivity.this, "支付取消", Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(PayWebActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        if (callBack != null) {
                            if (isBookPay) {
                                callBack.payBookFail(PayCreater.getInstance().orderId);
                            } else {
                                callBack.payFail(PayCreater.getInstance().orderId);
                            }
                        }
                        Log.d("payment", "支付包finish");

                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(PayWebActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps its super call with NBS instrumentation begin and end
        // calls.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go through the hooks class, which records per-permission state and
        // then calls handlePermissionsResult; super is reached only for codes that method does not
        // handle.
        PayWebActivityHooks.onRequestPermissionsResultHook(this,requestCode,permissions,grantResults);
    }
}
