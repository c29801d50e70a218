/*
 * Tests the older goods screens against the stub server, signed in and using the current sku. The
 * detail screen loads the goods page URL into its web view, and its buy button places an unpaid
 * order and starts the order list, which then shows that order. The flash-sale detail is opened
 * with a remaining count while the server's stock is 0, and its buy is refused. With no orders,
 * the order list shows its empty layout.
 */
package com.evdanix.cet.activity.forum.view;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.http.RankShareHelper;
import com.evdanix.cet.tools.AppInit;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.cet4.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubserver.ForumGoodsEndpoints;
import stubserver.GoodsOrderEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The old goods screens: the detail shows the server's goods page and its buy button places an
 * unpaid order, which the order list then shows; a sold-out flash sale refuses the order.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumGoodsOrderTest {
    private Application app;
    private int userId;
    private int sku;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        Fresco.initialize(app);
        // Signs in and returns the user id, which the order lookups below are keyed by.
        userId = SignIn.withAccount("13800000091", "secret", "Ivy");
        // The sku the app currently uses; goods are added under it so the screens list them.
        sku = SkuManager.getInstance().getSkuId(true);
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
        Fresco.shutDown();
        StubState.reset();
    }

    @Test
    public void theDetailShowsTheServersGoodsAndBuyingLeavesAnUnpaidOrderInTheOrderList() throws Exception {
        int goodsId = ForumGoodsEndpoints.addGoods(sku, "CET-4 Sprint Class", 199.0, 0, 0L);
        ForumDeatilActivity_ detail = Robolectric.buildActivity(ForumDeatilActivity_.class,
                new Intent(app, ForumDeatilActivity_.class).putExtra("goodsId", goodsId)).setup().get();

        String url = shadowOf(detail.webView).getLastLoadedUrl();
        // The web view must load exactly the URL the helper builds for this goods id.
        assertEquals(RankShareHelper.getGoodsDetailUrl(goodsId), url);
        // Fetching that URL from the stub server shows that the page really carries this goods'
        // name, not just that the URL matches.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("CET-4 Sprint Class"));
        }

        AppLauncher.tap(detail.submitButton);
        waitFor(detail::isFinishing);
        assertTrue(detail.isFinishing());
        // The order just placed is the user's first and only order on the server.
        Map<String, Object> order = GoodsOrderEndpoints.ordersOf(userId).get(0);
        assertEquals(GoodsOrderEndpoints.UNPAID, order.get("payStatus"));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyClassOrderActivity_.class.getName(), next.getComponent().getClassName());

        MyClassOrderActivity_ list = Robolectric.buildActivity(MyClassOrderActivity_.class, next).setup().get();
        waitFor(() -> list.adapter != null);
        ListView rows = list.listView.getRefreshableView();
        // Measuring and laying out the list makes it create its row views; without this
        // `getChildAt(0)` would have no row to read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("CET-4 Sprint Class", ((TextView) rows.getChildAt(0).findViewById(R.id.orderNameText)).getText().toString());
        // The state column shows the same text as the server's `UNPAID` value.
        assertEquals(GoodsOrderEndpoints.UNPAID, ((TextView) rows.getChildAt(0).findViewById(R.id.orderStateText)).getText().toString());
    }

    @Test
    public void aSoldOutFlashSaleRefusesTheOrderAndEndsTheSale() throws Exception {
        int goodsId = ForumGoodsEndpoints.addGoods(sku, "Flash Sale Pack", 9.9, 0, 0L);
        // Stock is set to 0 on the server while the intent below still tells the screen 5 are
        // left, so the refusal must come from the server's answer.
        GoodsOrderEndpoints.setStock(goodsId, 0);
        ForumQiangGouDeatilActivity_ detail = Robolectric.buildActivity(ForumQiangGouDeatilActivity_.class,
                new Intent(app, ForumQiangGouDeatilActivity_.class).putExtra("goodsId", goodsId)
                        .putExtra("qiangGouShengYu", 5)).setup().get();

        AppLauncher.tap(detail.buyButton);
        // `noStock` is set once the server refuses, which also switches the button to its
        // sale-ended text.
        waitFor(() -> detail.noStock);
        assertTrue(detail.noStock);
        assertEquals("已抢光", ShadowToast.getTextOfLatestToast());
        assertEquals(detail.getString(R.string.cet_qiantggou_already_end), detail.buyButton.getText().toString());
        assertTrue(GoodsOrderEndpoints.ordersOf(userId).isEmpty());
    }

    @Test
    public void theOrderListShowsTheEmptyViewWithoutOrders() throws Exception {
        // Started with no extras; for a user with no orders the empty layout is expected to appear
        // once loading ends.
        MyClassOrderActivity_ list = Robolectric.buildActivity(MyClassOrderActivity_.class).setup().get();
        waitFor(() -> list.noDataLayout.getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, list.noDataLayout.getVisibility());
    }
}
