/*
 * Tests the home notice bell against poster notices stored in the stub server. The first test taps
 * the bell, checks that the started intent names PosterNoticeListActivity, launches it, and checks
 * the row count and the first title. The second stores 25 notices, expects a first page of 20, and
 * expects the other 5 after a load-more. Both poll the recycler's adapter, sleeping and idling the
 * main looper, because the list fills only after the server answers.
 */
package com.evdanix.posters.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.HomeTiles;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;
import stubserver.StubState;

/** Home notice bell: it opens the important-notice list, which shows the notices the server publishes. */
@RunWith(RobolectricTestRunner.class)
public class PosterNoticeListActivityTest {

    @Test
    public void theBellOpensTheListOfPublishedNotices() throws Exception {
        StubServer.start();
        StubState.reset();
        StubState.addPoster(StubState.NOTICE, 0, 0, null, 1, 0, Map.of("title", "exam room changed", "imgUrl", "", "type", 1));
        StubState.addPoster(StubState.NOTICE, 0, 0, null, 2, 0, Map.of("title", "winter camp", "imgUrl", "", "type", 1));
        Activity a = HomeTiles.mainScreen();
        assertTrue(a instanceof MainActivity_);

        AppLauncher.tap(a.findViewById(R.id.main_page_notice_sdv));
        // The bell only starts an activity: the intent is checked, then launched by hand with
        // AppLauncher.start.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PosterNoticeListActivity.class.getName(), next.getComponent().getClassName());
        Activity list = AppLauncher.start(next);
        RecyclerView rv = list.findViewById(com.evdanix.posters.R.id.poster_rv_notice_list);
        // Up to 40 polls of 100 ms (about four seconds); the adapter can still be null before the
        // first answer.
        for (int i = 0; i < 40 && (rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, rv.getAdapter().getItemCount());
        // Measuring and laying out at 1080 by 1920 makes the recycler create its child views, so
        // getChildAt(0) is the first row.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        TextView title = rv.getChildAt(0).findViewById(com.evdanix.posters.R.id.poster_tv_notice_title);
        assertEquals("exam room changed", title.getText().toString());
    }

    @Test
    public void pullingUpAddsTheNextPageBelowTheFirst() throws Exception {
        StubServer.start();
        StubState.reset();
        for (int i = 1; i <= 25; i++) {
            StubState.addPoster(StubState.NOTICE, 0, 0, null, i, 0, Map.of("title", "notice " + i, "imgUrl", "", "type", 1));
        }
        Activity a = HomeTiles.mainScreen();
        AppLauncher.tap(a.findViewById(R.id.main_page_notice_sdv));
        Activity list = AppLauncher.start(shadowOf(a).getNextStartedActivity());
        RecyclerView rv = list.findViewById(com.evdanix.posters.R.id.poster_rv_notice_list);
        for (int i = 0; i < 40 && rv.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the first page of 20 is loaded, leaving 5 of the 25 for the next page.
        assertEquals(20, rv.getAdapter().getItemCount());

        SmartRefreshLayout refresh = list.findViewById(com.evdanix.posters.R.id.poster_notices_refresh);
        // autoLoadMore sets off the same load-more as a pull-up, asking for the next page.
        refresh.autoLoadMore();
        // Waits up to 200 polls (about 20 seconds) while the count is still 20.
        for (int i = 0; i < 200 && rv.getAdapter().getItemCount() == 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 20 + 5 rows shows the second page is appended to the first rather than replacing it.
        assertEquals(25, rv.getAdapter().getItemCount());
    }
}
