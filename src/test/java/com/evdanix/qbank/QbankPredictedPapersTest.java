/*
 * Checks the predicted-papers entry. A subject, its 考前押题 model and one paper listed under it are
 * seeded. The bank's home is reached through QbankStart.bankHome, and tapping 考前押题 must open
 * QbankBetActivity showing that paper. Its 开始做题 must then lead to either the introduction or the
 * answer page.
 */
package com.evdanix.qbank;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.evdanix.cet.tools.SignIn;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.QbankEndpoints;
import stubserver.QbankHomeEndpoints;
import stubserver.QbankNtkEndpoints;
import stubserver.StubState;

/**
 * Predicted questions from the bank's home: its grid's 考前押题 lists the subject's predicted papers from the server, and the paper's 开始做题 opens the answer page.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankPredictedPapersTest {

    @After
    public void tearDown() {
        SignIn.forget();
    }

    @Test
    public void predictedQuestionsListThePaperAndOpenIt() throws Exception {
        QbankStart.freshServer();
        QbankHomeEndpoints.addSubject(687, 1, "四级");
        // The model number 5 matches the addListedPaper(1, 5, ...) call below, which puts the
        // paper on this list.
        QbankNtkEndpoints.addModel(687, 1, 5, "考前押题", false, false);
        QbankEndpoints.addPaper("9401", "四级押题卷一", 30);
        QbankEndpoints.addTitle("9401", "单选题", 1, "rapid means ___", Arrays.asList("fast", "slow"), Collections.singletonList("A"), 1.0);
        QbankNtkEndpoints.addListedPaper(1, 5, "9401");
        // Unlike the past-papers test, no guide_wx_small_program_name parameter is set before the
        // list is reached.
        Activity list = QbankStart.clickText(QbankStart.bankHome("13800000925", "四级"), "考前押题");
        assertTrue(String.valueOf(list), list instanceof com.evdanix.qbank.ui.list.QbankBetActivity);
        assertTrue("not listed: 四级押题卷一", QbankStart.withText(list.getWindow().getDecorView(), "四级押题卷一") != null);
        Activity page = QbankStart.clickText(list, "开始做题");
        assertTrue(String.valueOf(page), page instanceof com.evdanix.qbank.ui.answer.QbankAnswerActivity
                || page instanceof com.evdanix.qbank.ui.answer.QbankTypeIntroductionActivity);
    }
}
