package com.evdanix.cet.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.blankj.utilcode.util.Utils;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pay.webview.PayWebActivity;

/** The no-login shop page's JS bridge ("supportJs"): a goods link on the page opens the goods detail in the pay web screen. */
@RunWith(RobolectricTestRunner.class)
public class SupportJSTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        ShareCommonStore.setPrivateGuide489(true);
    }

    @Test
    public void theGoodsDetailCallOfThePageOpensThePayWebScreen() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WebviewNologinActivity.start(home, "http://img.test.example/wap/goods.html", 1, "r_other");
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(WebviewNologinActivity_.class.getName(), started.getComponent().getClassName());
        WebviewNologinActivity page = Robolectric.buildActivity(WebviewNologinActivity_.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://img.test.example/wap/goods.html", shadowOf(page.webView).getLastLoadedUrl());

        SupportJS bridge = (SupportJS) shadowOf(page.webView).getJavascriptInterface("supportJs");
        bridge.jumpToGoodsDetail("5120");
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("urlType"));
        assertTrue(detail.getStringExtra("url").length() > 0);
    }
}
