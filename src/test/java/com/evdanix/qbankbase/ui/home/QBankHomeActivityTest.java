/*
 * Checks the old question bank home and two of the screens it works with, all fed by a stub
 * server. setUp starts and resets the stub server, initialises the app libraries, signs a fresh
 * account in and reads that user's id, sku, subject code and subject name from VersionCache. It
 * then seeds the subject and two module rows, a chapter module and a special module. open builds
 * each screen and records its controller, so tearDown can take every opened screen through pause,
 * stop and destroy. tearDown then restores the subject code and name, which the subject picker
 * test changes, signs out, shuts Fresco down and resets the stub state.
 */
package com.evdanix.qbankbase.ui.home;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.common.PaperTypeConstants;
import com.evdanix.qbankbase.launch.VersionCache;
import com.evdanix.qbankbase.ui.qbanklist.QbankChapterTestActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubserver.QbankHomeEndpoints;
import stubserver.QbankListEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The old question bank's home: the current subject's cards (questions answered and share right,
 * days to the exam and target score) and its module rows come from the server; a row opens its list.
 */
@RunWith(RobolectricTestRunner.class)
public class QBankHomeActivityTest {
    private Application app;
    /**
     * Read from VersionCache after sign-in, so it belongs to the account created in setUp.
     */
    private long userId;
    private int sku;
    /**
     * The subject at the start of each test; tearDown writes it back because picking a subject
     * changes the shared config.
     */
    private int subject;
    private String subjectName;
    /**
     * Controllers of every screen built through open, kept so tearDown can destroy them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
        ShareCommonStore.setPrivateGuide489(true);
        ApplicationHelper.Companion.setMAppContext(app);
        // App info setup must come after the utility and context initialisation above, which it
        // may rely on.
        DuiaAppInfoInit.init(app);
        Fresco.initialize(app);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(StubState.addAccount("13800000091", "secret", "learner"));
        // The user must be set before VersionCache.getUserId reads the signed-in id on the next
        // line.
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        userId = VersionCache.getUserId();
        sku = VersionCache.getConfig().getSkuCode();
        subject = VersionCache.getConfig().getSubjectCode();
        subjectName = VersionCache.getConfig().getSubjectName();
        QbankHomeEndpoints.addSubject(sku, subject, "四级英语");
        // Modules are added chapter first and special second, and the home test reads rows 0 and 1
        // in that order.
        QbankHomeEndpoints.addModule(sku, subject, 10, PaperTypeConstants.paperType.chapter(), false);
        QbankHomeEndpoints.addModule(sku, subject, 13, PaperTypeConstants.paperType.special(), false);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy(); // its pages stop listening to the event bus
        }
        VersionCache.getConfig().setSubjectCode(subject);
        VersionCache.getConfig().setSubjectName(subjectName);
        LoginUserInfoHelper.destory();
        Fresco.shutDown();
        StubState.reset();
    }

    private <T extends android.app.Activity> T open(Class<T> screen) {
        // setup() takes the screen through create, start and resume, so its server loads begin
        // here.
        ActivityController<T> c = Robolectric.buildActivity(screen).setup();
        opened.add(c);
        return c.get();
    }

    private static String text(QBankHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void theHomeShowsTheSubjectsCardsAndModulesFromTheServerAndARowOpensItsList() throws Exception {
        // 1234 answered titles and an 87 share right are seeded for the home's first two cards.
        QbankListEndpoints.setSubjectStatistics(userId, sku, subject, 1234, 87);
        // The exam is set ten days ahead, so the days card is expected to show 10. No target score
        // is seeded, which is why the score card is expected to show "--".
        QbankHomeEndpoints.setExamDays(userId, sku, subject, System.currentTimeMillis() + 10L * 24 * 60 * 60 * 1000, 0);
        // One wrong title under the special module gives the second row a wrong count of 1.
        QbankListEndpoints.addWrongTitle(userId, sku, subject, PaperTypeConstants.paperType.special(), 701, "Fill in the verb.");

        QBankHomeActivity home = open(QBankHomeActivity.class);
        RecyclerView rows = home.findViewById(R.id.qbank_home_page_module_rv);
        // The rows and the cards load separately, so the wait checks both the two rows and the
        // question count.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2 && text(home, R.id.qbank_home_page_question_num_tv).equals("1234"));
        // Measuring at an exact width and laying out creates the row views, so getChildAt returns
        // them.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        rows.layout(0, 0, 1080, 1920);

        assertEquals("四级英语", text(home, R.id.bar_title));
        assertEquals("1234", text(home, R.id.qbank_home_page_question_num_tv));
        assertEquals("87", text(home, R.id.qbank_home_page_rate_num_tv));
        assertEquals("10", text(home, R.id.qbank_home_page_day_num_tv));
        assertEquals("距离考试", text(home, R.id.qbank_home_page_set_day_tv));
        assertEquals("--", text(home, R.id.qbank_home_page_score_num_tv));
        assertEquals("章节测试卷", ((TextView) rows.getChildAt(0).findViewById(R.id.qbank_home_page_module_title_tv)).getText().toString());
        assertEquals("1", ((TextView) rows.getChildAt(1).findViewById(R.id.qbank_home_page_module_wrong_num_tv)).getText().toString());

        // Tapping the chapter row is expected to open the chapter test list.
        AppLauncher.tap(rows.getChildAt(0).findViewById(R.id.qbank_home_page_module_item_cl));
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still take it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(QbankChapterTestActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSavedTargetScoreShowsOnTheHome() throws Exception {
        QBankHomeTargetScoreActivity target = open(QBankHomeTargetScoreActivity.class);
        ((EditText) target.findViewById(R.id.qbank_home_target_score_et)).setText("1200");
        AppLauncher.tap(target.findViewById(R.id.qbank_home_target_save_tv));
        assertEquals(false, target.isFinishing());
        ((EditText) target.findViewById(R.id.qbank_home_target_score_et)).setText("550");
        AppLauncher.tap(target.findViewById(R.id.qbank_home_target_save_tv));
        waitFor(target::isFinishing);
        assertEquals(true, target.isFinishing());

        QBankHomeActivity home = open(QBankHomeActivity.class);
        // The home loads the saved score from the stub server, so the test waits for the card to
        // show it.
        waitFor(() -> text(home, R.id.qbank_home_page_score_num_tv).equals("550"));
        assertEquals("550", text(home, R.id.qbank_home_page_score_num_tv));
    }

    @Test
    public void pickingASubjectMakesItCurrentAndOpensTheHome() throws Exception {
        // A second subject is seeded next to the current one, so the picker lists two rows.
        QbankHomeEndpoints.addSubject(sku, subject + 1, "六级英语");
        QBankHomeSelectSubjectActivity picker = open(QBankHomeSelectSubjectActivity.class);
        RecyclerView rows = picker.findViewById(R.id.qbank_home_select_subject_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        rows.layout(0, 0, 1080, 1920);
        // The current subject is the first row and starts checked.
        assertTrue(((CheckBox) rows.getChildAt(0)).isChecked());

        // The tap switches the subject at once, so the config and the started home page are
        // checked right after it.
        AppLauncher.tap(rows.getChildAt(1));

        assertEquals(subject + 1, VersionCache.getConfig().getSubjectCode());
        assertEquals("六级英语", VersionCache.getConfig().getSubjectName());
        assertEquals(QBankHomeActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertTrue(picker.isFinishing());
    }
}
