/*
 * Follows recite mode from the router call through the recite list and the entry pager to the
 * collect request, all against the stub server with no learner signed in. The test does not extend
 * QbankListLearner; it calls startApp directly and empties StubState itself afterwards. Exam
 * points 414 and 415 are seeded and named in aiPointIds. The router's intent is read back through
 * QbankRouterHelperTest.nextStarted and used to build the list. Tapping a point opens
 * QbankRecitePageActivity, and ReciteDataHolder's list is where the collect state is checked.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evdanix.qbank.api.QbankRouterHelper;
import com.evdanix.qbank.api.QbankRouterHelperTest;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.common.ReciteDataHolder;
import com.evdanix.qbankbase.ui.answer.QbankRecitePageActivity;
import java.util.Arrays;
import java.util.HashMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import stubserver.QbankEndpoints;
import stubserver.StubState;

/**
 * Recite mode of the class chapters (QbankTransferHelper.goReciteActivity -> QbankRouterHelper): the
 * recite list shows the exam points the server holds for the given ids, an exam point opens its
 * entries page by page, and collecting an entry reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankReciteActivityTest {

    @Before
    public void setUp() {
        // Only the server and the app's parts are set up; no account is created.
        QbankListLearner.startApp();
    }

    @After
    public void tearDown() {
        StubState.reset();
    }

    @Test
    public void recitePointsOpenTheirEntriesAndCollectOne() throws Exception {
        QbankEndpoints.addRecitePoint(414, "Tenses");
        QbankEndpoints.addReciteEntry(414, "She ____ to school every day.", Arrays.asList("goes"));
        QbankEndpoints.addReciteEntry(414, "They ____ dinner when I called.", Arrays.asList("were having"));
        QbankEndpoints.addRecitePoint(415, "Articles");
        QbankEndpoints.addReciteEntry(415, "He is ____ honest man.", Arrays.asList("an"));

        HashMap<String, Object> map = new HashMap<>();
        // Both point ids travel as one comma-separated string under aiPointIds.
        map.put("aiPointIds", "414,415");
        QbankRouterHelper.goReciteActivity(map);
        // The router starts the list instead of returning it, so nextStarted fetches that intent
        // for the test to build the activity from.
        Intent started = QbankRouterHelperTest.nextStarted();
        assertEquals(QbankReciteActivity.class.getName(), started.getComponent().getClassName());

        // The controller is kept so that the same list can be paused and resumed at the end.
        ActivityController<QbankReciteActivity> listController =
                Robolectric.buildActivity(QbankReciteActivity.class, started).setup();
        QbankReciteActivity list = listController.get();
        waitFor(() -> list.reciteAdapter.getData().size() == 2);
        assertEquals(2, list.reciteAdapter.getData().size());
        // Nothing has been collected yet, so the counter reads 0.
        assertEquals("0", list.tv_collect_num.getText().toString());

        RecyclerView rows = list.findViewById(R.id.rc_recite_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The first point is at child 1, so the list places one view above the points.
        View firstRow = rows.getChildAt(1);
        assertEquals("Tenses", ((TextView) firstRow.findViewById(R.id.tv_recite_name)).getText().toString());
        // 2 is the number of entries seeded for point 414.
        assertEquals("2", ((TextView) firstRow.findViewById(R.id.tv_entry_count)).getText().toString());
        AppLauncher.tap(firstRow);

        Intent entries = shadowOf(list).getNextStartedActivity();
        assertEquals(QbankRecitePageActivity.class.getName(), entries.getComponent().getClassName());
        QbankRecitePageActivity page = Robolectric.buildActivity(QbankRecitePageActivity.class, entries).setup().get();
        // 1/2 means page one of the two Tenses entries.
        assertEquals("1/2", ((TextView) page.findViewById(R.id.tv_part)).getText().toString());

        AppLauncher.tap(page.findViewById(R.id.iv_collect));
        // whetherCollect of the first entry becomes 1 only after the collect request returns, so
        // the test polls for it.
        waitFor(() -> ReciteDataHolder.getInstance().getReciteList().get(0).getWhetherCollect() == 1);
        assertEquals(1, ReciteDataHolder.getInstance().getReciteList().get(0).getWhetherCollect());
        // The request log is matched on the collect path followed by a space, so a longer path
        // that merely starts with recite/collect does not count.
        assertTrue("the server keeps the collected entry",
                StubState.requests().stream().anyMatch(s -> s.contains("recite/collect ")));

        // back on the list, the count of collected entries comes from the server
        listController.pause().resume();
        // The resume makes the list fetch the count again; the new value arrives asynchronously,
        // so the test waits for 1.
        waitFor(() -> "1".equals(list.tv_collect_num.getText().toString()));
        assertEquals("1", list.tv_collect_num.getText().toString());
    }
}
