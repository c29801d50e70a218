/*
 * Checks that handing in a mock contest paper on the answer page opens the exam-game report with
 * the expected header, and that the report's ranking entry opens the rank page. setUp signs a user
 * in through AnswerPages and seeds the stub paper endpoints with the contest, two titles in two
 * groups and the exam-game mark, so it must run before the test builds any page. The test answers
 * both titles through choose, hands the paper in, catches the started report intent and builds the
 * report activity from it. tearDown signs the user out again.
 */
package com.evdanix.qbankbase.ui.answer;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static com.evdanix.qbankbase.ui.answer.AnswerPages.button;
import static com.evdanix.qbankbase.ui.answer.AnswerPages.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
 * The report of a mock contest (模考大赛): handing in a contest paper on the answer page opens the
 * exam-game report, which shows the rank among those who took it, the exam points and the weakest
 * one, and leads to the ranking page.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankAnswerReportExamGameActivityTest {
    /**
     * Key of the contest paper on the stub server; the test also passes it as the answer page's
     * QBANK_PRIMARY_KEY, so both must stay equal.
     */
    private static final String CONTEST = "mock-contest-1";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AnswerPages.start(app, "13800000013", "secret13", "contest-user");
        // The paper name seeded here is what the report's title bar is expected to show later.
        PaperEndpoints.addPaper(CONTEST, "四级模考大赛", 0);
        // Each title lists "A" as its answer and sits in its own group, which is why the report
        // header later counts 2 points and 2 titles.
        PaperEndpoints.addTitle(CONTEST, "听力", 1, "What does the man mean?", Arrays.asList("yes", "no"),
                Arrays.asList("A"));
        PaperEndpoints.addTitle(CONTEST, "阅读", 1, "Who wrote it?", Arrays.asList("Tom", "Ann"),
                Arrays.asList("A"));
        // Without this mark the paper is seeded as an ordinary paper; the test expects the hand-in
        // to lead to the exam-game report.
        PaperEndpoints.markExamGame(CONTEST, 710);
    }

    @After
    public void tearDown() {
        AnswerPages.signOut();
    }

    /** answers the n-th title (group header pages skipped) with an option, on its page */
    private static void choose(QbankAnswerActivity answer, int n, int option) {
        // The loop counts only titles whose id is not -9 and stops at the n-th. For example, with
        // ids [-9, t1, -9, t2] and n = 1, seen reaches 1 at i = 3, so page 3 is used. If there are
        // fewer such titles, index stays -1.
        int index = -1;
        for (int i = 0, seen = -1; i < QbankDataManager.getInstance().getTitles().size() && index < 0; i++) {
            if (QbankDataManager.getInstance().getTitles().get(i).getTitleId() != -9 && ++seen == n) index = i;
        }
        ((ViewPager) answer.findViewById(R.id.qbank_answer_vp_title)).setCurrentItem(index);
        // Runs the main looper's pending tasks so the page switch is done before the option on
        // that page is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        AnswerPages.tapOption(answer, index, option);
    }

    @Test
    public void aHandedInMockContestOpensTheExamGameReportWithRankAndWeakestPoint() throws Exception {
        // a mock contest paper, as the mock exam opens it (source 9)
        Intent open = new Intent(app, QbankAnswerActivity.class)
                .putExtra("QBANK_PAPER_SOURCE", 9)
                .putExtra("QBANK_PRIMARY_KEY", CONTEST);
        // setup() takes the activity through create, start and resume, so the page begins loading
        // its paper here.
        final QbankAnswerActivity answer = Robolectric.buildActivity(QbankAnswerActivity.class, open).setup().get();
        // Titles arrive asynchronously from the stub server; choosing before they load would find
        // no pages.
        waitFor(() -> !QbankDataManager.getInstance().getTitles().isEmpty());
        // The first title gets option 0 and the second option 1. Both list "A" as the answer, so
        // the second answer differs from it, which matches the 阅读 0% weakest point asserted below.
        choose(answer, 0, 0);
        choose(answer, 1, 1);

        AppLauncher.tap(answer.findViewById(R.id.qbank_title_iv_jiaojuan));
        shadowOf(Looper.getMainLooper()).idle();
        // The hand-in prompt is a dialog, so its button is looked up by text in the newest
        // dialog's decor view.
        Button handIn = button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "交卷");
        assertNotNull("all titles done: the prompt offers to hand in", handIn);
        AppLauncher.tap(handIn);

        // A one-element array lets the lambda below store the intent it found.
        Intent[] report = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the loop keeps the first
        // non-null one instead of asking twice.
        waitFor(() -> (report[0] = shadowOf(answer).getNextStartedActivity()) != null);
        assertNotNull("the report opens", report[0]);
        assertEquals(QbankAnswerReportExamGameActivity.class.getName(), report[0].getComponent().getClassName());

        // The report is built from the captured intent, so it gets the same extras, including
        // QBANK_USERPAPERNUMBER used below.
        QbankAnswerReportExamGameActivity page = Robolectric.buildActivity(QbankAnswerReportExamGameActivity.class, report[0]).setup().get();
        RecyclerView list = page.findViewById(R.id.report_listview);
        // the page loads the report on create and again on resume; each load adds a share view and a new adapter
        ViewGroup shares = page.findViewById(R.id.share_view_content);
        // Waiting for both share views makes sure the second load has finished before the adapter
        // and header are read.
        waitFor(() -> shares.getChildCount() == 2);
        assertNotNull("the report is loaded", list.getAdapter());
        // The list must be laid out before findViewHolderForAdapterPosition can return the header
        // holder.
        laidOut(list);
        View head = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("四级模考大赛", ((TextView) page.findViewById(R.id.report_title)).getText().toString());
        assertEquals("2", ((TextView) head.findViewById(R.id.qbank_report_exam_game_point_num)).getText().toString());
        assertEquals("2", ((TextView) head.findViewById(R.id.qbank_report_exam_game_title_num)).getText().toString());
        assertEquals("易错考点  阅读 0%", ((TextView) head.findViewById(R.id.qbank_report_exam_game_tv_fallibility)).getText().toString());
        // Only the one signed-in user took this contest, so the rank is 1 out of 1.
        assertEquals("排名1 共1", ((TextView) head.findViewById(R.id.qbank_report_exam_game_my_ranking)).getText().toString());

        AppLauncher.tap(head.findViewById(R.id.qbank_report_exam_game_ranking));
        // The tap starts the rank page at once, so no waiting is needed before reading the next
        // started intent.
        Intent rank = shadowOf(page).getNextStartedActivity();
        assertEquals(QbankMockRankActivity.class.getName(), rank.getComponent().getClassName());
        // The rank URL must carry the user paper id that the answer page handed to the report.
        assertTrue(rank.getStringExtra("key_web_url").contains("/mock/rank?userPaperId=" + report[0].getStringExtra("QBANK_USERPAPERNUMBER")));
    }
}
