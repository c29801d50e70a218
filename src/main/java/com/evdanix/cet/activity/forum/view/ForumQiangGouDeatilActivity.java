/*
 * Shows a goods detail web page for a timed, stock-limited purchase. initData2 reads the goods,
 * activity and sku ids, server time, start time and remaining stock from the intent, records an
 * analytics event and registers for EventBus. configImmersionBar then picks the buy button state
 * from stock and time: ended when stock is zero or less, a CountDownTimer while the start is
 * ahead, and otherwise an active button showing the stock. submitOrder puts a noStock guard ahead
 * of the same order checks used on the plain detail page. releaseResources tears down the WebView,
 * cancels the timer and unregisters.
 */
package com.evdanix.cet.activity.forum.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.event.FinishGoodsDetailEvent;
import com.evdanix.cet.net.ApiClient;
import com.evdanix.cet.http.RankShareHelper;
import app.helper.AppRouter;
import app.util2.NetworkUtils2;
import app.helper.StringUtils2;
import com.evdanix.cet4.R;
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper;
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

import duia.duiaapp.login.core.helper.LoginHelper;
import retrofit2.Call;

@NBSInstrumented
@EActivity(R.layout.cet_activity_forum_detail)
public class ForumQiangGouDeatilActivity extends BaseActivity {

    @ViewById
    WebView webView;

    @ViewById
    RelativeLayout rootLayout;

    @ViewById
    TextView titleView;

    @ViewById
    Button buyButton;

    @ViewById
    TextView tipView;

    @ViewById
    SimpleDraweeView coverImage;

    @ViewById
    LinearLayout serviceLayout;

    boolean canSubmit = true;

    boolean noStock = false;

    private String url;

    int goodsId;

    int activityId;

    long serverTime;

    long startTime;

    int remainingStock;

    CountDownTimer countDownTimer;

    int skuId;

    @Override
    public void initData2(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        goodsId = intent.getIntExtra("goodsId", -1);
        activityId = intent.getIntExtra("activityId", -1);
        // Missing times default to 0 and missing stock to -1, so a launch with no extras lands in
        // the ended branch of configImmersionBar.
        serverTime = intent.getLongExtra("currentServerSystemTime", 0);
        startTime = intent.getLongExtra("qiangGouStartTime", 0);
        remainingStock = intent.getIntExtra("qiangGouShengYu", -1);
        skuId = intent.getIntExtra("skuId", -1);
        url = RankShareHelper.getGoodsDetailUrl(goodsId);
        String sku = String.valueOf(SkuManager.getInstance().getSkuId(true));
        // The Umeng event id is allqianggou_ followed by the sku id from SkuManager.
        MobclickAgent.onEvent(appContext, StringUtils2.concat("allqianggou_", sku));
        EventBus.getDefault().register(this);
    }

    @Override
    public void configImmersionBar() {
        coverImage.setVisibility(View.VISIBLE);
        // Stock is checked before time, so a zero or negative count shows the ended state even
        // when the start is still in the future.
        if (remainingStock <= 0) { //本来就没开始就没有库存了
            buyButton.setText(getString(R.string.cet_qiantggou_already_end));
            buyButton.setBackgroundColor(getResources().getColor(R.color.unified12));
        } else {
            // CountDownTimer treats the gap as milliseconds: with startTime 1,000,060,000 and
            // serverTime 1,000,000,000 the gap is 60000, a one-minute countdown ticking every 1000
            // ms. A gap of 0 or less takes the active branch.
            long zhuTi = startTime - serverTime;
            Log.e("ForumQiangGouDeatil", "currentServerSystemTime = " + serverTime);
            if (zhuTi > 0) { //还没开始
                // This method binds no click handler to buyButton in the countdown branch.
                countDownTimer = new QiangGouCountDownTimer(this, zhuTi, 1000);
                countDownTimer.start();
            } else { //已经开始了，不需要判断是否有库存了，因为count的时候肯定是大于0的
                buyButton.setText(StringUtils2.concat(getString(R.string.cet_qianggou_shengyu) + remainingStock));
                buyButton.setBackgroundColor(getResources().getColor(R.color.cet_color31));
                // Buy taps are throttled to one per 800 ms before reaching BuyButtonClickConsumer.
                RxView.clicks(buyButton)
                        .throttleFirst(800L, TimeUnit.MILLISECONDS)
                        .subscribe(new BuyButtonClickConsumer(this));
            }
        }

        RxView.clicks(coverImage)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(new QiangGouImageClickConsumer(this));

        if(CustomerServiceHelper.INSTANCE.getIS_NEAD_CUSTOMER_SERVICE()){
            RxView.clicks(serviceLayout)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(new QiangGouServiceClickConsumer(this));
        }else{
            serviceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initContent() {
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
        WebView webView1 = webView;
        NBSWebLoadInstrument.setWebViewClient(webView1, new QiangGouWebViewClient(this));
    }

    @Override
    public void onResumeExtra() {

    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    public void releaseResources() {
        if (webView != null) {
            webView.removeAllViews();
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
        // The timer is cancelled and nulled with the page so that no tick runs after teardown. It
        // is null when no countdown was started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Click(R.id.rl_action_back)
    void onBackClick() {
        goBackOrFinish();
    }

    void submitOrder() {
        // noStock is checked first, ahead of the in-flight guard, and this class only initialises
        // it to false.
        if (noStock) {
            showToast(getString(R.string.cet_current_no_qianggou));
        } else if (!canSubmit) {
            showToast(getString(R.string.cet_sumitting_order_please_wait));
        } else if (goodsId <= 0) {
            showToast(getString(R.string.cet_order_no_fa));
        } else if (!NetworkUtils2.isNetworkConnected()) {
            showToast(getString(R.string.cet_no_net_work));
        } else if (!LoginHelper.getInstance().isLogin()) {
            showToast(getString(R.string.cet_please_login));
            AppRouter.openLoginOther(this);
        } else {
            //点击购买不让再点了
            Call<BaseModleNoinfo> orderCall = ApiClient.getApiService().createOrder(LoginHelper.getInstance().getUserId(), goodsId);
            // As on the plain detail page, canSubmit is cleared before enqueue so that repeat taps
            // during the request get the wait message.
            canSubmit = false;
            orderCall.enqueue(new QiangGouOrderCallback(this, appContext));
            addCall(orderCall);
        }
    }

    @Subscribe
    public void onEvent(FinishGoodsDetailEvent e) {
        finish();
    }

    private void goBackOrFinish() {
        if (webView != null) {
            String curUrl = webView.getUrl();
            // Back steps through web history unless the current page is about:blank or the
            // starting url, in which case the activity finishes. Once webView is null after
            // teardown, it does nothing.
            if (webView.canGoBack() && !curUrl.equals("about:blank") && !curUrl.equals(url)) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

}
