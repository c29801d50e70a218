/*
 * Checks UrlHostHelper.jumpToInsurance from a bare FragmentActivity. The recorded intent must
 * target the insurance screen with url type 12 and an address carrying the class, order and
 * class-student ids, and a screen built from that intent must fill its content area. A second test
 * passes the screen's webViewClient a link whose query holds braces and expects the link to be
 * loaded into the given WebView. setUp initializes the shared helpers and the pay module and
 * starts no stub server.
 */
package com.evdanix.cyleria.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.fragment.app.FragmentActivity;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.AppBusinessHelper;
import com.evdanix.cet.application.CetPaymentCallBack;
import com.evdanix.cyleria.R;
import com.evdanix.cyleria.hepler.UrlHostHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pay.clientZfb.Company;
import pay.clientZfb.paypost.creater.PayCreater;

/** The class's insurance link (the insurance prompt's confirm) opens the insurance page (url type 12) on the insurance screen. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceVideoActivityTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        ShareCommonStore.setPrivateGuide489(true);
        // the pay module as the app's start sets it up (CetSuportLibraryInit); the page address reads its app type
        PayCreater.init(new PayCreater.PayBuilder()
                .setCompany(Company.duia)
                .setCallBack(new CetPaymentCallBack(new AppBusinessHelper(RuntimeEnvironment.getApplication())))
                .build());
    }

    @Test
    public void theInsuranceLinkOpensTheInsurancePage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The three string ids reappear, in the same order, as the classId, orderId and
        // classStudentId query parameters asserted below.
        UrlHostHelper.jumpToInsurance(host, "321", "99", "555");

        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(InsuranceVideoActivity.class.getName(), started.getComponent().getClassName());
        // The url type travels as a string extra, so it is compared with the text "12" rather than
        // a number.
        assertEquals("12", started.getStringExtra("urlType"));
        // The address is checked with contains and is used as the failure message, so the host
        // part may vary while the path and the order of parameters are fixed.
        assertTrue(started.getStringExtra("url"),
                started.getStringExtra("url").contains("insurance?classId=321&orderId=99&classStudentId=555"));

        InsuranceVideoActivity page = Robolectric.buildActivity(InsuranceVideoActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        // A child in the content container shows the screen added its page view during setup.
        assertTrue(((ViewGroup) page.findViewById(R.id.rl_content)).getChildCount() > 0);
    }

    @Test
    public void aLinkWithBracesThatAreNotJsonIsLoaded() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlHostHelper.jumpToInsurance(host, "321", "99", "555");
        InsuranceVideoActivity page = Robolectric.buildActivity(InsuranceVideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // A new WebView tied to the page is enough, because only the client's handling of the link
        // is under test.
        WebView view = new WebView(page);
        // The braces hold plain words, so the query is not valid JSON, yet the client must still
        // treat the whole string as an address.
        String link = "https://m.example.com/insurance/help?tip={see terms}";
        // True means the client handled the link itself, and the next assertion shows it did so by
        // loading exactly this address into the view.
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(view, link));
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
        assertFalse(page.isFinishing());
    }
}
