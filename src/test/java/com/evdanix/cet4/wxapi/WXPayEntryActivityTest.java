/*
 * Plays the WeChat app's side of a pay result. payAnswer() packs a PayResp into the intent the
 * WeChat SDK would deliver to WXPayEntryActivity, and each test builds that activity from it.
 * setUp initialises PayCreater with CetPaymentCallBack first, because the activity hands the
 * answer to that callback. It also registers the test on the default EventBus so every
 * FinishPayWebEvent lands in finished. A failed pay yields one delayed event with the order's
 * free-login URL; a cancelled pay shows a toast and yields none.
 */
package com.evdanix.cet4.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.AppBusinessHelper;
import com.evdanix.cet.application.CetPaymentCallBack;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import pay.clientZfb.Company;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.webview.FinishPayWebEvent;

/**
 * The WeChat pay result callback: WeChat hands its pay answer to wxapi.WXPayEntryActivity, which passes it to
 * the pay module's callback that CetSuportLibraryInit registers (CetPaymentCallBack) and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    private Application app;
    /**
     * Collects every FinishPayWebEvent posted while the test is registered; unregistering in
     * tearDown keeps later tests from filling it.
     */
    private final List<FinishPayWebEvent> finished = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // as CetSuportLibraryInit registers the pay module
        PayCreater.init(new PayCreater.PayBuilder()
                .setAppID("YOUR_WECHAT_APP_ID")
                .setCompany(Company.duia)
                .setEncryptKey("YOUR_PAY_ENCRYPT_KEY")
                .setCallBack(new CetPaymentCallBack(new AppBusinessHelper(app)))
                .build());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(FinishPayWebEvent event) {
        finished.add(event);
    }

    /** What the WeChat app sends back after a pay request: a PayResp for the app's wxapi.WXPayEntryActivity. */
    private Intent payAnswer(int errCode) {
        // The result code is the only field set, so the two tests differ by it alone.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes the response in the SDK's bundle form, the payload that
        // MMessageActV2.send carries.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // send starts an activity for the target package and class; the start is captured below
        // from the application, where it was recorded.
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        // Adds the token extra that an intent from the WeChat app carries, so the answer looks as
        // if WeChat sent it.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return intent;
    }

    @Test
    public void aFailedPayClosesThePayPageOnTheFailPageOfTheOrder() {
        // Both are set on PayCreater's shared instance before the activity is built, because the
        // pay answer is handled during setup.
        PayCreater.getInstance().setOrderId("ord-771");
        PayCreater.getInstance().setBookPay(false);

        ActivityController<WXPayEntryActivity> controller =
                Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer(BaseResp.ErrCode.ERR_COMM)).setup();

        assertTrue(controller.get().isFinishing());
        // The event is not posted during setup; it comes later, and the 500 ms idle below lets it
        // happen.
        assertTrue(finished.isEmpty());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Exactly one event arrives within those 500 ms.
        assertEquals(1, finished.size());
        // the pay page moves on to the order's pay-failed page through the free-login link
        assertTrue(finished.get(0).getUrl(), finished.get(0).getUrl().contains("/mobile/autoLogin?"));
    }

    @Test
    public void aCancelledPayOnlySaysSo() {
        ActivityController<WXPayEntryActivity> controller =
                Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer(BaseResp.ErrCode.ERR_USER_CANCEL)).setup();

        assertTrue(controller.get().isFinishing());
        // The cancel is reported only as this toast.
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Even after the same 500 ms a cancel posts no event, so the pay page is not moved on.
        assertTrue(finished.isEmpty());
    }
}
