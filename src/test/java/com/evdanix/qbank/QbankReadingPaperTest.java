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
 * Answer a paper and see its report, from the home's 阅读 tile as a signed-in learner: the special
 * page shows its guide video (a tap opens the player on it) and lists the special's seeded paper (the
 * current bank's host), the answer page grades one title right and one wrong, the hand-in opens
 * the practice report and its 错题解析 shows the wrong title only.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankReadingPaperTest {

    @After
    public void tearDown() {
        SignIn.forget();
    }

    /** A paper of two single-choice titles (right answers A, then B); returns the titles' ids. */
    private static long[] seedPaper(String paperId, String name) {
        QbankEndpoints.addPaper(paperId, name, 30);
        return new long[]{
                QbankEndpoints.addTitle(paperId, "单选题", 1, "rapid means ___", Arrays.asList("fast", "slow"), Collections.singletonList("A"), 1.0),
                QbankEndpoints.addTitle(paperId, "单选题", 1, "huge means ___", Arrays.asList("tiny", "big"), Collections.singletonList("B"), 1.0)};
    }

    /** Picks an option of the title shown (the answer page then turns to the next title). */
    private static Activity answer(Activity page, String option) throws Exception {
        View v = QbankStart.withText(page.findViewById(R.id.qbank_answer_vp_title), option);
        assertNotNull("not on the page: " + option, v);
        AppLauncher.tap(v);
        return AppLauncher.settle(page, 1000);
    }

    @Test
    public void aReadingPaperAnsweredOneWrongIsHandedInAndItsReportShows() throws Exception {
        QbankStart.freshServer();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", 31);
        item.put("name", "阅读");
        StubState.addEnItem(687, 6, item);
        QbankNtkEndpoints.addItemConfig(687, 31, "dxsp", "http://ntk.test.example/video/guide31.mp4", "阅读导学");
        QbankNtkEndpoints.addItemConfig(687, 31, "tkzx", "41=41", "阅读专项");
        // on Wi-Fi, where the page plays its guide video
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        seedPaper("9101", "阅读专项练习1");
        QbankNtkEndpoints.addSpecialPaper(41, "9101");
        Activity main = QbankStart.mainScreen();
        QbankStart.signIn(main, "13800000911", "Lin");

        AppLauncher.tap(main.findViewById(R.id.cet_main_tab_home_rb));
        Activity special = QbankStart.clickText(AppLauncher.settle(main, 3000), "阅读");
        assertTrue(special instanceof SpecialActivity_);
        assertNotNull(QbankStart.withText(special.getWindow().getDecorView(), "阅读导学"));
        View guide = special.findViewById(R.id.cl_daoxue);
        long t = android.os.SystemClock.uptimeMillis();
        guide.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        guide.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        Activity player = AppLauncher.settle(special, 1000);
        assertTrue(String.valueOf(player), player instanceof com.evdanix.cet.activity.vedioplay.PlayVideoActivity);
        assertEquals("http://ntk.test.example/video/guide31.mp4", player.getIntent().getStringExtra("onLineUrl"));
        player.finish();
        special = AppLauncher.settle(player, 1000);
        Activity page = QbankStart.clickText(special, "阅读专项练习1");
        assertTrue(page instanceof QbankAnswerActivity);
        answer(page, "A. fast");
        answer(page, "A. tiny");
        QbankStart.click(page, R.id.qbank_title_tv_submit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        android.widget.TextView handIn = confirm.findViewById(R.id.qbank_dialog_common_right_tv);
        assertEquals("交卷", handIn.getText().toString());
        AppLauncher.tap(handIn);
        Activity report = AppLauncher.settle(page, 3000);

        assertTrue(report instanceof QbankPractiseReportActivity);
        assertNotNull(QbankStart.withText(report.getWindow().getDecorView(), "阅读专项练习1"));
        assertNotNull(QbankStart.withText(report.getWindow().getDecorView(), "50"));
        // a practice (source 8) offers the simple set's 咨询老师, not the averages' one beside it
        assertEquals(true, report.findViewById(R.id.qbank_tv_ptr_s_consoult).isShown());
        assertEquals(false, report.findViewById(R.id.qbank_tv_ptr_a_consoult).isShown());
        // 错题解析 opens on the wrong title and lists it only
        ViewPager wrongTitles = QbankStart.click(report, R.id.qbank_tv_ptr_wrongresolution).findViewById(R.id.qbank_answer_vp_title);
        assertNotNull(QbankStart.withText(wrongTitles, "huge means ___"));
        assertEquals(null, QbankStart.withText(wrongTitles, "rapid means ___"));
    }
}
