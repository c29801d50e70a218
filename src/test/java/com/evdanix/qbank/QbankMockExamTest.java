/*
 * Drives the timed mock exam from start to finish under Robolectric against the stub server. The
 * test first seeds a two-title paper, a live lesson and the mock's item config. It then signs a
 * learner in and taps from the home tab through the 模考 tile, the booking button, the introduction
 * and into the answer page. Each step's screen is whatever AppLauncher.settle returns after the
 * tap, so the assertions follow the screens in the order a learner meets them. All seeding happens
 * before mainScreen, since the app starts on what the stub server holds. tearDown clears the
 * sign-in after each test.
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
import stubserver.LiveEndpoints;
import stubserver.QbankEndpoints;
import stubserver.QbankNtkEndpoints;
import stubserver.StubState;

/**
 * The timed mock exam from the home's 模考 tile as a signed-in learner: the mock shows its paper and
 * live lesson, 一键预约 books the live lesson, 开始考试 opens the paper's introduction and 开始答题 its
 * first title.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankMockExamTest {

    @After
    public void tearDown() {
        // Drops the signed-in learner so no later test starts already signed in.
        SignIn.forget();
    }

    /** A paper of two single-choice titles (right answers A, then B); returns the titles' ids. */
    private static long[] seedPaper(String paperId, String name) {
        // The 30 passed here is what the introduction later shows as 30分钟.
        QbankEndpoints.addPaper(paperId, name, 30);
        // The ids come back in seeding order, so index 0 is the title whose right answer is A and
        // index 1 the one whose right answer is B.
        return new long[]{
                QbankEndpoints.addTitle(paperId, "单选题", 1, "rapid means ___", Arrays.asList("fast", "slow"), Collections.singletonList("A"), 1.0),
                QbankEndpoints.addTitle(paperId, "单选题", 1, "huge means ___", Arrays.asList("tiny", "big"), Collections.singletonList("B"), 1.0)};
    }

    @Test
    public void theMockExamTileBooksItsLiveAndStartsTheMockPaper() throws Exception {
        QbankStart.freshServer();
        seedPaper("9001", "四级模考第1场");
        // One clock reading anchors every time below, so the lesson and the mock window stay
        // consistent with each other.
        long now = System.currentTimeMillis();
        // The lesson starts 86,400,000 ms (24 h) from now and ends at 90,000,000 ms (25 h), so it
        // still lies ahead and can be booked. Its id 4401 is the liveId the live map below names.
        LiveEndpoints.addLesson(4401, 687, 1, "模考讲评直播", "王老师", now + 86400_000L, now + 90000_000L, 0, "r4401", "");
        Map<String, Object> live = new LinkedHashMap<>();
        live.put("liveId", "4401");
        live.put("teacherName", "王老师");
        live.put("state", 0);
        // The window runs from 3,600,000 ms (1 h) ago to 1 h ahead, so the mock is open now. Per
        // seedMock's doc, g "0" with an empty copy means the learner has no attempt yet.
        QbankStart.seedMock("9001", "四级模考第1场", "0", "", now - 3600_000L, now + 3600_000L, live);
        Activity main = QbankStart.mainScreen();
        // The returned user id is what the booking check after the tap looks up.
        int user = QbankStart.signIn(main, "13800000912", "Mei");

        AppLauncher.tap(main.findViewById(R.id.cet_main_tab_home_rb));
        // settle waits up to 3000 ms for the home tab before the 模考 tile is found by its text.
        Activity exam = QbankStart.clickText(AppLauncher.settle(main, 3000), "模考");
        assertTrue(exam instanceof LimittimeExamActivity_);
        assertEquals("四级模考第1场", QbankStart.withText(exam.getWindow().getDecorView(), "四级模考第1场").getText().toString());
        // Before the tap on tv_yuyue the label reads 预约; afterwards it must read 已预约 and the
        // booking count must read 1.
        assertEquals("预约", ((android.widget.TextView) exam.findViewById(R.id.tv_gotogongkaike)).getText().toString());
        QbankStart.click(exam, R.id.tv_yuyue);
        // 一键预约 books the mock's live lesson; the page, reloaded, shows it booked
        assertTrue(LiveEndpoints.booked(4401, user));
        assertEquals("已预约", ((android.widget.TextView) exam.findViewById(R.id.tv_gotogongkaike)).getText().toString());
        assertEquals("1", ((android.widget.TextView) exam.findViewById(R.id.tv_xianshi_yuyuenum)).getText().toString());
        // For an open mock with no attempt, tv_gotomokao leads to the paper's introduction and not
        // straight to the questions.
        Activity intro = QbankStart.click(exam, R.id.tv_gotomokao);
        assertTrue(intro instanceof QbankTypeIntroductionActivity);
        assertEquals("30分钟", ((android.widget.TextView) intro.findViewById(R.id.qbank_tv_type_time)).getText().toString());
        // The start button leads into the answer page, whose first shown title is the first one
        // seeded.
        Activity page = QbankStart.click(intro, R.id.qbank_tv_type_start);
        assertTrue(page instanceof QbankAnswerActivity);
        assertNotNull(QbankStart.withText(page.getWindow().getDecorView(), "rapid means ___"));
    }

    /**
     * Seeds a paper, signs in, and records a handed-in copy with both titles answered A, so the
     * second is wrong. It also records the first title as collected, then opens the Me tab. It
     * clicks the view with the given id there and returns the screen that opens.
     */
    private static Activity meTabRow(int row) throws Exception {
        Activity main = QbankStart.mainScreen();
        long[] titles = seedPaper("9201", "四级真题练习");
        int user = QbankStart.signIn(main, "13800000913", "Yun");
        Map<Long, java.util.List<String>> answers = new HashMap<>();
        answers.put(titles[0], Collections.singletonList("A"));
        answers.put(titles[1], Collections.singletonList("A"));
        QbankEndpoints.addHandedInPaper(user, "9201", 8, answers);
        QbankNtkEndpoints.addCollectedTitle(user, titles[0]);
        AppLauncher.tap(main.findViewById(R.id.cet_main_tab_user_center_rb));
        return QbankStart.click(AppLauncher.settle(main, 3000), row);
    }
}
