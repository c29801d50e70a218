/*
 * Runs the bank's home through two training flows on freshly seeded server data: subject 687 with
 * two models, and one listed paper holding a single-choice and a multiple-choice title. In the
 * topic flow the test opens the title-type drawer and picks 多选题. It then saves, lets the drawer
 * animate, and starts exercising; the answer page must show only that type's title. The fast flow
 * then starts from the activity settled after that page finishes, and its paper must include the
 * single-choice title. The sign-in is forgotten after each test.
 */
package com.evdanix.qbank;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import stubserver.QbankEndpoints;
import stubserver.QbankHomeEndpoints;
import stubserver.QbankNtkEndpoints;

/**
 * Topic training and fast training from the bank's home: 智能组卷 lists the subject's title types, the
 * chosen type makes a paper of the subject's titles of that type; 刷刷题 makes one of the subject's titles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the page decodes its seek bar's picture as a device does
public class QbankTrainingTest {

    /**
     * Runs even when the test fails, so a remembered sign-in never carries into a later test in
     * the same JVM.
     */
    @After
    public void tearDown() {
        SignIn.forget();
    }

    @Test
    public void topicAndFastTrainingMakePapersOfTheSubjectsTitles() throws Exception {
        // The server is made fresh before any data is added; the adds below build up on it, so the
        // lists checked later hold only this test's subject, models and paper.
        QbankStart.freshServer();
        QbankHomeEndpoints.addSubject(687, 1, "四级");
        QbankNtkEndpoints.addModel(687, 1, 20, "智能组卷", false, false);
        QbankNtkEndpoints.addModel(687, 1, 12, "刷刷题", false, false);
        QbankEndpoints.addPaper("9501", "四级真题一", 30);
        // The two titles differ only in type, which is what tells the topic paper (multiple-choice
        // only) from the fast paper (which has the single-choice one).
        QbankEndpoints.addTitle("9501", "单选题", 1, "rapid means ___", Arrays.asList("fast", "slow"), Collections.singletonList("A"), 1.0);
        QbankEndpoints.addTitle("9501", "多选题", 2, "big words ___", Arrays.asList("huge", "tiny", "vast"), Arrays.asList("A", "C"), 2.0);
        QbankNtkEndpoints.addListedPaper(1, 3, "9501");
        Activity home = QbankStart.bankHome("13800000951", "四级");

        Activity training = QbankStart.clickText(home, "智能组卷");
        assertTrue(String.valueOf(training), training instanceof com.evdanix.qbank.ui.training.QbankTopicTrainingActivity);
        // The drawer's type rows are reached by text only after the drawn frames below let
        // DrawerLayout slide it open.
        QbankStart.click(training, R.id.qbank_training_topic_edit2);
        drawFrames(training);
        QbankStart.clickText(training, "多选题");
        QbankStart.click(training, R.id.qbank_training_drawer_save);
        // Frames again after saving, so the drawer's slide finishes before the exercise button is
        // pressed.
        drawFrames(training);
        Activity page = QbankStart.click(training, R.id.qbank_training_exercise_btn);
        assertTrue(String.valueOf(page), page instanceof QbankAnswerActivity);
        assertNotNull(QbankStart.withText(page.findViewById(R.id.qbank_answer_vp_title), "big words"));
        // The absence check matters: a paper of every title would also pass the assertion above.
        assertTrue(QbankStart.withText(page.findViewById(R.id.qbank_answer_vp_title), "rapid means") == null);
        page.finish();

        // settle is given the finished page and returns the activity on which 刷刷题 is clicked.
        Activity fast = QbankStart.clickText(AppLauncher.settle(page, 1000), "刷刷题");
        assertTrue(String.valueOf(fast), fast instanceof com.evdanix.qbank.ui.home.QbankFastTrainActivity);
        Activity fastPage = QbankStart.click(fast, R.id.qbank_tv_fast_start);
        assertTrue(String.valueOf(fastPage), fastPage instanceof QbankAnswerActivity);
        assertNotNull(QbankStart.withText(fastPage.findViewById(R.id.qbank_answer_vp_title), "rapid means"));
    }

    /** The display's frames for a while: the drawer slides (DrawerLayout moves it while it is drawn). */
    private static void drawFrames(Activity a) {
        // A 1080×1920 ARGB_8888 bitmap gives the decor view a full-screen canvas; DrawerLayout
        // moves the drawer while it is drawn, so drawing into it drives the slide.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each advance the main looper by 960 ms of virtual time, in the steps
        // a display would take.
        for (int i = 0; i < 60; i++) {
            a.getWindow().getDecorView().draw(canvas);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
