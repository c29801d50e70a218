/*
 * Drives WebviewNologinActivity as another screen starts it, then plays the web view's part by
 * hand. It fetches the JavaScript interface registered as supportJs and calls the WebViewClient's
 * shouldOverrideUrlLoading and onPageFinished directly. setUp prepares the app-wide helpers and
 * initialises PayCreater with CetPaymentCallBack before any page opens, because the goods-detail
 * call leads into the pay module's PayWebActivity. Each test builds the page from the intent that
 * start() sent. It then idles the main looper so the page's load and its loading dialog have
 * happened before the checks.
 */
package com.evdanix.cet.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.blankj.utilcode.util.Utils;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.evdanix.cet.application.AppBusinessHelper;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.cet.application.CetPaymentCallBack;
import pay.clientZfb.Company;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.webview.PayWebActivity;

/** The no-login shop page's JS bridge ("supportJs"): a goods link on the page opens the goods detail in the pay web screen. */
@RunWith(RobolectricTestRunner.class)
public class SupportJSTest {

    @Before
    public void setUp() {
        // Every shared helper gets the Robolectric application as its context before the page or
        // the pay code asks for one.
        Utils.init(RuntimeEnvironment.getApplication());
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        DuiaAppInfoInit.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        ShareCommonStore.setPrivateGuide489(true);
        // the pay module as the app's start sets it up (CetSuportLibraryInit)
        PayCreater.init(new PayCreater.PayBuilder()
                .setCompany(Company.duia)
                .setCallBack(new CetPaymentCallBack(new AppBusinessHelper(RuntimeEnvironment.getApplication())))
                .build());
    }

    @Test
    public void theGoodsDetailCallOfThePageOpensThePayWebScreen() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // start() only sends an intent from home; the page itself is built two lines below from
        // that captured intent.
        WebviewNologinActivity.start(home, "http://img.test.example/wap/goods.html", 1, "r_other");
        Intent started = shadowOf(home).getNextStartedActivity();
        // The intent names the underscore subclass, so the test builds that class rather than
        // WebviewNologinActivity.
        assertEquals(WebviewNologinActivity_.class.getName(), started.getComponent().getClassName());
        WebviewNologinActivity page = Robolectric.buildActivity(WebviewNologinActivity_.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The URL handed to start() is the one the web view loaded.
        assertEquals("http://img.test.example/wap/goods.html", shadowOf(page.webView).getLastLoadedUrl());

        // Calling the bridge object directly takes the place of the page's JavaScript calling
        // supportJs.
        SupportJS bridge = (SupportJS) shadowOf(page.webView).getJavascriptInterface("supportJs");
        bridge.jumpToGoodsDetail("5120");
        Intent detail = shadowOf(page).getNextStartedActivity();
        // The detail screen is opened with urlType "2" and a non-empty url; the test does not fix
        // the exact address.
        assertEquals(PayWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("urlType"));
        assertTrue(detail.getStringExtra("url").length() > 0);
    }

    @Test
    public void aCommandLinkWithASpaceInItsTextIsCarriedOut() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WebviewNologinActivity.start(home, "http://img.test.example/wap/goods.html", 1, "r_other");
        WebviewNologinActivity page = Robolectric.buildActivity(WebviewNologinActivity_.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the page's "collected" command, {"status":"0","title":"Unit 1 words"}, as the web view hands it on
        String command = "http://command/%7B%22status%22:%220%22,%22title%22:%22Unit%201%20words%22%7D";
        // The title's spaces arrive percent-encoded as %20. The test expects the command still to
        // be carried out, which it checks through the toast and the page finishing.
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, command);
        assertEquals("操作成功！", getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theLoadingDialogClosesOnceThePageHasLoaded() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WebviewNologinActivity.start(home, "http://img.test.example/wap/goods.html", 1, "r_other");
        WebviewNologinActivity page = Robolectric.buildActivity(WebviewNologinActivity_.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After setup and idling, the most recent dialog is the page's loading dialog, and it is
        // showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the web view tells the page that it has loaded
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, "http://img.test.example/wap/goods.html");
        // The same dialog is closed once onPageFinished has run.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
