/*
 * Checks that paging survives a round trip into a paper. Eleven predicted papers are seeded under
 * one model, so the list spans two pages. The list is scrolled to its end twice to load the second
 * page. The last paper is then opened with AppLauncher.pauseWhenLeaving set, and closed again.
 * After returning, the same list instance must still hold the eleventh paper. tearDown resets the
 * flag.
 */
package com.evdanix.qbank;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.qbank.R;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.QbankEndpoints;
import stubserver.QbankHomeEndpoints;
import stubserver.QbankNtkEndpoints;

/**
 * Predicted papers over two pages: a paper opened from the second page and left again is still
 * listed, since coming back refreshes its row and not the whole list from the first page.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankPredictedPapersPagesTest {

    @After
    public void tearDown() {
        // The flag is static, so it is reset here to keep it out of other tests.
        AppLauncher.pauseWhenLeaving = false;
        SignIn.forget();
    }

    @Test
    public void aPaperOpenedFromTheSecondPageStaysListedOnReturn() throws Exception {
        QbankStart.freshServer();
        QbankHomeEndpoints.addSubject(687, 1, "四级");
        QbankNtkEndpoints.addModel(687, 1, 5, "考前押题", false, false);
        // Ids run 9411 to 9421 and %02d names the papers 四级押题卷01 to 四级押题卷11, so the eleventh name
        // is the one the second page must bring.
        for (int i = 1; i <= 11; i++) {
            String id = String.valueOf(9410 + i);
            QbankEndpoints.addPaper(id, String.format("四级押题卷%02d", i), 30);
            QbankEndpoints.addTitle(id, "单选题", 1, "rapid means ___", Arrays.asList("fast", "slow"), Collections.singletonList("A"), 1.0);
            QbankNtkEndpoints.addListedPaper(1, 5, id);
        }
        Activity list = QbankStart.clickText(QbankStart.bankHome("13800000926", "四级"), "考前押题");
        RecyclerView rv = list.findViewById(R.id.qbank_rv_history_list);
        // Each scroll to the last item is followed by a settle of up to 3000 ms, giving the list
        // time to fetch and append the next page.
        for (int i = 0; i < 2; i++) {
            rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
            AppLauncher.settle(list, 3000);
        }
        TextView last = QbankStart.withText(rv, "四级押题卷11");
        assertNotNull("the second page is not listed", last);

        // The flag is set just before leaving, so only the trip into the paper pauses the list.
        AppLauncher.pauseWhenLeaving = true;
        // The button is looked up inside the row that holds the eleventh title, so the tap opens
        // that paper rather than the first row's.
        AppLauncher.tap(((View) last.getParent()).findViewById(R.id.qbank_tv_bzt_click));
        Activity page = AppLauncher.settle(list, 3000);
        // Finishing the paper leads back to the list; assertSame requires the very same activity
        // instance, not a new one.
        page.finish();
        assertSame(list, AppLauncher.settle(page, 3000));
        // One more scroll to the end before checking that the eleventh paper is still listed.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppLauncher.settle(list, 3000);
        assertNotNull("the second page is gone", QbankStart.withText(rv, "四级押题卷11"));
    }
}
