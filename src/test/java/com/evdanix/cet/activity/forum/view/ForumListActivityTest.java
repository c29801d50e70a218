/*
 * Tests the forum list screen with the pay module set up as at app start, since opening a goods
 * goes through it. It starts the list and waits for the adapter to hold only the goods of sku 4.
 * It taps the first row and expects the pay module's web activity. It then adds a goods and checks
 * that pausing and resuming the screen loads the list again with the new goods.
 */
package com.evdanix.cet.activity.forum.view;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.cet.application.AppBusinessHelper;
import com.evdanix.cet.application.CetPaymentCallBack;
import com.evdanix.cet.tools.AppInit;
import com.facebook.drawee.backends.pipeline.Fresco;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import pay.clientZfb.Company;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.webview.PayWebActivity;
import stubserver.ForumGoodsEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/** The forum list screen: the current sku's goods from the server, a goods opens its detail page, and coming back loads the list again. */
@RunWith(RobolectricTestRunner.class)
public class ForumListActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Passes 4, the same sku as the goods the list is expected to show; goods under 202 are
        // added only to be left out.
        AppInit.init(app, 4);
        Fresco.initialize(app);
        // the pay module as the app's start sets it up (CetSuportLibraryInit); a goods opens its detail page through it
        PayCreater.init(new PayCreater.PayBuilder()
                .setCompany(Company.duia)
                .setCallBack(new CetPaymentCallBack(new AppBusinessHelper(app)))
                .build());
    }

    @After
    public void tearDown() {
        Fresco.shutDown();
    }

    @Test
    public void showsTheSkuGoodsOpensOneAndLoadsTheListAgainOnReturn() throws Exception {
        // The last two arguments differ between the goods; here 1000L and 2000L, later 3000L.
        ForumGoodsEndpoints.addGoods(4, "四级全程班", 199, 2, 1000L);
        ForumGoodsEndpoints.addGoods(202, "六级全程班", 299, 2, 2000L);

        ActivityController<ForumListActivity_> controller = Robolectric.buildActivity(ForumListActivity_.class).setup();
        ForumListActivity page = controller.get();
        assertEquals("课程列表", ((TextView) page.findViewById(R.id.titleView)).getText().toString());
        ListView list = page.getListView().getRefreshableView();
        // The list's adapter is replaced once goods arrive, so the wait checks both its type and a
        // count of exactly 1.
        waitFor(() -> list.getAdapter() instanceof ForumView && list.getAdapter().getCount() == 1);
        ForumView goods = (ForumView) list.getAdapter();
        assertEquals(1, goods.getCount());
        assertEquals("四级全程班", goods.getGoods(0).getName());

        // A click with no view at position 0 is enough to run the item listener.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertNotNull(detail);
        // The detail is opened as the pay module's `PayWebActivity`, not as a screen of this
        // package.
        assertEquals(PayWebActivity.class.getName(), detail.getComponent().getClassName());

        // A second sku-4 goods with 3000L; after reloading it is expected at position 0, ahead of
        // the one with 1000L.
        ForumGoodsEndpoints.addGoods(4, "四级冲刺班", 99, 1, 3000L);
        // Pausing and resuming is what makes the list load again; nothing else asks for it.
        controller.pause().resume();
        waitFor(() -> list.getAdapter() instanceof ForumView && list.getAdapter().getCount() == 2);
        ForumView again = (ForumView) list.getAdapter();
        assertEquals(2, again.getCount());
        assertEquals("四级冲刺班", again.getGoods(0).getName());
    }
}
