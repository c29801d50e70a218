/*
 * Opens WordsIndexActivity against a six-word book and checks the counters it reads from the word
 * store. It also checks what the new-words entry does. With a word saved as unknown, tapping the
 * entry starts NewwordsActivity_. With only a known word, it starts nothing and shows a
 * WordsAlertDialog with the no-new-words title. The open helper builds the activity and idles the
 * looper, so each test reads the page only after its queued work has run.
 */
package com.evdanix.cet.activity.words.mission;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.words.WordsLearner;
import com.evdanix.cet.activity.words.mission.view.WordsAlertDialog;
import com.evdanix.cet.activity.words.newwords.NewwordsActivity_;
import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.db.dao.WordRecordManager;
import com.evdanix.cet.entity.WordMission;
import com.evdanix.cet.entity.WordStateTable;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The legacy words home shows the learner's progress through the word book from the word store and
 * opens the new-words book, or says there is none.
 */
@RunWith(RobolectricTestRunner.class)
public class WordsIndexActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        WordsLearner.startWithAccount("13800000071", "learner");
        DbManager.getUserDb().deleteAll(WordStateTable.class);
        DbManager.getWordDb().deleteAll(WordMission.class);
        String[] words = {"abandon", "ability", "abroad", "absence", "absorb", "abstract"};
        for (int i = 0; i < words.length; i++) {
            // Word ids 100 to 105 in one chapter, two words per mission.
            DbManager.getWordDb().save(new WordMission(i + 1, 1, 1 + i / 2, 1, i + 1, 100 + i, words[i]));
        }
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
        Fresco.shutDown();
    }

    private WordsIndexActivity open() {
        // setup runs the activity through create, start and resume before the looper is idled.
        WordsIndexActivity home = Robolectric.buildActivity(WordsIndexActivity.class).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return home;
    }

    @Test
    public void theHomeShowsProgressAndOpensTheNewWordsBook() {
        WordRecordManager.getInstance().saveLearnState(app, 100, true);
        WordRecordManager.getInstance().saveLearnState(app, 101, false);

        WordsIndexActivity home = open();

        // 2 learned of 6 in the book, and 2 both today and over seven days, since both states were
        // just saved.
        assertEquals("2", ((TextView) home.findViewById(R.id.cet_words_index_current_progress_tv)).getText().toString());
        assertEquals("6", ((TextView) home.findViewById(R.id.cet_words_index_total_progress_tv)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.cet_words_index_today_learn_num_tv)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.cet_words_index_7day_learn_num_tv)).getText().toString());

        AppLauncher.tap(home.findViewById(R.id.cet_words_strange_book_tv));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NewwordsActivity_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutNewWordsTheHomeSaysSoAndOpensNothing() {
        // Only a known word is saved, so there are no new words to open.
        WordRecordManager.getInstance().saveLearnState(app, 100, true);

        WordsIndexActivity home = open();
        AppLauncher.tap(home.findViewById(R.id.cet_words_strange_book_tv));
        // Lets the dialog fragment be added before it is looked up.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        // No activity was queued, so the tap only showed the prompt.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The dialog is found by the tag equal to its class name.
        WordsAlertDialog alert = (WordsAlertDialog) home.getSupportFragmentManager()
                .findFragmentByTag(WordsAlertDialog.class.getName());
        assertNotNull(alert);
        assertEquals(app.getString(R.string.word_all_newnoyet), alert.mTitleTV.getText().toString());
    }
}
