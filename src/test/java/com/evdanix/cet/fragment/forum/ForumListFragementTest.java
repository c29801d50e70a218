/*
 * Tests the class tab's forum pages by hosting ForumListFragement_ in a bare AppCompatActivity
 * with a fixed type argument. setUp starts and resets the stub server, runs the app's init, starts
 * Fresco and signs in an account. Each test seeds goods per sku through ForumGoodsEndpoints.
 * Because the lists load in the background, the tests poll with waitFor until the adapter holds
 * the expected rows. goodsOf reads a page's adapter, and tearDown drops the signed-in user and
 * shuts Fresco down.
 */
package com.evdanix.cet.fragment.forum;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.forum.view.ForumView;
import com.evdanix.cet.tools.AppInit;
import com.evdanix.cet.tools.HomeTiles;
import com.evdanix.cet.tools.SignIn;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.ForumGoodsEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The class tab's forum pages (CET-4, CET-6, my classes) in ForumListFragement: each forum page shows
 * its sku's goods from the server, latest first, and a goods about to start takes the user's subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumListFragementTest {

    /** a screen holding the class tab as the main screen holds its tabs */
    public static class HostActivity extends AppCompatActivity {
        /**
         * Built with the activity, so a test reaches the same fragment as screen.tab once setup
         * returns.
         */
        final ForumListFragement_ tab = new ForumListFragement_();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so AppCompat and the inflated fragment views
            // use it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The container gets its own id, distinct from the content id, because the fragment
            // transaction adds the tab by container id.
            root.setId(android.R.id.content + 1);
            setContentView(root);
            Bundle args = new Bundle();
            args.putInt("type", 0);
            tab.setArguments(args);
            // commitNow adds the fragment at once, so the tab and its pages exist when setup()
            // returns.
            getSupportFragmentManager().beginTransaction().add(root.getId(), tab).commitNow();
        }
    }

    /**
     * The id returned by sign-in, used to ask the stub server whether this user subscribed.
     */
    private int userId;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        Application app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        Fresco.initialize(app);
        userId = SignIn.withAccount("13800000071", "secret", "learner");
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
        Fresco.shutDown();
    }

    private static ListAdapter goodsOf(ForumFragement page) {
        // Null until the page's list view exists; otherwise the adapter of the list inside the
        // refreshable view.
        return page.listView == null ? null : page.listView.getRefreshableView().getAdapter();
    }

    @Test
    public void eachForumPageShowsItsSkuGoodsAndTakesASubscription() throws Exception {
        // Skus 4 and 202 feed the CET-4 and CET-6 pages. The goods with 1 in the fourth argument
        // is the one that later shows 预约. The last argument orders the rows: 2000 sorts above
        // 1000.
        ForumGoodsEndpoints.addGoods(4, "四级全程班", 199, 2, 1000L);
        int coming = ForumGoodsEndpoints.addGoods(4, "四级冲刺班", 99, 1, 2000L);
        ForumGoodsEndpoints.addGoods(202, "六级全程班", 299, 2, 1000L);

        HostActivity screen = Robolectric.buildActivity(HostActivity.class).setup().get();
        ForumListFragement tab = screen.tab;
        // Waits until the CET-4 page's adapter is a ForumView with both sku-4 goods, since the
        // list arrives after setup returns.
        waitFor(() -> goodsOf(tab.listFragment) instanceof ForumView && goodsOf(tab.listFragment).getCount() == 2);

        ForumView four = (ForumView) goodsOf(tab.listFragment);
        assertEquals(2, four.getCount());
        // latest updated first
        assertEquals("四级冲刺班", four.getGoods(0).getName());
        assertEquals("四级全程班", four.getGoods(1).getName());

        // the list's own first row, as a person sees it
        TextView subscribe = (TextView) HomeTiles.find(tab.listFragment.listView.getRefreshableView(),
                v -> v.getId() == R.id.cet_forum_goods_subscribe_tv && v.isShown());
        assertEquals("预约", subscribe.getText().toString());
        // Row 1 is built fresh, with a null convert view, and the full-course goods has its
        // subscribe view gone.
        assertEquals(View.GONE, four.getView(1, null, tab.listFragment.listView.getRefreshableView())
                .findViewById(R.id.cet_forum_goods_subscribe_tv).getVisibility());
        AppLauncher.tap(subscribe);
        // The tap subscribes, and the list reloads; the wait ends once the first goods reports
        // subscribe state 1.
        waitFor(() -> goodsOf(tab.listFragment) instanceof ForumView && goodsOf(tab.listFragment).getCount() == 2
                && ((ForumView) goodsOf(tab.listFragment)).getGoods(0).getSubscribeState() == 1);

        // The subscription is recorded on the stub server against this user and the goods id that
        // addGoods returned.
        assertTrue(ForumGoodsEndpoints.isSubscribed(userId, coming));
        ForumView again = (ForumView) goodsOf(tab.listFragment);
        TextView after = again.getView(0, null, tab.listFragment.listView.getRefreshableView())
                .findViewById(R.id.cet_forum_goods_subscribe_tv);
        assertEquals("已预约", after.getText().toString());
        // Once subscribed, the row reads 已预约 and its view is disabled, so it cannot be tapped
        // again.
        assertFalse(after.isEnabled());

        // Checking the CET-6 radio button moves the pager to page 1.
        tab.classRadioGroup.check(R.id.radiobtn_selectkecheng_6);
        assertEquals(1, tab.pager.getCurrentItem());
        // The six page loads separately, so the test waits for its single sku-202 goods.
        waitFor(() -> tab.sixFragment.listView != null
                && tab.sixFragment.listView.getRefreshableView().getAdapter() instanceof ForumView
                && tab.sixFragment.listView.getRefreshableView().getAdapter().getCount() == 1);
        ForumView six = (ForumView) tab.sixFragment.listView.getRefreshableView().getAdapter();
        assertEquals(1, six.getCount());
        assertEquals("六级全程班", six.getGoods(0).getName());
    }

    @Test
    public void aPageWithoutGoodsShowsItsNoDataViewAndATapThereLoadsAgain() throws Exception {
        HostActivity screen = Robolectric.buildActivity(HostActivity.class).setup().get();
        ForumFragement page = screen.tab.listFragment;
        // No goods are seeded here, so the CET-4 page's load ends on its no-data layout.
        waitFor(() -> page.noDataLayout != null && page.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals("暂无课程", page.describeView.getText().toString());

        ForumGoodsEndpoints.addGoods(4, "四级全程班", 199, 2, 1000L);
        // A goods now exists, and tapping the no-data layout loads the page again; the layout then
        // hides.
        AppLauncher.tap(page.noDataLayout);
        waitFor(() -> goodsOf(page) instanceof ForumView && goodsOf(page).getCount() == 1);
        assertEquals(View.GONE, page.noDataLayout.getVisibility());
        assertEquals(1, goodsOf(page).getCount());
    }
}
