/*
 * Checks the exam-point practice against exam points seeded on the stub server for the current sku
 * and subject. addExamPoint takes a parent id, a year, the point's id and its name, and a parent
 * of 0 marks a top-level point. The first test seeds 2024 with only a child point, so the list is
 * expected to show 2023 with its two top-level points. Tapping one of them opens the second-level
 * page, which shows that point's children as cards. The second test seeds nothing and expects an
 * empty list. tearDown resets the stub state between tests.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.launch.VersionCache;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubState;
import stubserver.QbankListEndpoints;

/**
 * The exam-point practice that the old question bank's home opens for its exam-point module: the
 * latest year that holds top-level exam points is shown, and an exam point opens its own points as
 * cards.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankExamPointActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = QbankListLearner.startApp();
    }

    @After
    public void tearDown() {
        StubState.reset();
    }

    @Test
    public void theLatestYearWithExamPointsIsShownAndAPointOpensItsCards() throws Exception {
        int sku = VersionCache.getVersion().getSkuCode();
        int subject = VersionCache.getVersion().getSubjectCode();
        // 2024 holds only a second-level point, so the list falls back to 2023
        QbankListEndpoints.addExamPoint(sku, subject, 61, 2024, 611, "Tenses");
        // Two top-level points in 2023, ids 61 and 62, give the list its two rows.
        QbankListEndpoints.addExamPoint(sku, subject, 0, 2023, 61, "Grammar");
        QbankListEndpoints.addExamPoint(sku, subject, 0, 2023, 62, "Vocabulary");
        // Children of point 62, so its second-level page has two cards.
        QbankListEndpoints.addExamPoint(sku, subject, 62, 2023, 621, "Nouns");
        QbankListEndpoints.addExamPoint(sku, subject, 62, 2023, 622, "Verbs");

        QbankExamPointActivity page = Robolectric.buildActivity(QbankExamPointActivity.class,
                new Intent(app, QbankExamPointActivity.class).putExtra("QBANK_CITY_FILTER_ENABLE", 0)).setup().get();
        RecyclerView rows = page.findViewById(R.id.rc_examination_sit);
        TextView year = page.findViewById(R.id.tv_choice_year);
        // The year label changes once the fallback year is chosen, so it is what the test waits
        // for.
        waitFor(() -> "2023".equals(year.getText().toString()));
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("2023", year.getText().toString());
        assertEquals(2, rows.getAdapter().getItemCount());
        // Rows follow the order of seeding, so row 1 is point 62, Vocabulary.
        assertEquals("Vocabulary", ((TextView) rows.getChildAt(1).findViewById(R.id.qbank_tv_exam_point_name)).getText().toString());

        AppLauncher.tap(rows.getChildAt(1));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(QbankExamPontLev2Actvity.class.getName(), next.getComponent().getClassName());
        // The tapped point's id, 62, travels to the second-level page as its father id.
        assertEquals(62L, next.getLongExtra(QbankExamPontLev2Actvity.Companion.getEXTRA_FATHER_ID(), 0));

        QbankExamPontLev2Actvity cards = Robolectric.buildActivity(QbankExamPontLev2Actvity.class, next).setup().get();
        ViewPager pager = cards.findViewById(R.id.qbank_vp_secondtesting);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals(2, pager.getAdapter().getCount());
        // The second-level page shows the parent point's name as its bar title.
        assertEquals("Vocabulary", ((TextView) cards.findViewById(R.id.bar_title)).getText().toString());
    }

    @Test
    public void aSubjectWithoutExamPointsOpensWithAnEmptyList() throws Exception {
        // the server holds no exam points, so the subject's year list comes back empty
        QbankExamPointActivity page = Robolectric.buildActivity(QbankExamPointActivity.class,
                new Intent(app, QbankExamPointActivity.class).putExtra("QBANK_CITY_FILTER_ENABLE", 0)).setup().get();
        // The request for the year list shows the page has asked for it, but not that the reply
        // has arrived.
        waitFor(() -> StubState.requests().stream().anyMatch(s -> s.contains("point/years")));
        Thread.sleep(500); // the reply reaches the page
        // Runs the main-looper work posted by the reply, so the adapter is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = page.findViewById(R.id.rc_examination_sit);
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
