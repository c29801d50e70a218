package com.evdanix.qbankbase.ui.answer;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static com.evdanix.qbankbase.ui.answer.AnswerPages.button;
import static com.evdanix.qbankbase.ui.answer.AnswerPages.laidOut;
import static com.evdanix.qbankbase.ui.answer.AnswerPages.tapOption;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.common.QbankDataManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.PaperEndpoints;

/**
 * A special practice of the old question bank, as its list opens a new one: both titles are
 * answered (one right), the paper is handed in, and its report page shows the share of right
 * titles from the server's report.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankAnswerReportActivityTest {
    private static final String PRACTICE = "special-reading-1";
    private static final String MOCK = "mock-words-1";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AnswerPages.start(app, "13800000012", "secret12", "report-user");
        PaperEndpoints.addPaper(PRACTICE, "阅读专项练习", 0);
        PaperEndpoints.addTitle(PRACTICE, "阅读", 1, "What is the text about?", Arrays.asList("sports", "music"),
                Arrays.asList("A"));
        PaperEndpoints.addTitle(PRACTICE, "阅读", 1, "Who wrote it?", Arrays.asList("Tom", "Ann"),
                Arrays.asList("A"));
    }

    @After
    public void tearDown() {
        AnswerPages.signOut();
    }

    @Test
    public void aHandedInPracticeShowsItsReport() throws Exception {
        // a new special practice, as its list row opens it (source 1, keyed by the row's chapter)
        Intent open = new Intent(app, QbankAnswerActivity.class)
                .putExtra("QBANK_PAPER_SOURCE", 1)
                .putExtra("QBANK_PRIMARY_KEY", PRACTICE);
        final QbankAnswerActivity answer = Robolectric.buildActivity(QbankAnswerActivity.class, open).setup().get();
        waitFor(() -> !QbankDataManager.getInstance().getTitles().isEmpty());
        tapOption(answer, 0, 0);
        tapOption(answer, 1, 1);

        AppLauncher.tap(answer.findViewById(R.id.qbank_title_iv_jiaojuan));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        Button handIn = button(prompt.getWindow().getDecorView(), "交卷");
        assertNotNull("all titles done: the prompt offers to hand in", handIn);
        AppLauncher.tap(handIn);

        Intent[] report = new Intent[1];
        waitFor(() -> (report[0] = shadowOf(answer).getNextStartedActivity()) != null);
        assertNotNull("the report opens", report[0]);
        assertEquals(QbankAnswerReportActivity.class.getName(), report[0].getComponent().getClassName());

        QbankAnswerReportActivity page = Robolectric.buildActivity(QbankAnswerReportActivity.class, report[0]).setup().get();
        RecyclerView list = page.findViewById(R.id.report_listview);
        waitFor(() -> list.getAdapter() != null);
        assertNotNull("the report is loaded", list.getAdapter());
        laidOut(list);
        TextView rate = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rightLv);
        assertEquals("one of two titles right", "50", rate.getText().toString());
    }

    @Test
    public void aHandedInMockShowsItsScoreToOneDecimal() throws Exception {
        // a page answered in the test before moves on from its last title half a second later
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        // three titles, one answered right, one wrong, one left: the server's report gives 33.3
        PaperEndpoints.addPaper(MOCK, "模拟考试", 0);
        for (String q : new String[]{"Which word means big?", "Which word means small?", "Which word means fast?"}) {
            PaperEndpoints.addTitle(MOCK, "词汇", 1, q, Arrays.asList("large", "tiny"), Arrays.asList("A"));
        }
        // the exam mode of a mock paper, as its start page opens it (source 13)
        Intent open = new Intent(app, QbankAnswerActivity.class)
                .putExtra("QBANK_PAPER_SOURCE", 13)
                .putExtra("QBANK_PRIMARY_KEY", MOCK)
                .putExtra("QBANK_IS_BROWSE", false);
        final QbankAnswerActivity answer = Robolectric.buildActivity(QbankAnswerActivity.class, open).setup().get();
        // the singleton still holds the titles of a paper opened before: wait for this paper's
        waitFor(() -> QbankDataManager.getInstance().getTitles().size() == 3
                && "Which word means big?".equals(QbankDataManager.getInstance().getTitles().get(0).getTitleDes()));
        tapOption(answer, 0, 0);
        tapOption(answer, 1, 1);

        AppLauncher.tap(answer.findViewById(R.id.qbank_title_iv_jiaojuan));
        shadowOf(Looper.getMainLooper()).idle();
        AppLauncher.tap(button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "交卷"));

        Intent[] report = new Intent[1];
        waitFor(() -> (report[0] = shadowOf(answer).getNextStartedActivity()) != null);
        QbankAnswerReportActivity page = Robolectric.buildActivity(QbankAnswerReportActivity.class, report[0]).setup().get();
        RecyclerView list = page.findViewById(R.id.report_listview);
        waitFor(() -> list.getAdapter() != null);
        laidOut(list);
        TextView score = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rightLv);
        assertEquals("one of three titles right", "33.3", score.getText().toString());
    }
}
