/*
 * Drives a topic detail screen through Robolectric, from a launch with no active network to a
 * successful retry once a Wi-Fi connection is reported. setUp starts and clears the stub server,
 * then initializes the application-wide helpers and Fresco before any screen is built. The test
 * adds a topic to the stub and launches the detail screen from a plain host activity. It then taps
 * the retry area and polls the main looper until the page holds the loaded topic. findWebView
 * searches the detail container recursively so the test can check which URL the embedded web view
 * last loaded.
 */
package com.evdanix.community.ui.detail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.blankj.utilcode.util.Utils;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.community.R;
import com.evdanix.community.utils.CommunityNavigator;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import stubserver.ForumEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/** A community topic's detail page, opened as the module's lists open it (CommunityNavigator.openPasteDetail). */
@RunWith(RobolectricTestRunner.class)
public class PasteDetailActivityTest {
    /**
     * The application and its connectivity manager are fetched once per test, so the test can
     * switch the reported network between offline and online through the Robolectric shadow.
     */
    private Application app;
    private ConnectivityManager cm;

    @Before
    public void setUp() {
        StubServer.start();
        // State is reset after the server is up, so topics added by an earlier test do not carry
        // into this one.
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ApplicationHelper.Companion.setMAppContext(app);
        AppContextHolder.getInstance().init(app);
        DuiaAppInfoInit.init(app);
        Fresco.initialize(app);
        cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void openedOfflineThenRetriedOnlineShowsTheTopic() throws Exception {
        long topic = ForumEndpoints.addTopic(0, 0, 0, "四级作文模板", "开头段写背景");
        shadowOf(cm).setActiveNetworkInfo(null);   // no network and no copy of the topic kept
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        CommunityNavigator.getInstance().openPasteDetail(list, topic);
        // The detail intent is taken from the host's shadow instead of being started for real, and
        // AppLauncher builds the screen from it while no network is active.
        PasteDetailActivity page = (PasteDetailActivity) AppLauncher.start(shadowOf(list).getNextStartedActivity());

        // Wi-Fi is reported as connected only after the screen exists, so the topic can only reach
        // the page through the retry.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The title view of the error layout is found first, and its parent is the clickable retry
        // area tapped below.
        View error = page.findViewById(com.evdanix.tool_core.R.id.text_title);
        AppLauncher.tap((View) error.getParent());   // the error screen's retry
        // Polls for up to 200 rounds of 50 ms, about 10 seconds in total, idling the main looper
        // each round so posted results reach the screen; the loop ends as soon as the topic bean
        // is set.
        for (int i = 0; i < 200 && page.getHomePageBean() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the loop ran out, getHomePageBean() is still null, and this line fails with a
        // NullPointerException instead of an assertion message.
        assertEquals(topic, page.getHomePageBean().getId());
        WebView web = findWebView(page.findViewById(R.id.ll_wv_detail));
        assertNotNull("the topic's web page", web);
        // The web view must have loaded exactly the address the page itself reports, not just any
        // page.
        assertEquals(page.getDetailUrl(), shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Depth-first search that returns the first WebView under the group, checking each child
     * before descending into it; returns null when there is none.
     */
    private static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WebView) return (WebView) child;
            WebView inner = child instanceof ViewGroup ? findWebView((ViewGroup) child) : null;
            if (inner != null) return inner;
        }
        return null;
    }
}
