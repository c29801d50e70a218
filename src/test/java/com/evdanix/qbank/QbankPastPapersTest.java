/*
 * Checks the past-papers list. A subject, its 历年真题 model, one paper listed under that model and an
 * online parameter are seeded. The bank's home is then reached through QbankStart.bankHome and
 * 历年真题 is tapped. The list screen's title, back button and paper row are checked, then 开始做题 is
 * tapped, and either the introduction or the answer page is accepted.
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
 * Past real papers from the bank's home: its grid's 历年真题 lists the subject's real papers from the server (the version scene qualified by the online config that names no mini program), and the paper's 开始做题 opens the answer page.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankPastPapersTest {

    @After
    public void tearDown() {
        SignIn.forget();
    }

    @Test
    public void pastRealPapersListThePaperAndOpenIt() throws Exception {
        QbankStart.freshServer();
        QbankHomeEndpoints.addSubject(687, 1, "四级");
        // The model number 3 is the same one that addListedPaper(1, 3, ...) fills below, which
        // puts the paper under the 历年真题 entry.
        QbankNtkEndpoints.addModel(687, 1, 3, "历年真题", false, false);
        QbankEndpoints.addPaper("9301", "2024年6月四级真题", 30);
        QbankEndpoints.addTitle("9301", "单选题", 1, "rapid means ___", Arrays.asList("fast", "slow"), Collections.singletonList("A"), 1.0);
        QbankNtkEndpoints.addListedPaper(1, 3, "9301");
        // This is set before bankHome, because bankHome is where the app starts.
        StubState.setParam(0, "guide_wx_small_program_name", "none");
        Activity list = QbankStart.clickText(QbankStart.bankHome("13800000923", "四级"), "历年真题");
        assertTrue(String.valueOf(list), list instanceof com.evdanix.qbank.ui.list.QbankHistoryActivity);
        // A height above zero shows the view was laid out, not merely present in the tree;
        // withText already skips views that are not VISIBLE.
        assertTrue("the title shows", QbankStart.withText(list.getWindow().getDecorView(), "历年真题").getHeight() > 0);
        assertTrue("the back button shows", list.findViewById(com.evdanix.cet.R.id.qbank_fl_history_back).getHeight() > 0);
        assertTrue("not listed: 2024年6月四级真题", QbankStart.withText(list.getWindow().getDecorView(), "2024年6月四级真题") != null);
        Activity page = QbankStart.clickText(list, "开始做题");
        // Either screen is accepted here; QbankReportsTest goes on past the introduction when it
        // appears.
        assertTrue(String.valueOf(page), page instanceof com.evdanix.qbank.ui.answer.QbankAnswerActivity
                || page instanceof com.evdanix.qbank.ui.answer.QbankTypeIntroductionActivity);
    }
}
