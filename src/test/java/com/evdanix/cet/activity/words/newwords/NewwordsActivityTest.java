package com.evdanix.cet.activity.words.newwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.app.Application;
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
import com.evdanix.cet.db.dao.newword.NewWordsInitializer;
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
 * The new-words book shows a card a word not known when it was learned; a right answer in the
 * card's quiz takes the word out of the book.
 */
@RunWith(RobolectricTestRunner.class)
public class NewwordsActivityTest {
    private static final int USER = 7303;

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
        String[][] words = {{"abandon", "v. 放弃"}, {"ability", "n. 能力"}, {"abroad", "adv. 在国外"}, {"absence", "n. 缺席"}};
        for (int i = 0; i < words.length; i++) {
            DbManager.getWordDb().save(new WordMission(i + 1, 1, 1, 1, i + 1, 101 + i, words[i][0]));
            DbManager.getWordDb().save(new Words(words[i][0], "pron-" + words[i][0], words[i][1], 1, null, null, null, null, null, null, null, null, null, null));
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

    @Test
    public void aWordNotKnownIsInTheBookAndARightQuizAnswerTakesItOut() throws Exception {
        WordRecordManager.getInstance().saveLearnState(RuntimeEnvironment.getApplication(), 104, false);
        assertEquals(true, NewWordsInitializer.hasNewWords());
        NewwordsActivity_ book = open(Robolectric.buildActivity(NewwordsActivity_.class));
        idle();

        assertEquals("0/1", ((TextView) book.findViewById(R.id.progress_num_newwords)).getText().toString());
        View card = null;
        for (Fragment f : book.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getArguments().getInt("index") == 0) {
                card = f.getView();
            }
        }
        assertNotNull(card);
        assertEquals("absence", ((TextView) card.findViewById(R.id.textview_wordbelow)).getText().toString());
        assertEquals("n. 缺席", ((TextView) card.findViewById(R.id.textview_explain)).getText().toString());
        card.findViewById(R.id.tv_test_new).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.rl_new_below).getVisibility());
        for (int id : new int[]{R.id.tv_a_new, R.id.tv_b_new, R.id.tv_c_new, R.id.tv_d_new}) {
            if ("absence".equals(((TextView) card.findViewById(id)).getText().toString())) {
                card.findViewById(id).performClick();
            }
        }
        for (int i = 0; i < 30 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no result", result);
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_doright_num)).getText().toString());
        assertEquals("0", ((TextView) result.findViewById(R.id.tv_left_num)).getText().toString());
        assertEquals(0, WordRecordManager.getInstance().getWordState(104, USER).getIsnew());
        assertEquals(false, NewWordsInitializer.hasNewWords());
    }
}
