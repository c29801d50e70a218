/*
 * Shows a goods detail web page with a submit button that places an order. initData2 reads the
 * goods, activity and sku ids from the intent, builds the page url from the goods id and registers
 * for EventBus, and releaseResources tears down the WebView and unregisters. submitOrder checks
 * its guards in order and sends one createOrder request, and canSubmit blocks further requests
 * once it is false. A FinishGoodsDetailEvent closes the page.
 */
package com.evdanix.cet.activity.forum.view;

import android.content.Intent;
import android.os.Bundle;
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
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.event.FinishGoodsDetailEvent;
import com.evdanix.cet.net.ApiClient;
import com.evdanix.cet.http.RankShareHelper;
import app.helper.AppRouter;
import app.util2.NetworkUtils2;
import com.evdanix.cet4.R;
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper;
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

import duia.duiaapp.login.core.helper.LoginHelper;
import retrofit2.Call;

@NBSInstrumented
@EActivity(R.layout.cet_activity_forum_detail)
public class ForumDeatilActivity extends BaseActivity {

    @ViewById
    WebView webView;

    @ViewById
    RelativeLayout rootLayout;

    @ViewById
    TextView titleView;

    @ViewById
    Button submitButton;

    @ViewById
    LinearLayout serviceLayout;

    @ViewById
    TextView goodsTitleView;

    @ViewById
    SimpleDraweeView coverImage;

    private String url;

    int goodsId;

    int activityId;
    int skuId;

    boolean canSubmit = true;

    @Override
    public void initData2(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        // Missing extras default to -1. A goodsId of -1 still builds a url, and submitOrder later
        // rejects it through its goodsId <= 0 check.
        goodsId = intent.getIntExtra("goodsId", -1);
        activityId = intent.getIntExtra("activityId", -1);
        skuId = intent.getIntExtra("skuId", -1);
        url = RankShareHelper.getGoodsDetailUrl(goodsId);
        // This registration is matched by the unregister in releaseResources, so the onEvent
        // handler stays live for the page's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void configImmersionBar() {
        coverImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        NBSWebLoadInstrument.setWebViewClient(webView1, new DetailWebViewClient(this));
        RxView.clicks(submitButton)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(new SubmitClickConsumer(this));

        // The customer-service entry is wired only when CustomerServiceHelper reports it is
        // needed. Otherwise the layout is hidden and gets no click handler.
        if(CustomerServiceHelper.INSTANCE.getIS_NEAD_CUSTOMER_SERVICE()){
            RxView.clicks(serviceLayout)
                    .throttleFirst(800L, TimeUnit.MILLISECONDS)
                    .subscribe(new ServiceClickConsumer(this));
        }else{
            serviceLayout.setVisibility(View.GONE);
        }


        RxView.clicks(coverImage)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(new ImageClickConsumer(this));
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
        // The WebView is detached from its parent before destroy and the field is nulled, so
        // goBackOrFinish does nothing afterwards.
        if (webView != null) {
            webView.removeAllViews();
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Click(R.id.rl_action_back)
    void onBackClick() {
        goBackOrFinish();
    }

    void submitOrder() {
        // Guards run in this order: an order already in flight, a goods id of zero or less, no
        // network, then no login, which also opens the login screen. A request is sent only when
        // all of them pass.
        if (!canSubmit) {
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
            // canSubmit is cleared before enqueue, so a tap during the request hits the first
            // guard and shows the wait message.
            canSubmit = false;
            orderCall.enqueue(new OrderCallback(this, appContext));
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
            // Web history is used only when the current page is neither about:blank nor the
            // starting url. For example, after following a link from url, back returns to url, and
            // a second back finishes the activity.
            if (webView.canGoBack() && !curUrl.equals("about:blank") && !curUrl.equals(url)) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

}
