/*
 * Checks the real-paper and inner-paper list pages against the stub server with a learner signed
 * in. setUp signs in so that userId, sku and subject are known. Each test then seeds papers, a
 * user record and head statistics through QbankListEndpoints, and builds
 * QbankRealQuestionsActivity with the paper type in QBANK_PAPERTYPE. It waits for the loaded
 * adapter and reads the rows, the head counters and the intents that taps start. Records and
 * statistics are seeded under userId, the id of the signed-in learner.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.common.PaperTypeConstants;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.QbankListEndpoints;

/**
 * The real exam papers that the old question bank's home opens (its 历年真题 module): the papers of
 * the sku and subject with the user's record of each and the user's statistics in the head; a
 * handed-in paper opens its report, a new one the answer page, and the bottom bar the wrong titles.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankRealQuestionsActivityTest extends QbankListLearner {
    @Before
    public void setUp() {
        // signIn runs startWithVersion before adding the account, so sku, subject and userId are
        // all set before a test seeds data.
        signIn("13800000083");
    }

    @Test
    public void theRealPapersShowWithTheUsersRecordsAndOpenReportOrAnswerPage() throws Exception {
        // The type number comes from PaperTypeConstants, and the same value goes to the seeds and
        // to the page's QBANK_PAPERTYPE extra, so both agree.
        int real = PaperTypeConstants.PaperType.getRealPaperType();
        QbankListEndpoints.addRealPaper(sku, subject, real, "r2019", "2019 June paper", 2019, 1, "Beijing");
        QbankListEndpoints.addRealPaper(sku, subject, real, "r2020", "2020 June paper", 2020, 1, "Beijing");
        // Only r2019 gets a record for this user, with user paper number u19; it becomes the done
        // row showing 查看报告, while r2020, with no record, stays fresh with 开始练习.
        QbankListEndpoints.addPaperRecord(userId, sku, subject, real, "r2019", "2019 June paper", "u19", 100, "425", 0);
        // Seeds the head statistics, 120 and 64, which are read back from tvDoNumber and
        // tvRightNumber.
        QbankListEndpoints.setSubjectStatistics(userId, sku, subject, 120, 64);

        Intent intent = new Intent(app, QbankRealQuestionsActivity.class).putExtra("QBANK_PAPERTYPE", real);
        QbankRealQuestionsActivity page = Robolectric.buildActivity(QbankRealQuestionsActivity.class, intent).setup().get();
        // Row 0 is the head, and the papers follow at rows 1 and 2 in the order they were seeded.
        RecyclerView rows = page.findViewById(R.id.qbank_rc_real_question);
        // the head row and two papers
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3
                && "120".equals(page.tvDoNumber.getText().toString()));
        // The wait also checks tvDoNumber because the row count alone does not show that the
        // statistics were applied; the layout pass then creates the child views read below.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);

        // The bar title follows the requested paper type; the inner test below expects a different
        // title.
        assertEquals("历年真题卷", ((TextView) page.findViewById(R.id.bar_title)).getText().toString());
        assertEquals("64", page.tvRightNumber.getText().toString());
        View done = rows.getChildAt(1);
        View fresh = rows.getChildAt(2);
        assertEquals("2019 June paper", ((TextView) done.findViewById(R.id.qbank_tv_test_paper_name)).getText().toString());
        assertEquals("查看报告", ((TextView) done.findViewById(R.id.qbank_tv_begin_btn)).getText().toString());
        assertEquals("开始练习", ((TextView) fresh.findViewById(R.id.qbank_tv_begin_btn)).getText().toString());

        // The done paper's button starts the report with its user paper number u19 and paper
        // source 4.
        AppLauncher.tap(done.findViewById(R.id.qbank_tv_begin_btn));
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(QbankAnswerReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("u19", report.getStringExtra("QBANK_USERPAPERNUMBER"));
        assertEquals(4, report.getIntExtra("QBANK_PAPER_SOURCE", 0));
        // The fresh paper has no user record, so the answer page is keyed by the paper's own id,
        // r2020.
        AppLauncher.tap(fresh.findViewById(R.id.qbank_tv_begin_btn));
        Intent answer = shadowOf(page).getNextStartedActivity();
        assertEquals(QbankAnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("r2020", answer.getStringExtra("QBANK_PRIMARY_KEY"));

        // The bottom bar's ll_error starts the wrong-title list.
        AppLauncher.tap(page.findViewById(R.id.ll_error));
        assertEquals(QbankErrorListActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void innerPredictedPapersListOnlyTheirOwnTypeUnderTheirTitle() throws Exception {
        // A real paper is seeded next to the inner one; a count of 2 (head plus one paper) shows
        // that the page lists only the requested type.
        int inner = PaperTypeConstants.PaperType.getInnerPaperType();
        QbankListEndpoints.addRealPaper(sku, subject, PaperTypeConstants.PaperType.getRealPaperType(), "r2020", "2020 June paper", 2020, 1, "Beijing");
        QbankListEndpoints.addRealPaper(sku, subject, inner, "y1", "Predicted paper 1", 2021, 1, "Beijing");

        Intent intent = new Intent(app, QbankRealQuestionsActivity.class).putExtra("QBANK_PAPERTYPE", inner);
        QbankRealQuestionsActivity page = Robolectric.buildActivity(QbankRealQuestionsActivity.class, intent).setup().get();
        RecyclerView rows = page.findViewById(R.id.qbank_rc_real_question);
        // No layout pass is needed here because only the adapter count and the title are read.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);

        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("内部押题卷", ((TextView) page.findViewById(R.id.bar_title)).getText().toString());
    }
}
