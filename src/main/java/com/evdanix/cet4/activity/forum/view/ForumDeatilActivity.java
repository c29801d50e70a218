/*
 * Shows a goods detail web page and places an order from it. initEventBus reads the goods,
 * activity and sku ids from the launching intent and builds the page address. loadData configures
 * the web view, loads that address and sends clicks on the back button, bottom layout and image to
 * throttled consumers. submitOrder runs its checks in order, then sends a create-order request and
 * holds canSubmit false so repeat taps are refused. A FinishEvent on the EventBus closes the
 * screen, and back navigation walks the web history before closing.
 */
package com.evdanix.cet4.activity.forum.view;

import android.content.Intent;
import android.os.Bundle;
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
import com.evdanix.cet4.data.usermanager.UserManager;
import com.evdanix.cet4.entity.BaseModleNoinfo;
import com.evdanix.cet4.event.FinishEvent;
import com.evdanix.cet4.util.NetworkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 商品详情页
 *
 */
@NBSInstrumented
@EActivity(R.layout.cet_activity_forum_detail)
public class ForumDeatilActivity extends BaseActivity  {

    @ViewById
    WebView webView;
    @ViewById
    RelativeLayout titleBar;
    @ViewById
    TextView titleView;
    // 返回按钮
    @ViewById
    Button backButton;
    //网络图片
    @ViewById
    SimpleDraweeView imageView;
    // 购买按钮布局
    @ViewById
    LinearLayout bottomLayout;

    @ViewById
    TextView orderTextView;
    /**
     * Also the reference point for back navigation: once the web view shows this address again,
     * back closes the screen.
     */
    private String detailUrl;
    // 商品id
    int goodsId;
    // 活动id
    int activityId;
    int skuId;

    boolean canSubmit =true;

    @Override
    public void initEventBus(Bundle savedInstanceState) {
        Intent intent = getIntent();// 获取intent传递的参数
        // 获取商品的id,活动的id,skuId
        goodsId = intent.getIntExtra("goodsId", -1);
        activityId = intent.getIntExtra("activityId", -1);
        skuId = intent.getIntExtra("skuId",-1);
        detailUrl = ForumUrlBuilder.buildDetailUrl(goodsId);// 获取详情页的地址
        EventBus.getDefault().register(this);//注册eventbus事件
    }

    @Override
    public void initView() {
        imageView.setVisibility(View.VISIBLE);// 显示图片
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void loadData() {
        webView.getSettings().setBuiltInZoomControls(false);// webview设置
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(android.webkit.WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(detailUrl);
        NBSWebLoadInstrument.setWebViewClient(webView, new ForumDetailWebViewClient(this));// 重写webviewclient监听
        // 按钮、底部布局和图片的点击监听
        RxView.clicks(backButton)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(new ForumBackClickConsumer(this));
        RxView.clicks(bottomLayout)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)// 防抖处理
                .subscribe(new ForumBottomClickConsumer(this));// 底部按钮点击消费监听
        RxView.clicks(imageView)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(new ForumImageClickConsumer(this));
    }

    @Override
    public void onPageResume() {

    }

    @Override
    public void onPagePause() {

    }

    /**
     * The web view is detached from its parent, pointed at a blank page and destroyed. The field
     * is then nulled, so goBackOrFinish does nothing afterwards.
     */
    @Override
    public void onPageDestroy() {
        if (webView != null) {// 页面销毁时候调用
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
        EventBus.getDefault().unregister(this);//反注册eventbus事件
    }

    @Override
    public void onBackPressed() {// 点击返回按钮
        goBackOrFinish();
    }

    @Click(R.id.back)// 点击返回按钮
    void onBackClick() {
        goBackOrFinish();
    }

    /**
     * The checks run in this order and stop at the first failure: order already in flight, invalid
     * goods id, no network, not logged in (which also opens the login screen). Only goodsId is
     * sent with the token.
     */
    void submitOrder() {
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
        // Cleared before the request is queued, so a second tap during the request fails the first
        // check. Nothing in this class sets it back to true.
        canSubmit = false;
        call.enqueue(new ForumOrderCallback(this,mContext));
        addCall(call);
    }  // 订购

    @Subscribe
    public void onEvent(FinishEvent event)//eventbus
    {
        finish();
    }

    /**
     * After following a link from the detail page, back returns to it. On the detail page itself,
     * on a blank page, or with no history, the screen closes.
     */
    private void goBackOrFinish() {// 点击返回
        if (webView != null) {
            String url = webView.getUrl();
            // 网页可以后退且不在详情首页时后退，否则关闭页面
            if (webView.canGoBack() && !url.equals("about:blank") && !url.equals(detailUrl)) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }
}
