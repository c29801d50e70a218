/*
 * Checks that once the mock's window has closed, the 模考 tile's page offers 查看解析 on its main button
 * and that this opens the mock report. The paper, the account and the learner's handed-in copy are
 * all seeded directly on the stub server. The copy's id is then passed into seedMock so the mock's
 * page can find it. Only after that is the app started and the learner signed in.
 */
package com.evdanix.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.modelexam.LimittimeExamActivity_;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.qbank.ui.report.QbankModelTestActivity;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.QbankEndpoints;
import stubserver.StubState;

/**
 * The mock exam's report from the home's 模考 tile once the mock has ended: the learner's handed-in
 * copy (one title wrong) is offered as 查看解析 and opens the mock report with its score.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankMockReportTest {

    @After
    public void tearDown() {
        SignIn.forget();
    }

    @Test
    public void anEndedMockShowsTheHandedInCopysReport() throws Exception {
        QbankStart.freshServer();
        QbankEndpoints.addPaper("9701", "四级模考第2场", 30);
        long t1 = QbankEndpoints.addTitle("9701", "单选题", 1, "rapid means ___", Arrays.asList("fast", "slow"), Collections.singletonList("A"), 1.0);
        long t2 = QbankEndpoints.addTitle("9701", "单选题", 1, "huge means ___", Arrays.asList("tiny", "big"), Collections.singletonList("B"), 1.0);
        // The account is added here, not through QbankStart.signIn, because its user id is needed
        // for the handed-in copy before the app starts.
        int user = StubState.addAccount("13800000971", "secret", "Lin");
        Map<Long, List<String>> answers = new HashMap<>();
        answers.put(t1, Collections.singletonList("A"));
        // Answering A twice makes the first title right and the second (right answer B) wrong.
        answers.put(t2, Collections.singletonList("A"));
        // The returned copy id is what seedMock carries in the mock's h field.
        String copy = QbankEndpoints.addHandedInPaper(user, "9701", 9, answers);
        long now = System.currentTimeMillis();
        // g "100" marks the copy as handed in. The window ran from 7,200,000 ms (2 h) ago to
        // 3,600,000 ms (1 h) ago, so the mock has ended. This overload passes no live map, so no
        // lesson is seeded.
        QbankStart.seedMock("9701", "四级模考第2场", "100", copy, now - 7200_000L, now - 3600_000L);
        Activity main = QbankStart.mainScreen();
        QbankStart.signIn(main, "13800000971", "Lin");

        AppLauncher.tap(main.findViewById(R.id.cet_main_tab_home_rb));
        Activity exam = QbankStart.clickText(AppLauncher.settle(main, 3000), "模考");
        assertTrue(exam instanceof LimittimeExamActivity_);
        // For an ended, handed-in mock, the same tv_gotomokao that opens the introduction for an
        // open mock reads 查看解析.
        assertEquals("查看解析", ((android.widget.TextView) exam.findViewById(R.id.tv_gotomokao)).getText().toString());
        Activity report = QbankStart.click(exam, R.id.tv_gotomokao);
        // The first argument makes a failure name the screen actually reached.
        assertTrue(String.valueOf(report), report instanceof QbankModelTestActivity);
        assertNotNull(QbankStart.withText(report.getWindow().getDecorView(), "四级模考第2场"));
    }
}
