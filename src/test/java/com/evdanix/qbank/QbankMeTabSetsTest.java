/*
 * Seeds a two-title paper, signs a learner in, and stores in the server a hand-in of that paper
 * answering A to both titles: the first is right, the second wrong. It also marks the first title
 * as collected. It then switches the main screen to the user-centre tab and opens its three rows
 * in turn: records, wrong questions and favourites. Each screen is finished, and the main screen
 * settled, before the next row is tapped, so every click lands on the main screen again.
 */
package com.evdanix.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.modelexam.LimittimeExamActivity_;
import com.evdanix.cet.activity.zhuanxiang.SpecialActivity_;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.ui.answer.QbankTypeIntroductionActivity;
import com.evdanix.qbank.ui.report.QbankPractiseReportActivity;
import com.evdanix.qbank.ui.wrongset.QbankCollectSetActivity;
import com.evdanix.qbank.ui.wrongset.QbankQuestionRecordActivity;
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity;
import com.evdanix.cet.tools.SignIn;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.QbankEndpoints;
import stubserver.QbankNtkEndpoints;
import stubserver.StubState;

/**
 * Records, wrong questions and favourites from the Me tab's rows as a signed-in learner, on a paper
 * the learner handed in (one title wrong) and a title collected (done once), kept by the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankMeTabSetsTest {

    @After
    public void tearDown() {
        // Clears the sign-in made in the test.
        SignIn.forget();
    }

    /** A paper of two single-choice titles (right answers A, then B); returns the titles' ids. */
    private static long[] seedPaper(String paperId, String name) {
        // Titles are added in order, so index 0 is "rapid" (right answer A) and index 1 is "huge"
        // (right answer B).
        QbankEndpoints.addPaper(paperId, name, 30);
        return new long[]{
                QbankEndpoints.addTitle(paperId, "单选题", 1, "rapid means ___", Arrays.asList("fast", "slow"), Collections.singletonList("A"), 1.0),
                QbankEndpoints.addTitle(paperId, "单选题", 1, "huge means ___", Arrays.asList("tiny", "big"), Collections.singletonList("B"), 1.0)};
    }

    @Test
    public void theMeTabRowsShowTheRecordsTheWrongTitlesAndTheFavourites() throws Exception {
        QbankStart.freshServer();
        long[] titles = seedPaper("9201", "四级真题练习");
        Activity main = QbankStart.mainScreen();
        int user = QbankStart.signIn(main, "13800000913", "Yun");
        // Keyed by title id, with each value holding the options chosen for that title.
        Map<Long, java.util.List<String>> answers = new HashMap<>();
        answers.put(titles[0], Collections.singletonList("A"));
        // A on the "huge" title, whose right answer is B, makes it the one wrong title.
        answers.put(titles[1], Collections.singletonList("A"));
        QbankEndpoints.addHandedInPaper(user, "9201", 8, answers);
        // Only the first title, the one answered rightly, is collected, so the favourites list
        // must show it while the wrong list must not.
        QbankNtkEndpoints.addCollectedTitle(user, titles[0]);
        // Switches to the user-centre tab, then settles so that its rows are laid out before they
        // are clicked.
        AppLauncher.tap(main.findViewById(R.id.cet_main_tab_user_center_rb));
        AppLauncher.settle(main, 3000);

        Activity records = QbankStart.click(main, R.id.rl_qbank);
        assertTrue(records instanceof QbankQuestionRecordActivity);
        assertNotNull(QbankStart.withText(records.getWindow().getDecorView(), "四级真题练习"));
        // One wrong title of two gives "做错 1道" on the paper's record.
        assertNotNull(QbankStart.withText(records.getWindow().getDecorView(), "做错 1道"));
        records.finish();

        Activity wrong = QbankStart.click(AppLauncher.settle(records, 1000), R.id.rl_qbank_error);
        assertTrue(wrong instanceof QbankWrongTopicSetActivity);
        assertNotNull(QbankStart.withText(wrong.getWindow().getDecorView(), "huge means ___"));
        // The rightly answered "rapid" title must not appear among the wrong ones.
        assertEquals(null, QbankStart.withText(wrong.getWindow().getDecorView(), "rapid means ___"));
        wrong.finish();

        // Finishing the wrong-set screen and settling returns the main screen, whose favourites
        // row is clicked next.
        Activity collect = QbankStart.click(AppLauncher.settle(wrong, 1000), R.id.rl_qbank_collect);
        assertTrue(collect instanceof QbankCollectSetActivity);
        assertNotNull(QbankStart.withText(collect.getWindow().getDecorView(), "rapid means ___"));
        // The collected title was answered once in the seeded hand-in, and the item's fourth text
        // reads 1.
        assertEquals("1", ((android.widget.TextView) collect.findViewById(R.id.qbank_wrong_newset_item_tv4)).getText().toString());
    }
}
