/*
 * Tests that the evolution page builds its pager from the stub server's entries for the current
 * app type. Entries for another app type are left out, each kept entry gets one page and one dot,
 * and the first page shows the goods price and the lessons of its sku. Loading is asynchronous, so
 * `await` polls and then asserts each condition before the test reads the views.
 */
package com.evdanix.cet.activity.evolution;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.cet.fragment.jinhua.JinhuaFragement;
import com.evdanix.cet.tools.AppInit;
import com.evdanix.cet.utils.AppTypeUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.EvolutionEndpoints;
import stubserver.StubServer;

/** The evolution page: one pager page and dot per entry of the app type, each page with its goods and its sku's lessons. */
@RunWith(RobolectricTestRunner.class)
public class EvolutionActivityTest {
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        EvolutionEndpoints.reset();
        app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        Fresco.initialize(app); // the app does it once the privacy prompt is agreed
    }

    @After
    public void tearDown() {
        Fresco.shutDown();
    }

    /**
     * Polls with `waitFor`, then asserts the same condition so that a wait that ran out fails here
     * with a clear cause.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        waitFor(done);
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void eachEntryIsAPageWithItsGoodsAndLessons() throws Exception {
        int appType = AppTypeUtils.getAppType(true);
        // The entry with 2 is added before the one with 1, yet the title and the first page's
        // price both belong to the entry with 1, so the page does not follow insertion order.
        EvolutionEndpoints.addEntry(appType, 2, 4, 902, "第二期直播", "六级冲刺");
        EvolutionEndpoints.addEntry(appType, 1, 4, 901, "第一期直播", "四级冲刺");
        // An entry under a different app type (`appType + 100`); the counts of 2 below show it
        // gets no page.
        EvolutionEndpoints.addEntry(appType + 100, 1, 4, 903, "别的考试", "别的商品");
        // Only goods 901, the entry with 1, gets goods data, and its price "199" is expected to
        // show as "¥199".
        EvolutionEndpoints.addGoods(901, "http://img.test.example/goods/901.png", 4.5f, "199");
        // Both lessons are under sku 4, which both kept entries use; one live lesson and one
        // replay give the list count of 2.
        EvolutionEndpoints.addLesson(4, false, "今晚直播", "2026-12-14 19:00");
        EvolutionEndpoints.addLesson(4, true, "上周回放", "2026-12-07 19:00");

        EvolutionActivity page = Robolectric.buildActivity(EvolutionActivity_.class).setup().get();
        // The adapter is set only once the entries arrive, so its presence marks the end of
        // loading.
        await(() -> page.viewPager.getAdapter() != null);
        assertEquals(2, page.viewPager.getAdapter().getCount());
        assertEquals(2, page.dotContainer.getChildCount());
        assertEquals("第一期直播", page.liveTitleView.getText().toString());
        assertEquals(View.GONE, page.emptyImage.getVisibility());

        JinhuaFragement first = (JinhuaFragement) page.fragments.get(0);
        // The fragment's view and its list and price are filled later than the pager, so all three
        // are waited for together.
        await(() -> first.getView() != null
                && ((ListView) first.getView().findViewById(R.id.lv_zhibo)).getAdapter() != null
                && ((TextView) first.getView().findViewById(R.id.tv_shangpinprice)).getText().length() > 0);
        assertEquals("¥199", ((TextView) first.getView().findViewById(R.id.tv_shangpinprice)).getText().toString());
        assertEquals("the sku's live lesson and replay", 2,
                ((ListView) first.getView().findViewById(R.id.lv_zhibo)).getAdapter().getCount());
    }
}
