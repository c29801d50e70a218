package com.evdanix.cet.activity.words.intelligencewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.words.wordlearned.WordLearnState;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.cet.application.SkuSwitcher;
import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.db.dao.WordRecordManager;
import com.evdanix.cet.entity.WordMission;
import com.evdanix.cet.entity.WordStateTable;
import com.evdanix.cet.entity.Words;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The first review asks the learned words not yet reviewed; a right answer moves the word on to
 * the second review, a wrong one puts it among the wrong words.
 */
@RunWith(RobolectricTestRunner.class)
public class IntelligentceActivityTest {
    private static final int USER = 7302;
    private static final String[][] WORDS = {{"abandon", "v. 放弃"}, {"ability", "n. 能力"}, {"abroad", "adv. 在国外"}, {"absence", "n. 缺席"}};

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
        SkuSwitcher.changeSku(app, 4);
        AppContextHolder.getInstance().init(app);
        ShareCommonStore.setPrivateGuide489(true);
        Fresco.initialize(app);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(USER);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        WordLearnState.rightWords.clear();
        DbManager.getUserDb().deleteAll(WordStateTable.class);
        DbManager.getWordDb().deleteAll(WordMission.class);
        DbManager.getWordDb().deleteAll(Words.class);
        for (int i = 0; i < WORDS.length; i++) {
            DbManager.getWordDb().save(new WordMission(i + 1, 1, 1, 1, i + 1, 101 + i, WORDS[i][0]));
            DbManager.getWordDb().save(new Words(WORDS[i][0], "pron-" + WORDS[i][0], WORDS[i][1], 1, null, null, null, null, null, null, null, null, null, null));
        }
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
        LoginUserInfoHelper.destory();
        Fresco.shutDown();
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private static <T extends android.app.Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        return controller.setup().get();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    private static View page(IntelligentceActivity_ review) {
        for (Fragment f : review.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("index") == 0 && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no question");
    }

    /** The option of the word (its name or its meaning, as the question type asks), or another. */
    private static View option(View page, String[] word, boolean right) {
        for (int id : new int[]{R.id.tv_a_intelligence, R.id.tv_b_intelligence, R.id.tv_c_intelligence, R.id.tv_d_intelligence}) {
            String text = ((TextView) page.findViewById(id)).getText().toString();
            if (right == (text.equals(word[0]) || text.equals(word[1]))) {
                return page.findViewById(id);
            }
        }
        throw new AssertionError("no option");
    }

    @Test
    public void theFirstReviewAsksALearnedWordAndARightAnswerMovesItOn() throws Exception {
        WordRecordManager.getInstance().saveLearnState(RuntimeEnvironment.getApplication(), 101, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntelligentceActivity_.class).putExtra("scopetype", 0);
        IntelligentceActivity_ review = open(Robolectric.buildActivity(IntelligentceActivity_.class, intent));
        idle();

        assertEquals("首次复习", ((TextView) review.findViewById(R.id.textview_action_title)).getText().toString());
        View page = page(review);
        assertEquals("abandon", ((TextView) page.findViewById(R.id.words_prise_intelligence)).getText().toString());
        option(page, WORDS[0], true).performClick();
        for (int i = 0; i < 30 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no result", result);
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_doright_num)).getText().toString());
        assertEquals("0", ((TextView) result.findViewById(R.id.tv_left_num)).getText().toString());
        assertEquals(1, WordRecordManager.getInstance().getWordState(101, USER).getReview_state());
    }

    @Test
    public void aWrongAnswerPutsTheWordAmongTheWrongWordsAndKeepsItsReview() throws Exception {
        WordRecordManager.getInstance().saveLearnState(RuntimeEnvironment.getApplication(), 102, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntelligentceActivity_.class).putExtra("scopetype", 1);
        IntelligentceActivity_ review = open(Robolectric.buildActivity(IntelligentceActivity_.class, intent));
        idle();

        assertEquals("二次复习", ((TextView) review.findViewById(R.id.textview_action_title)).getText().toString());
        View page = page(review);
        option(page, WORDS[1], false).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.linearlayout_know_intelligence).getVisibility());
        WordStateTable state = WordRecordManager.getInstance().getWordState(102, USER);
        assertEquals(1, state.getIswrong());
        assertEquals(1, state.getReview_state());
    }
}
