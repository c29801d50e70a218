/*
 * Runs the app under Robolectric against the stub server, seeding everything before the first
 * screen opens: one subject with a 章节练习 module, a one-title paper, a video bound to that title,
 * and a chapter pointing at the paper. It walks from the bank home through the chapter list's
 * 开始测试, answers the title rightly, hands in and confirms. From the practice report it opens 全部解析,
 * then checks the counts and the video entry, and finally the URI that the player's VideoView
 * receives.
 */
package com.evdanix.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.ui.answer.QbankVideoActivity;
import com.evdanix.qbank.ui.report.QbankPractiseReportActivity;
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
import stubserver.QbankVideoEndpoints;

/**
 * The answer-analysis video: a chapter paper handed in, its report's 全部解析 shows the title's analysis,
 * whose video entry opens the player on the title's video from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankAnalysisVideoTest {

    /**
     * Runs after each test so that the next test does not start with a learner already signed in.
     */
    @After
    public void tearDown() {
        SignIn.forget();
    }

    @Test
    public void theAnalysisVideoEntryOpensTheTitlesServedVideo() throws Exception {
        // A fresh server first, so that no paper, title or chapter from an earlier test shows in
        // the lists below.
        QbankStart.freshServer();
        QbankHomeEndpoints.addSubject(687, 1, "四级");
        QbankNtkEndpoints.addModel(687, 1, 2, "章节练习", false, false);
        QbankEndpoints.addPaper("9801", "第一章练习卷", 30);
        // The title id is kept because the video below is bound to it. The right answer is A, so
        // tapping "A. fast" later answers it rightly.
        long title = QbankEndpoints.addTitle("9801", "单选题", 1, "rapid means ___", Arrays.asList("fast", "slow"), Collections.singletonList("A"), 1.0);
        QbankVideoEndpoints.addTitleVideo("9801", title, "v9801", 12);
        // Chapter 501 refers to paper 9801 by id, so this id must match the one given to addPaper
        // above.
        QbankNtkEndpoints.addChapter(1, 501, "第一章 阅读理解", "9801");
        Activity list = QbankStart.clickText(QbankStart.bankHome("13800000981", "四级"), "章节练习");
        // The chapter tap expands the paper in the same list activity, which is why the 开始测试 tap
        // below is on `list` again.
        QbankStart.clickText(list, "第一章 阅读理解");
        Activity page = QbankStart.clickText(list, "开始测试");
        assertTrue(String.valueOf(page), page instanceof QbankAnswerActivity);
        View option = QbankStart.withText(page.findViewById(R.id.qbank_answer_vp_title), "A. fast");
        AppLauncher.tap(option);
        // Lets the option choice register before the hand-in, which grades it.
        AppLauncher.settle(page, 1000);
        QbankStart.click(page, R.id.qbank_title_tv_submit);
        // The right button of the confirm dialog hands the paper in. The report then opens, and
        // settle returns it as the top activity.
        AppLauncher.tap(ShadowDialog.getLatestDialog().findViewById(R.id.qbank_dialog_common_right_tv));
        Activity report = AppLauncher.settle(page, 3000);
        assertTrue(String.valueOf(report), report instanceof QbankPractiseReportActivity);

        Activity analysis = QbankStart.click(report, R.id.qbank_tv_ptr_allresolution);
        assertTrue(String.valueOf(analysis), analysis instanceof QbankAnswerActivity);
        // One title answered rightly gives 1 answered and 0 wrong.
        assertEquals("1", ((android.widget.TextView) analysis.findViewById(R.id.tv_answer_count)).getText().toString());
        assertEquals("0", ((android.widget.TextView) analysis.findViewById(R.id.tv_error_count)).getText().toString());
        assertEquals("视频解析", ((android.widget.TextView) analysis.findViewById(R.id.tv_video_text)).getText().toString());
        // A height above zero shows the entry was laid out with a size, not merely present in the
        // view tree.
        assertTrue("the video entry has a size", analysis.findViewById(R.id.iv_video_pic).getHeight() > 0);
        Activity video = QbankStart.click(analysis, R.id.iv_video_pic);
        assertTrue(String.valueOf(video), video instanceof QbankVideoActivity);
        // the video view is given the title's video as the server addresses it (the host's VideoView plays nothing here)
        assertEquals("http://ntk.test.example/video/v9801.mp4",
                org.robolectric.Shadows.shadowOf((android.widget.VideoView) video.findViewById(R.id.videoView_finish)).getVideoURIString());
    }
}
