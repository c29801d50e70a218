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
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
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
 * The question bank's jobs from where a signed-in learner starts them: the home's 阅读 and 模考
 * tiles and the Me tab's records, wrong-questions and favourites rows, on papers seeded in the
 * stand-in server (the current bank's host).
 */
@RunWith(RobolectricTestRunner.class)
public class QbankStartJobsTest {

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
    }

    /** A paper of two single-choice titles (right answers A, then B); returns the titles' ids. */
    private static long[] seedPaper(String paperId, String name) {
        QbankEndpoints.addPaper(paperId, name, 30);
        return new long[]{
                QbankEndpoints.addTitle(paperId, "单选题", 1, "rapid means ___", Arrays.asList("fast", "slow"), Collections.singletonList("A"), 1.0),
                QbankEndpoints.addTitle(paperId, "单选题", 1, "huge means ___", Arrays.asList("tiny", "big"), Collections.singletonList("B"), 1.0)};
    }

    /** Picks the option on the page shown (the pager also holds its neighbours). */
    private static Activity answer(Activity page, String option) throws Exception {
        ViewPager pager = page.findViewById(R.id.qbank_answer_vp_title);
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (QbankStart.withText(child, option) != null && child.getLeft() == pager.getScrollX()) shown = child;
        }
        assertNotNull("not on the page shown: " + option, shown);
        View v = QbankStart.withText(shown, option);
        v.performClick();
        return AppLauncher.settle(page, 1000);
    }

    @Test
    public void aReadingPaperAnsweredOneWrongIsHandedInAndItsReportShows() throws Exception {
        Activity main = QbankStart.mainScreen();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", 31);
        item.put("name", "阅读");
        StubState.addEnItem(687, 6, item);
        QbankNtkEndpoints.addItemConfig(687, 31, "tkzx", "41=41", "阅读专项");
        seedPaper("9101", "阅读专项练习1");
        QbankNtkEndpoints.addSpecialPaper(41, "9101");
        QbankStart.signIn(main, "13800000911", "Lin");

        main.findViewById(R.id.cet_main_tab_home_rb).performClick();
        Activity special = QbankStart.clickText(AppLauncher.settle(main, 3000), "阅读");
        assertTrue(special instanceof SpecialActivity_);
        Activity page = QbankStart.clickText(special, "阅读专项练习1");
        assertTrue(page instanceof QbankAnswerActivity);
        // the first page introduces the title type: a swipe to the first title
        ViewPager pager = page.findViewById(R.id.qbank_answer_vp_title);
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        answer(AppLauncher.settle(page, 1000), "A. fast");
        answer(page, "A. tiny");
        QbankStart.click(page, R.id.qbank_title_tv_submit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        View handIn = QbankStart.withText(confirm.getWindow().getDecorView(), "交卷");
        handIn.performClick();
        Activity report = AppLauncher.settle(page, 3000);

        assertTrue(report instanceof QbankPractiseReportActivity);
        assertNotNull(QbankStart.withText(report.getWindow().getDecorView(), "阅读专项练习1"));
        assertNotNull(QbankStart.withText(report.getWindow().getDecorView(), "50"));
    }

    @Test
    public void theMockExamTileStartsTheMockPaperWithoutALiveLesson() throws Exception {
        Activity main = QbankStart.mainScreen();
        seedPaper("9001", "四级模考第1场");
        long now = System.currentTimeMillis();
        Map<String, Object> as = new LinkedHashMap<>();
        as.put("b", "9001");
        as.put("c", 77);
        as.put("e", 3);
        as.put("g", "0");
        as.put("h", "");
        Map<String, Object> paper = new LinkedHashMap<>();
        paper.put("id", 1);
        paper.put("itemId", 5);
        paper.put("skuId", 687);
        paper.put("bookPaperCount", 12);
        paper.put("vedioName", "四级模考第1场");
        paper.put("showTitle", "120分钟 全真模拟");
        paper.put("openTime", now - 3600_000L);
        paper.put("endTime", now + 3600_000L);
        paper.put("serverTime", now);
        paper.put("result", Collections.singletonMap("data", Collections.singletonMap("as", Collections.singletonList(as))));
        Map<String, Object> configs = new LinkedHashMap<>();
        configs.put("mkpaper", Collections.singletonList(paper));
        configs.put("mkpc", new ArrayList<>());
        Map<String, Object> mock = new LinkedHashMap<>();
        mock.put("id", 5);
        mock.put("name", "四级模考");
        mock.put("configs", configs);
        StubState.setItemConfig(687, 6, "mock-exam", mock);
        QbankStart.signIn(main, "13800000912", "Mei");

        main.findViewById(R.id.cet_main_tab_home_rb).performClick();
        Activity exam = QbankStart.clickText(AppLauncher.settle(main, 3000), "模考");
        assertTrue(exam instanceof LimittimeExamActivity_);
        assertEquals("四级模考第1场", QbankStart.withText(exam.getWindow().getDecorView(), "四级模考第1场").getText().toString());
        Activity intro = QbankStart.click(exam, R.id.tv_gotomokao);
        assertTrue(intro instanceof QbankTypeIntroductionActivity);
        assertEquals("30分钟", ((android.widget.TextView) intro.findViewById(R.id.qbank_tv_type_time)).getText().toString());
        Activity page = QbankStart.click(intro, R.id.qbank_tv_type_start);
        assertTrue(page instanceof QbankAnswerActivity);
        assertNotNull(QbankStart.withText(page.getWindow().getDecorView(), "rapid means ___"));
    }

    private static Activity meTabRow(int row) throws Exception {
        Activity main = QbankStart.mainScreen();
        long[] titles = seedPaper("9201", "四级真题练习");
        int user = QbankStart.signIn(main, "13800000913", "Yun");
        Map<Long, java.util.List<String>> answers = new HashMap<>();
        answers.put(titles[0], Collections.singletonList("A"));
        answers.put(titles[1], Collections.singletonList("A"));
        QbankEndpoints.addHandedInPaper(user, "9201", 8, answers);
        QbankNtkEndpoints.addCollectedTitle(user, titles[0]);
        main.findViewById(R.id.cet_main_tab_user_center_rb).performClick();
        return QbankStart.click(AppLauncher.settle(main, 3000), row);
    }

    @Test
    public void theMeTabRecordsRowListsTheHandedInPaperWithItsWrongCount() throws Exception {
        Activity records = meTabRow(R.id.rl_qbank);
        assertTrue(records instanceof QbankQuestionRecordActivity);
        assertNotNull(QbankStart.withText(records.getWindow().getDecorView(), "四级真题练习"));
        assertNotNull(QbankStart.withText(records.getWindow().getDecorView(), "做错 1道"));
    }

    @Test
    public void theMeTabWrongQuestionsRowShowsTheTitleAnsweredWrong() throws Exception {
        Activity wrong = meTabRow(R.id.rl_qbank_error);
        assertTrue(wrong instanceof QbankWrongTopicSetActivity);
        assertNotNull(QbankStart.withText(wrong.getWindow().getDecorView(), "huge means ___"));
        assertEquals(null, QbankStart.withText(wrong.getWindow().getDecorView(), "rapid means ___"));
    }

    @Test
    public void theMeTabFavouritesRowShowsTheCollectedTitle() throws Exception {
        Activity collect = meTabRow(R.id.rl_qbank_collect);
        assertTrue(collect instanceof QbankCollectSetActivity);
        assertNotNull(QbankStart.withText(collect.getWindow().getDecorView(), "rapid means ___"));
    }
}
