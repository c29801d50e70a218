/*
 * Seeds a signed-in learner, a placement record at progress 3 for the current sku and app type,
 * and a two-title placement paper on the server. It then follows the app's own path: the launch
 * URL opens PlacementFirstActivity_, which starts the answer page. The test answers the first
 * title, hands in through the prompt, and waits until the server records state 100 for the paper
 * and user. It then resolves the report intent to CandidateReportActivity_ and reads the graded
 * paper from its extra. The reading title is left open, so the report holds one right and one
 * unanswered title.
 */
package com.evdanix.qbankbase.ui.answer;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static com.evdanix.qbankbase.ui.answer.AnswerPages.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import abtest.AbTestManager;
import app.db.DbManagerProvider;
import app.helper.AppRouter;
import com.evdanix.cet.activity.placement_test.CandidateReportActivity;
import com.evdanix.cet.activity.placement_test.CandidateReportActivity_;
import com.evdanix.cet.activity.placement_test.PlacementFirstActivity_;
import com.evdanix.cet.utils.AppTypeUtils;
import com.evdanix.cet4.entity.PlacementTest;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.common.QbankDataManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.PaperEndpoints;

/**
 * The placement test's questions in the old question bank's answer page: the placement record at
 * the question step opens the placement paper from the server, the learner answers and hands it
 * in, and the placement report gets the graded paper.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankAnswerActivityTest {
    /**
     * The key the paper and its titles are stored under on the server; the answer page loads
     * titles only if it asks for this exact key.
     */
    private static final String PLACEMENT_PAPER = "sic5c3689290af04cf6acegn";
    private Application app;
    private int userId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The returned id keys both the placement record and the server's per-user paper state.
        userId = AnswerPages.start(app, "13800000011", "secret11", "answer-user");

        PlacementTest test = new PlacementTest();
        test.setUserId(userId);
        // Sku and app type come from the app's own helpers, so the record carries the values the
        // app computes for this session.
        test.setSkuId(AbTestManager.getInstance().getSkuId(true));
        test.setAppType(AppTypeUtils.getAppType(true));
        test.setGrade(2);
        test.setProgress(3);
        // Earlier records are deleted first, so this is the only placement record in the database.
        DbManagerProvider.getDbUtils().deleteAll(PlacementTest.class);
        DbManagerProvider.getDbUtils().saveOrUpdate(test);

        PaperEndpoints.addPaper(PLACEMENT_PAPER, "四级摸底测试", 30);
        // The word's answer is A, its first option, which the test taps; the reading title's
        // answer is B, and it is never answered.
        PaperEndpoints.addTitle(PLACEMENT_PAPER, "单词", 1, "abandon", Arrays.asList("放弃", "获得", "开始"),
                Arrays.asList("A"));
        PaperEndpoints.addTitle(PLACEMENT_PAPER, "阅读", 1, "The passage is about ...", Arrays.asList("sports", "music"),
                Arrays.asList("B"));
    }

    @After
    public void tearDown() {
        AnswerPages.signOut();
    }

    @Test
    public void thePlacementPaperIsAnsweredHandedInAndReported() throws Exception {
        // Routing only records the started intent; it is then built into a real activity so its
        // own start-up runs.
        AppRouter.routeUrl(app, AppRouter.buildLaunchUrl(app, "PlacementFirstActivity"));
        Intent link = shadowOf(app).getNextStartedActivity();
        PlacementFirstActivity_ first = Robolectric.buildActivity(PlacementFirstActivity_.class, link).setup().get();
        Intent questions = shadowOf(first).getNextStartedActivity();
        assertEquals("the record at the question step opens the answer page",
                QbankAnswerActivity.class.getName(), questions.getComponent().getClassName());

        final QbankAnswerActivity answer = Robolectric.buildActivity(QbankAnswerActivity.class, questions).setup().get();
        // Titles load asynchronously from the server; waitFor polls until the data manager holds
        // them.
        waitFor(() -> !QbankDataManager.getInstance().getTitles().isEmpty());
        assertEquals("四级摸底测试", ((TextView) answer.findViewById(R.id.qbank_answer_info_paper_name)).getText().toString());
        assertEquals("1/2", ((TextView) answer.findViewById(R.id.qbank_answer_info_paper_index)).getText().toString());

        // the first word: its first option
        QbankAnswerFragment page = null;
        // Several answer fragments can be held at once; the one whose QBANK_TITLE_INDEX argument
        // is 0 shows the first title.
        for (Fragment f : answer.getSupportFragmentManager().getFragments()) {
            if (f instanceof QbankAnswerFragment && f.getArguments().getInt("QBANK_TITLE_INDEX") == 0) {
                page = (QbankAnswerFragment) f;
            }
        }
        assertNotNull("the first title's page is shown", page);
        RecyclerView options = page.getView().findViewById(R.id.rcl_selects);
        // An exact width and an at-most height give the list a real size; without a layout pass,
        // findViewHolderForAdapterPosition returns null.
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 1080, options.getMeasuredHeight());
        assertEquals(3, options.getAdapter().getItemCount());
        // Position 0 is option A, the word's right answer.
        AppLauncher.tap(options.findViewHolderForAdapterPosition(0).itemView);
        shadowOf(Looper.getMainLooper()).idle();

        // hand in with the reading title left open
        AppLauncher.tap(answer.findViewById(R.id.qbank_title_iv_jiaojuan));
        shadowOf(Looper.getMainLooper()).idle();
        // The hand-in tap opens a prompt; its 交卷 button is found by exact text in the dialog's
        // view tree.
        Dialog prompt = ShadowDialog.getLatestDialog();
        Button handIn = button(prompt.getWindow().getDecorView(), "交卷");
        assertNotNull("the prompt offers to hand in", handIn);
        AppLauncher.tap(handIn);
        // Handing in is asynchronous, so the test waits until the server's state for this paper
        // and user is 100.
        waitFor(() -> Integer.valueOf(100).equals(PaperEndpoints.stateOf(PLACEMENT_PAPER, String.valueOf(userId))));
        assertEquals("the server has the paper handed in", Integer.valueOf(100),
                PaperEndpoints.stateOf(PLACEMENT_PAPER, String.valueOf(userId)));

        // The one-element array lets the lambda keep the intent it polled.
        Intent[] report = new Intent[1];
        waitFor(() -> (report[0] = shadowOf(answer).getNextStartedActivity()) != null);
        assertNotNull("the placement report opens", report[0]);
        // Resolving through the package manager gives the activity that would receive the intent.
        ResolveInfo target = app.getPackageManager().resolveActivity(report[0], 0);
        assertEquals(CandidateReportActivity_.class.getName(), target.activityInfo.name);
        // The graded paper is rebuilt from the extra's value with the report's own loader; title
        // state 1 marks the right word and −1 the untouched reading title.
        Paper<TitleGroup> graded = CandidateReportActivity.loadPaper(
                report[0].getStringExtra("QBANK_JUMP_CET4_PLACEMENT_RESULT"));
        assertEquals("the word is right", 1, graded.getTitleGroups().get(0).getTitles().get(0).getTitleState());
        assertEquals("the reading title was not answered", -1,
                graded.getTitleGroups().get(1).getTitles().get(0).getTitleState());
    }
}
