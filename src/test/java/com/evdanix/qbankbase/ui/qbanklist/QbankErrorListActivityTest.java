/*
 * Checks the wrong-title list against titles seeded on the stub server for the signed-in user. It
 * extends QbankListLearner, which provides app, userId, sku, subject and signIn; setUp signs a
 * learner in before each test. open builds the list screen and returns its RecyclerView, and the
 * tests cast the view's context back to the screen. One test checks that repeat entries are merged
 * with a count and that a tap opens the answer page; the other opens the list for a single paper
 * type.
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
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.common.PaperTypeConstants;
import com.evdanix.qbankbase.common.QbankDataManager;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.QbankListEndpoints;
import stubserver.StubState;

/**
 * The wrong-title list that the old question bank's home and its real-paper and planet screens open
 * (their 错题 entries): it shows the titles the user answered wrong in the current sku and subject,
 * with how often, as the server keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankErrorListActivityTest extends QbankListLearner {
    @Before
    public void setUp() {
        signIn("13800000081");
    }

    /**
     * The page is not kept; callers get it back from the list's context.
     */
    private RecyclerView open(Intent intent) throws InterruptedException {
        QbankErrorListActivity page = Robolectric.buildActivity(QbankErrorListActivity.class, intent).setup().get();
        RecyclerView rows = page.findViewById(R.id.qbank_rc_error_list);
        return rows;
    }

    @Test
    public void theListShowsTheUsersWrongTitlesAndATapOpensThemOnTheAnswerPage() throws Exception {
        QbankListEndpoints.addWrongTitle(userId, sku, subject, PaperTypeConstants.paperType.chapter(), 601, "Pick the right article.");
        QbankListEndpoints.addWrongTitle(userId, sku, subject, PaperTypeConstants.paperType.special(), 602, "Fill in the verb.");
        // The same title 602 is added twice, so it shows as one row with an error count of 2.
        QbankListEndpoints.addWrongTitle(userId, sku, subject, PaperTypeConstants.paperType.special(), 602, "Fill in the verb.");
        // A title of another user, so two rows are expected, not three.
        QbankListEndpoints.addWrongTitle(userId + 1, sku, subject, PaperTypeConstants.paperType.chapter(), 603, "Another user's title.");

        RecyclerView rows = open(new Intent(app, QbankErrorListActivity.class));
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);

        assertEquals(2, rows.getAdapter().getItemCount());
        QbankErrorListActivity page = (QbankErrorListActivity) rows.getContext();
        assertEquals("错题集", ((TextView) page.findViewById(R.id.bar_title)).getText().toString());
        View second = rows.getChildAt(1);
        assertEquals("Fill in the verb.", ((TextView) second.findViewById(R.id.qbank_tv_collect_content)).getText().toString());
        assertEquals("2", ((TextView) second.findViewById(R.id.qbank_tv_error_count)).getText().toString());
        // Loading the list also fills the shared title store with the same two titles, which the
        // answer page opens from.
        assertEquals(2, QbankDataManager.getInstance().getTitles().size());

        AppLauncher.tap(second);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(QbankAnswerActivity.class.getName(), next.getComponent().getClassName());
        // The answer page is opened with source 6 and jumps to the tapped title's id, 602.
        assertEquals(6, next.getIntExtra("QBANK_PAPER_SOURCE", 0));
        assertEquals(602, next.getIntExtra("QBANK_JUMP_TITLE_ID", 0));
    }

    @Test
    public void openedForOneTypeItShowsOnlyThatTypeUnderItsOwnTitleWithoutTheFilter() throws Exception {
        QbankListEndpoints.addWrongTitle(userId, sku, subject, PaperTypeConstants.paperType.chapter(), 611, "A chapter title.");
        QbankListEndpoints.addWrongTitle(userId, sku, subject, PaperTypeConstants.paperType.special(), 612, "A special title.");

        Intent intent = new Intent(app, QbankErrorListActivity.class)
                .putExtra("QBANK_ERROR_LIST_CURRENT_TYPE", String.valueOf(PaperTypeConstants.paperType.chapter()));
        RecyclerView rows = open(intent);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        QbankErrorListActivity page = (QbankErrorListActivity) rows.getContext();

        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("章节错题", ((TextView) page.findViewById(R.id.bar_title)).getText().toString());
        // Opened for one type, the page hides its right-hand filter entry.
        assertEquals(View.GONE, page.findViewById(R.id.rl_right).getVisibility());
        assertTrue(StubState.requests().stream().anyMatch(s -> s.contains("wrong/list")));
    }
}
