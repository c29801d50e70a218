/*
 * Opens the generated NormalImportantNoticeActivity_ with URL and title extras, then checks the
 * web view's last loaded URL, the title text and the hidden share row, and that tapping back
 * finishes the page. setUp does part of what AppInit.init does: the library context and the
 * privacy prompt marked as agreed.
 */
package com.evdanix.cet.notification;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.blankj.utilcode.util.Utils;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The important-notice page shows the notice's web page under its title; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class NormalImportantNoticeActivityTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        ShareCommonStore.setPrivateGuide489(true);
    }

    @Test
    public void theNoticePageLoadsItsUrlUnderItsTitleAndBackCloses() {
        // The extra keys must match the ones the page reads, spelled exactly as here, or the URL
        // and title checks fail.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalImportantNoticeActivity_.class)
                .putExtra("wevViewUrl", "http://img.test.example/notice/12.html")
                .putExtra("title", "考试通知");
        NormalImportantNoticeActivity page = Robolectric.buildActivity(NormalImportantNoticeActivity_.class, intent).setup().get();
        // Runs posted work so the load and the title are in place before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://img.test.example/notice/12.html", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("考试通知", page.titleView.getText().toString());
        // sharing shows only once share info has come
        assertEquals(View.GONE, page.shareLayout.getVisibility());
        // AppLauncher.tap idles the looper first and fails if the view is not shown or has no
        // size, so this also checks that the back control is laid out.
        AppLauncher.tap(page.backLayout);
        assertTrue(page.isFinishing());
    }
}
