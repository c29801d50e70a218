/*
 * Drives the chapter-test and special-practice paper lists under Robolectric against the stub
 * server. Each test seeds papers through QbankListEndpoints for the sku and subject that
 * startWithVersion read from VersionCache, then builds the activity. It waits until the adapter
 * holds the seeded rows, lays the list out so child views exist, then taps a row and checks the
 * intent it started. Seeding comes before building the activity because the page asks the server
 * during setup. Each paper carries a type number and a father id, with "0" for top-level papers
 * and a group's id for its children.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evdanix.qbankbase.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.QbankListEndpoints;
import stubserver.StubState;

/**
 * The paper lists that the old question bank's home opens for its modules (chapter tests, special
 * practice): each shows the papers the server holds for the current sku and subject, and a row opens
 * the next level with that paper as its father.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankPaperListActivityTest extends QbankListLearner {
    @Before
    public void setUp() {
        // Sets app, sku and subject only; no learner is added, so userId keeps the long default of
        // 0.
        startWithVersion();
    }

    /** No learner signs in here: only the server is emptied (in place of QbankListLearner's sign-out). */
    @After
    public void tearDown() {
        // Because this method overrides the base tearDown, JUnit 4 runs only this one after each
        // test, so the seeded papers are cleared before the next test.
        StubState.reset();
    }

    @Test
    public void chapterTestsShowTheServersChaptersAndOpenTheirPapers() throws Exception {
        // Two top-level papers of type 2 and one of type 8; the chapter page is expected to show
        // two rows, so the type 8 paper checks that it lists only its own type.
        QbankListEndpoints.addListPaper(sku, subject, 2, "0", "31", "Unit 1 Reading");
        QbankListEndpoints.addListPaper(sku, subject, 2, "0", "32", "Unit 2 Listening");
        QbankListEndpoints.addListPaper(sku, subject, 8, "0", "41", "Writing");

        // QBANK_CITY_FILTER_ENABLE is passed as 0; setup() takes the page through create, start
        // and resume, which sends the request.
        QbankChapterTestActivity page = Robolectric.buildActivity(QbankChapterTestActivity.class,
                new Intent(app, QbankChapterTestActivity.class).putExtra("QBANK_CITY_FILTER_ENABLE", 0)).setup().get();
        RecyclerView rows = page.findViewById(R.id.qbank_rc_chapter_test);
        // The server's answer arrives asynchronously, so waitFor polls until the adapter reports
        // the two chapter papers.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // A RecyclerView binds no child views until it is measured and laid out, so getChildAt
        // would return null without this 1080x1920 pass.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Child 1 is the second paper, "32", in the order the server returned them.
        View second = rows.getChildAt(1);
        assertEquals("Unit 2 Listening", ((TextView) second.findViewById(R.id.qbank_tv_chapter_name)).getText().toString());

        // Robolectric records the started intent instead of launching the page, and
        // getNextStartedActivity reads it back.
        AppLauncher.tap(second);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(QbankChapterTestLev2Activity.class.getName(), next.getComponent().getClassName());
        // The father id and title are read under the keys published by
        // QbankSpecialPracticeLiv2Activity's companion, although the started page is
        // QbankChapterTestLev2Activity.
        assertEquals("32", next.getStringExtra(QbankSpecialPracticeLiv2Activity.Companion.getExtraFatherIdKey()));
        assertEquals("Unit 2 Listening", next.getStringExtra(QbankSpecialPracticeLiv2Activity.Companion.getExtraTitleKey()));
    }

    @Test
    public void specialPracticeOpensTheFirstGroupWithItsChildPapers() throws Exception {
        // Two top-level groups of type 8 (41 and 42), each with one child paper whose father id is
        // its group's id.
        QbankListEndpoints.addListPaper(sku, subject, 8, "0", "41", "Writing");
        QbankListEndpoints.addListPaper(sku, subject, 8, "0", "42", "Translation");
        QbankListEndpoints.addListPaper(sku, subject, 8, "41", "411", "Letters");
        QbankListEndpoints.addListPaper(sku, subject, 8, "42", "421", "Idioms");

        QbankSpecialPracticeActivity page = Robolectric.buildActivity(QbankSpecialPracticeActivity.class,
                new Intent(app, QbankSpecialPracticeActivity.class)).setup().get();
        ExpandableListView groups = page.findViewById(R.id.expandablelistview);
        // The wait covers both the loaded data and the expansion of group 0, which the page does
        // on its own after loading.
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 2 && groups.isGroupExpanded(0));
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        assertTrue(groups.isGroupExpanded(0));
        assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(0));

        // the first group's child row as the list shows it
        View child = groups.getChildAt(groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)) - groups.getFirstVisiblePosition());
        // With group 0 expanded at the top, its first child sits at flat position 1 after the
        // group row; subtracting getFirstVisiblePosition turns that into an index among the views
        // on screen.
        assertEquals("Letters", ((TextView) child.findViewById(R.id.qbank_tv_special_child_name)).getText().toString());
        // The child opens the next level with its own id 411 as father, not its group's 41.
        AppLauncher.tap(child);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(QbankSpecialPracticeLiv2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("411", next.getStringExtra(QbankSpecialPracticeLiv2Activity.Companion.getExtraFatherIdKey()));
    }
}
