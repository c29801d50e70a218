/*
 * Shows a flash-sale item page in a web view, with a buy button whose state depends on stock and
 * start time. initEventBus reads the goods and activity ids, server time, sale start time,
 * remaining count and sku id from the intent, builds the page address and reports an analytics
 * event tagged with the user id. initView picks the button state: sold out, counting down, or open
 * for buying. submitOrder guards and sends the order the same way the plain detail screen does,
 * with an extra not-started check. onPageDestroy tears down both the web view and the timer.
 */
package com.evdanix.cet4.activity.forum.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.activity.login.loginUser.LoginActivity_;
import com.evdanix.cet4.api.ApiClient;
import com.evdanix.cet4.api.ForumUrlBuilder;
import com.evdanix.cet4.data.usermanager.UserInfoManager;
import com.evdanix.cet4.data.usermanager.UserManager;
import com.evdanix.cet4.entity.BaseModleNoinfo;
import com.evdanix.cet4.event.FinishEvent;
import com.evdanix.cet4.util.NetworkUtils;
import com.evdanix.cet4.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 秒杀详情界面
 *
 */
@NBSInstrumented
@EActivity(R.layout.cet_activity_forum_detail)//加载网页
public class ForumQiangGouDeatilActivity extends BaseActivity  {

    @ViewById
    WebView webView;
    @ViewById
    RelativeLayout titleBar;
    @ViewById
    TextView titleView;
    @ViewById
    Button buyButton;
    @ViewById
    TextView countDownView;
    @ViewById
    SimpleDraweeView imageView;
    @ViewById
    LinearLayout bottomLayout;

    private String detailUrl;
    int goodsId;
    int activityId;
    /**
     * Both times come from the launching intent and default to 0. Only their difference is used,
     * so they must share one unit.
     */
    long serverTime;
    long startTime;
    /**
     * Defaults to -1 when the extra is absent, which initView treats as sold out.
     */
    int remainingCount;

    /**
     * Created only when the sale has not started yet; cancelled and nulled in onPageDestroy.
     */
    CountDownTimer countDownTimer;
    int skuId;


    boolean canSubmit =true;
    /**
     * submitOrder refuses to place an order while this is true; it starts false.
     */
    boolean notStarted =false;

    @Override
    public void initEventBus(Bundle savedInstanceState) {
        Intent intent = getIntent();//接收传递过来的数据
        //商品id，活动id，系统时间，抢购开始时间，剩余数量
        goodsId = intent.getIntExtra("goodsId", -1);
        activityId = intent.getIntExtra("activityId", -1);
        serverTime = intent.getLongExtra("currentServerSystemTime",0);
        startTime = intent.getLongExtra("qiangGouStartTime",0);

        remainingCount = intent.getIntExtra("qiangGouShengYu",-1);
        skuId = intent.getIntExtra("skuId",-1);
        detailUrl = ForumUrlBuilder.buildDetailUrl(goodsId);//创建网址
        // The event name is the prefix followed by the user id; for example, user 42 gives
        // "allqianggou_42".
        MobclickAgent.onEvent(mContext, StringUtils.concat("allqianggou_",String.valueOf(UserInfoManager.getInstance().getUserId())));//统计用户id
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        imageView.setVisibility(View.VISIBLE);//设置图片可见
        if(remainingCount<=0){//剩余数量小于等于0的情况
            buyButton.setText(getString(R.string.cet_qiantggou_already_end));
            buyButton.setBackgroundColor(getResources().getColor(R.color.unified12));

        }
        else{
            // Start 5000 and server 2000 give 3000, so a countdown starts with a step of 1000.
            // Start equal to server gives 0, so the button opens straight away. The buy click
            // listener is attached only in the open case, so a counting-down button gets no
            // listener here.
            long remainTime = startTime-serverTime;//开始时间-当前时间
            Log.e("ForumQiangGouDeatil", "currentServerSystemTime = " + serverTime);
            if(remainTime>0){//还未开始，开始倒计时
                countDownTimer = new GrabCountDownTimer(this,remainTime,1000);
                countDownTimer.start();
            }
            else{
                buyButton.setText(StringUtils.concat(getString(R.string.cet_qianggou_shengyu)+remainingCount));
                buyButton.setBackgroundColor(getResources().getColor(R.color.cet_color31));
                // throttleFirst lets one click through per 800 ms window, so a double tap makes at
                // most one order attempt.
                RxView.clicks(buyButton)
                        .throttleFirst(800L, TimeUnit.MILLISECONDS)
                        .subscribe(new ForumQiangGouBuyClickConsumer(this));//防止抖动，
            }

        }




        RxView.clicks(imageView)//图片的点击监听
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(new ForumQiangGouImageClickConsumer(this));

        RxView.clicks(bottomLayout)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(new ForumQiangGouBottomClickConsumer(this));// 底部按钮点击消费监听

    }

    @Override
    public void loadData() {
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setPluginState(android.webkit.WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(detailUrl);
        NBSWebLoadInstrument.setWebViewClient(webView, new ForumQiangGouWebViewClient(this));
    }


    @Override
    public void onPageResume() {

    }

    @Override
    public void onPagePause() {

    }

    /**
     * The timer is cancelled too, so its callbacks stop once the screen is gone.
     */
    @Override
    public void onPageDestroy() {
        if (webView != null) {//即webview的销毁
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;//销毁计时
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }//返回

    @Click(R.id.back)
    void onBackClick() {
        goBackOrFinish();
    }

    /**
     * The same ordered checks as the plain detail screen, with a not-started check first. The
     * first failing check shows a toast and returns. Only goodsId is sent with the token.
     */
    void submitOrder() {
        if(notStarted){
            showToast(getString(R.string.cet_current_no_qianggou));
            return;
        }
        if (!canSubmit){
            showToast(getString(R.string.cet_sumitting_order_please_wait));
            return;
        }
        if (goodsId <= 0) {
            showToast(getString(R.string.cet_order_no_fa));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            showToast(getString(R.string.cet_no_net_work));
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            showToast(getString(R.string.cet_please_login));
            LoginActivity_.intent(this).start();
            return;
        }
        Call<BaseModleNoinfo> call = ApiClient.getInstance().createOrder(UserManager.getInstance().getToken(true), goodsId);
        // Set before queuing so taps during the request are refused; this class never resets it.
        canSubmit = false;
        call.enqueue(new ForumQiangGouOrderCallback(this,mContext));
        addCall(call);
    }
    @Subscribe
    public void onEvent(FinishEvent event)
    {
        finish();
    }

    /**
     * Back follows the web history away from the detail page. On the detail page, a blank page or
     * with no history, the screen closes, and after the web view is destroyed back does nothing.
     */
    private void goBackOrFinish() {
        if (webView != null) {
            String url = webView.getUrl();
            if (webView.canGoBack() && !url.equals("about:blank") && !url.equals(detailUrl)) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }
}
