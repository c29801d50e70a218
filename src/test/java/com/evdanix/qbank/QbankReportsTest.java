/*
 * Drives a past real paper from the bank's home through to its exam report. The subject, the 历年真题
 * model, a two-title paper listed under it and the online parameter are seeded, and the home is
 * reached via QbankStart.bankHome. The test opens the list and the paper, answers A on both
 * titles, submits and confirms in the dialog, then checks the report. The private answer helper
 * taps an option inside the title pager and lets the page settle, which turns it to the next
 * title.
 */
package com.evdanix.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.ui.answer.QbankTypeIntroductionActivity;
import com.evdanix.qbank.ui.report.QbankExamReportActivity;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.QbankEndpoints;
import stubserver.QbankHomeEndpoints;
import stubserver.QbankNtkEndpoints;
import stubserver.StubState;

/**
 * The exam report of a past real paper answered from the bank's home (one title wrong, handed in): its
 * name, its score and the best score.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankReportsTest {

    @After
    public void tearDown() {
        SignIn.forget();
    }

    @Test
    public void aPastPaperHandedInShowsItsExamReport() throws Exception {
        QbankStart.freshServer();
        QbankHomeEndpoints.addSubject(687, 1, "四级");
        QbankNtkEndpoints.addModel(687, 1, 3, "历年真题", false, false);
        QbankEndpoints.addPaper("9601", "2024年6月四级真题", 30);
        QbankEndpoints.addTitle("9601", "单选题", 1, "rapid means ___", Arrays.asList("fast", "slow"), Collections.singletonList("A"), 1.0);
        // Each title is worth 1.0 with right answers A and B. Answering A twice gets one of two
        // right, which the report shows as 50.
        QbankEndpoints.addTitle("9601", "单选题", 1, "huge means ___", Arrays.asList("tiny", "big"), Collections.singletonList("B"), 1.0);
        QbankNtkEndpoints.addListedPaper(1, 3, "9601");
        // This is set before bankHome starts the app, as in the past-papers test.
        StubState.setParam(0, "guide_wx_small_program_name", "none");
        Activity home = QbankStart.bankHome("13800000961", "四级");

        Activity list = QbankStart.clickText(home, "历年真题");
        Activity page = QbankStart.clickText(list, "开始做题");
        // The introduction may come first; its start button leads on to the answer page, so either
        // path reaches the same assertion.
        if (page instanceof QbankTypeIntroductionActivity) page = QbankStart.click(page, R.id.qbank_tv_type_start);
        assertTrue(String.valueOf(page), page instanceof QbankAnswerActivity);
        answer(page, "A. fast");
        answer(page, "A. tiny");
        // Submitting opens a confirmation dialog, and the latest dialog's right-hand button hands
        // the paper in.
        QbankStart.click(page, R.id.qbank_title_tv_submit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppLauncher.tap(confirm.findViewById(R.id.qbank_dialog_common_right_tv));
        Activity report = AppLauncher.settle(page, 3000);
        assertTrue(String.valueOf(report), report instanceof QbankExamReportActivity);
        assertNotNull(QbankStart.withText(report.getWindow().getDecorView(), "2024年6月四级真题"));
        assertEquals("50", ((TextView) report.findViewById(R.id.qbank_tv_r_score)).getText().toString());
        // With a single handed-in attempt, the best score equals this attempt's score: both are
        // 50.
        assertEquals("50", ((TextView) report.findViewById(R.id.qbank_tv_e_maxscore)).getText().toString());
        assertEquals("错题解析", ((TextView) report.findViewById(R.id.qbank_tv_e_wrongresolution)).getText().toString());
    }

    /** Picks an option of the title shown (the answer page then turns to the next title). */
    private static void answer(Activity page, String option) throws Exception {
        // Searching only inside the title pager keeps the option text from matching elsewhere on
        // the page, since withText matches by contains.
        View v = QbankStart.withText(page.findViewById(R.id.qbank_answer_vp_title), option);
        assertNotNull("not on the page: " + option, v);
        AppLauncher.tap(v);
        // The settle result is not kept, because the test goes on using the same page for the next
        // title and for the submit.
        AppLauncher.settle(page, 1000);
    }
}
