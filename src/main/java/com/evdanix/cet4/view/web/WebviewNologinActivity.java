/*
 * Hosts a WebView for a page URL passed in the launching intent and turns JSON commands embedded
 * in navigation URLs into app actions: commodity navigation, RobotUtil and ConsultUtil screens,
 * WeChat sharing, PayPresenter order lookups, and closing. Pages load only when the network is
 * connected; otherwise a no-data panel offers a throttled retry. EventBus registration in
 * initParams and removal in onDestroy bound the handlers, which reload the first URL, close on
 * login, or relaunch this activity with a signed URL after a WeChat pay result. Back presses walk
 * web history only when goBackOrFinish allows it.
 */
package com.evdanix.cet4.view.web;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.api.ForumUrlBuilder;
import com.evdanix.cet4.data.user.UserManager;
import com.evdanix.cet4.entity.CommandLoginsuccess;
import com.evdanix.cet4.entity.CommandShare;
import com.evdanix.cet4.entity.CommandShareTolist;
import com.evdanix.cet4.entity.WebLoginFreeCet;
import com.evdanix.cet4.entity.WxPayResult;
import com.evdanix.cet4.util.AudioPathUtils;
import com.evdanix.cet4.util.ConsultUtil;
import com.evdanix.cet4.util.DeviceUtils;
import com.evdanix.cet4.util.NavigationUtils;
import com.evdanix.cet4.util.NetworkUtils;
import com.evdanix.cet4.util.PrefsUtil;
import com.evdanix.cet4.util.RobotUtil;
import com.evdanix.cet4.util.ShareUtil;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.freelogin.CommonUtils;
import com.evdanix.freelogin.WapJumpUtils;
import com.evdanix.video.utils.VideoUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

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

@EActivity(R.layout.activity_nologin_webview)
@NBSInstrumented
public class WebviewNologinActivity extends BaseActivity {

    @ViewById(R.id.img_action_back)
    RelativeLayout backButton;

    @ViewById(R.id.nologin_webview)
    WebView webView;

    @ViewById(R.id.textview_action_title)
    TextView titleView;

    @ViewById(R.id.text_action2_rigjht_layout)
    RelativeLayout rightActionLayout;

    @ViewById(R.id.rl_nodata_webviewnologin)
    RelativeLayout noDataLayout;

    @ViewById(R.id.no_forum_describe)
    TextView noDataDescribeView;

    /**
     * Intent extra keys. FIRST_URL_KEY carries the page to open. FROM_KEY is a boolean that makes
     * a classId/appId command schedule DelayedFinishConsumer instead of posting
     * CommandShareTolist.
     */
    public static String FIRST_URL_KEY = "WebviewNologinActivity:firsturl";

    public static  String SHARE_URL_KEY = "WebviewNologinActivity:shareUrl";

    public static  String SHARE_PIC_URL_KEY = "WebviewNologinActivity:sharePicUrl";

    public static String FROM_KEY = "from";

    private String firstUrl;
    private boolean fromFlag;
    public WebviewNologinActivity() {
    }

    @Override
    public void initParams(Bundle bundle) {
        // Pairs with unregister in onDestroy; the @Subscribe handlers receive events only between
        // the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(new BackClickListener(this));
        // Without a connection nothing is loaded and the no-data panel is shown; the click binding
        // set up next is what retries through RefreshClickConsumer.
        if (NetworkUtils.isConnected()) {
            loadWebPage();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataDescribeView.setText("暂时没有商品哦!,点击重新加载");
        }
        rightActionLayout.setVisibility(View.GONE);
        bindRefreshClick();
    }

    private void bindRefreshClick() {
        // throttleFirst passes the first click and drops further clicks for the next 1000 ms, so
        // rapid taps cause a single retry.
        com.jakewharton.rxbinding2.view.RxView.clicks(noDataLayout)
           .throttleFirst(1000, TimeUnit.MILLISECONDS)
           .subscribe(new RefreshClickConsumer(this));
    }

    final void loadWebPage() {
        // Extras are read on every call, so a retry after an offline start still opens the same
        // URL; a missing FROM_KEY yields false.
        firstUrl = getIntent().getStringExtra(FIRST_URL_KEY);
        fromFlag = getIntent().getBooleanExtra(FROM_KEY, false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());
        // goBackOrFinish treats this starting URL as the page at which it closes instead of going
        // back.
        initialUrl = firstUrl;
        webView.loadUrl(firstUrl);
        showUserProgress();
        NBSWebLoadInstrument.setWebViewClient(
                webView,
                new NologinWebViewClient(this));
    }

    Long startTime = 0l;
    /**
     * orderId keeps the last orderId seen in a command. orderListPath starts empty and is read
     * only in goBackOrFinish.
     */
    String orderId;
    String initialUrl;
    String orderListPath = "";


    /**
     * Returns true when the URL was consumed here. A decoded URL containing a {...} span counts as
     * a command even if its JSON fails to parse. Otherwise, below Android O the URL is loaded into
     * the given WebView and true is returned; on O and later, false is returned and nothing is
     * loaded.
     */
    final boolean handleUrlCommand(WebView webView, String url) {
        boolean handledTheCommand = false;
        Matcher matcher = null;

        try {
            // %20 becomes '+', which URLDecoder turns back into a space, and escaped ':' and '/'
            // decode back to themselves. A malformed percent escape makes decode throw, which
            // leaves matcher null, so the URL is treated as a plain link.
            String decodedUrl = url.replace("%20", "+");
            decodedUrl = decodedUrl.replace(":", "%3A");
            decodedUrl = decodedUrl.replace("/", "%2F");
            decodedUrl = URLDecoder.decode(decodedUrl, "utf-8");
            // The greedy pattern spans from the first '{' to the last '}'. For example, a decoded
            // URL ending in ?c={"orderId":"A1"} yields the group {"orderId":"A1"}.
            Pattern patternCommand = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE);
            matcher = patternCommand.matcher(decodedUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (matcher != null && matcher.find()) {
            JSONObject jsonObject;
            String s = matcher.group();
            try {
                // Unparseable JSON is logged and reported as handled, so the link is neither acted
                // on nor loaded.
                jsonObject = JSON.parseObject(s);
            } catch (Exception e) {
                e.printStackTrace();
                com.tencent.mars.xlog.Log.e("commandNologin", Log.getStackTraceString(e));
                return true;
            }
            String orderId = jsonObject.getString("orderId");//订单号
            String cet = jsonObject.getString("");//cet商品
            String appId = jsonObject.getString("appId");//appid
            String statePay=jsonObject.getString("status");//支付结果状态码
            String cetsign = jsonObject.getString("classId");
            String xnKey=jsonObject.getString("xn_key");
            String shareTitle=jsonObject.getString("title");
            String shareCont=jsonObject.getString("");
            String shareImg=jsonObject.getString("img");
            String openRobtId = jsonObject.getString("robotId");//在线客服，机器人ID
            String serviceKey =jsonObject.getString("serviceKey");
            String sourceType=jsonObject.getString("keyType");
            String receptionWeb = jsonObject.getString("receptionMode");

            String taskdata = jsonObject.getString("type");
            String price=jsonObject.getString("");
            String xnSeat=jsonObject.getString("xnSeat");
            // Stored whenever present, even if an earlier branch below runs, so later pay results
            // and reloadWithLoginWap reuse it.
            if (orderId != null) {
                this.orderId = orderId;
            }

            // Only the first matching branch runs, in this order: commodity, serviceKey, type,
            // xn_key, orderId, status, then classId or appId. For example, a command carrying both
            // orderId and status only queries pay details and does not finish.
            if (CommonUtils.checkString(cet)) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "scheme");
                bundle.putString("taskdata", "commodity");
                bundle.putString("commodityid", cet);

                NavigationUtils.navigate((Context) this);

                PrefsUtil.putString(this, "commodityid", cet);
            }
            else if(!StringUtils.isEmpty(serviceKey)){
                // Precondition: keyType and receptionMode must be integer strings; a missing or
                // non-numeric value makes parseInt throw NumberFormatException out of this method.
                RobotUtil.open(this,
                        serviceKey,
                        Integer.parseInt(sourceType),
                        openRobtId,Integer.parseInt(receptionWeb)
                       ,"");
            }
            else if(!StringUtils.isEmpty(taskdata)) {
                //share
                String commodityId = PrefsUtil.getString(this, "commid", "-1");
                boolean hasWechat = com.tencent.a.b.a.b_2.a(this, this.getString(R.string.diff_ali_wechat_appid)).a();
                if (hasWechat) {
                    // A type of "1" shares to WeChat friends; any other non-empty type shares to
                    // Moments.
                    ShareUtil.share(this, shareTitle, shareCont, AudioPathUtils.getPath(shareImg, ""),
                            buildShareUrl(commodityId), "1".equals(taskdata) ? Wechat.NAME :
                                    WechatMoments.NAME, new ShareResultListener(this, commodityId, taskdata));
                }
                else{
                    showToast("未安装微信，请安装微信后进行分享");
                }
            }
            else if(xnKey!=null){

                ConsultUtil.open(WebviewNologinActivity.this,true,0,null,null);
            }
            else if (CommonUtils.checkString(orderId)) {
                new PayPresenter(this).findPayDetails(
                        orderId,
                        new PayDetailsCallback(this, orderId));
            }else if(CommonUtils.checkString(statePay)){
                // The toast depends on whether the status is 0 or 1, but the activity finishes for
                // any non-empty status.
                if ("0".equals(statePay)){
                    com.evdanix.library.util.ToastHelper.show(this,"");
                }
                else if("1".equals(statePay)){
                    com.evdanix.library.util.ToastHelper.show(this,"");
                }
                finish();
            } else if (CommonUtils.checkString(cetsign)||CommonUtils.checkString(appId)) {
                // Either way the activity finishes at once; with fromFlag set,
                // DelayedFinishConsumer also runs one second later on the main thread.
                if (fromFlag) {
                    Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new DelayedFinishConsumer(this));
                } else {
                    EventBus.getDefault().post(new CommandShareTolist());
                }
                finish();

            }
            // Set for every matched command, including one that reaches no branch.
            handledTheCommand = true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            webView.loadUrl(url);
            handledTheCommand = true;
        }
        return handledTheCommand;
    }

    @Override
    public void initListeners() {
    }


    @Override
    public void initToolbar() {
    }

    @Override
    public void initAdapter() {
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    /**
     * Builds a signed URL of type 6 for the stored orderId, opens it in a new
     * WebviewNologinActivity_, then closes this one. With no logged-in user the secret is empty.
     * The new intent carries only FIRST_URL_KEY, so the new instance sees fromFlag as false.
     */
    final void reloadWithLoginWap() {

        WebLoginFreeCet parms=new WebLoginFreeCet();
        parms.setAppType(DeviceUtils.getAppType());
        parms.setOrderId(orderId);
        parms.setUrlType("6");
        parms.setXnNum(1);
        String secret="";
        if (UserManager.getInstance().getUser()==null)
        {
        }
        else
        {
            secret= UserManager.getInstance().getUser().getPassword();
        }
        String urlSign= WapJumpUtils.getWapUrl(UserManager.getInstance().getUserId(true),
                secret,
                "6",parms);
        Intent intent = new Intent(this, WebviewNologinActivity_.class);
        intent.putExtra(FIRST_URL_KEY, urlSign);
        startActivity(intent);
        finish();
    }

    /**
     * Web history is used only when the WebView can go back, the current page is neither
     * about:blank nor initialUrl, orderListPath lacks the order-list path, and
     * VideoUtils.isAvailable returns true. Every other case closes the activity.
     */
    final void goBackOrFinish() {
        boolean isBackPage;
        String curUrl = webView.getUrl();

        isBackPage = true;
        if (curUrl != null && curUrl.equals(this.initialUrl)) {
            isBackPage = false; //dont back if start load url is equal current url.
        } else if (this.orderListPath.contains("evdanix.com/wap/order/list")) {
            isBackPage = false;
        } else if (false == webView.canGoBack()
                   || "about:blank".equals(curUrl) //if can back but current page is blank.
                   || (curUrl != null && curUrl.equals(initialUrl)) // if can back but current url equal start load url.
                ) {
            isBackPage = false;
        }
        if (isBackPage
            && VideoUtils.isAvailable(this)) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private String buildShareUrl(String commodityId) {
        // For example, commodityId -1 gives the share base URL followed by -1.html?os=0&appType=
        // and the device app type.
        return ForumUrlBuilder.getShareBaseUrl() + commodityId + ".html?os=0&appType=" + DeviceUtils.getAppType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before it loads about:blank and is destroyed;
        // the cast requires the parent to be a ViewGroup.
        webView.removeAllViews();
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.loadUrl("about:blank");
        webView.destroy();
        EventBus.getDefault().unregister(this);
    }


    Handler handler = new NologinHandler(this);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCommandshare(CommandShare status) {
        // Reloads the page the activity was opened with, not the page currently shown.
        webView.loadUrl(firstUrl);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginsuccess(CommandLoginsuccess status) {

        finish();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxPayResult payResult) {
        switch (payResult.getResultstate()) {
            case -2:
                showToast("");
                break;
            case -1:
                reloadWithLoginWap();
                break;
            case 0:

                // Mirrors reloadWithLoginWap except that urlType is 5.
                WebLoginFreeCet parms=new WebLoginFreeCet();
                parms.setAppType(DeviceUtils.getAppType());
                parms.setOrderId(orderId);
                parms.setUrlType("5");
                parms.setXnNum(1);
                String secret="";
                if (UserManager.getInstance().getUser()==null)
                {
                }
                else
                {
                    secret= UserManager.getInstance().getUser().getPassword();
                }
                    String  urlSign= WapJumpUtils.getWapUrl(UserManager.getInstance().getUserId(true),
                            secret,
                            "5",parms);
                    Intent intent = new Intent(this, WebviewNologinActivity_.class);
                    intent.putExtra(FIRST_URL_KEY, urlSign);
                    startActivity(intent);
                    finish();
                break;
            default:
                break;
        }
    }


}
