/*
 * Opens WordsActivity_ on a six-word book with two learned words and a stubbed special video. It
 * waits until both the video name is shown and the server holds the two sent states, then checks
 * the progress counters and that the new-words entry starts NewwordsActivity_. setUp seeds one
 * chapter of three missions and sets the sync-finished flag. With that flag set, the screen syncs
 * in the background rather than through the sync screen.
 */
package com.evdanix.cet.activity.words.mission;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import app.util.SpUtils;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.words.WordsLearner;
import com.evdanix.cet.activity.words.newwords.NewwordsActivity_;
import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.db.dao.SkuManager;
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
import stubserver.WordsSyncEndpoints;

/**
 * The legacy words home in its own screen (WordsActivity_ hosting WordsFragment_) shows the learner's
 * progress from the word store and the words special item's video from the server, sends the unsent
 * word states, and opens the new-words book.
 */
@RunWith(RobolectricTestRunner.class)
public class WordsActivityTest {
    private Application app;
    private int userId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        userId = WordsLearner.startWithAccount("13800000072", "learner");
        DbManager.getUserDb().deleteAll(WordStateTable.class);
        DbManager.getWordDb().deleteAll(WordMission.class);
        String[] words = {"abandon", "ability", "abroad", "absence", "absorb", "abstract"};
        // i / 2 spreads the six words over missions 1, 1, 2, 2, 3, 3, with word ids 100 to 105.
        for (int i = 0; i < words.length; i++) {
            DbManager.getWordDb().save(new WordMission(i + 1, 1, 1 + i / 2, 1, i + 1, 100 + i, words[i]));
        }
        // the learner's words were brought over before: the home syncs quietly
        SpUtils.putBoolean(app, "isFinishSynchnize", true);
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
        Fresco.shutDown();
    }

    /**
     * Idles the main looper and sleeps 50 ms per round for up to 100 rounds. It returns without
     * failing on timeout, so the assertions after it report what is missing.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    @Test
    public void theWordsHomeShowsProgressAndOpensTheNewWordsBook() throws Exception {
        // The sku id under which the stub keeps both the video and the states.
        int sku = SkuManager.getInstance().getSkuId(false);
        WordsSyncEndpoints.addSpecialVideo(sku, 7, 3001, "Word roots in ten minutes");
        WordRecordManager.getInstance().saveLearnState(app, 100, true);
        // Word 101 is saved with false, so it counts as the one new word below.
        WordRecordManager.getInstance().saveLearnState(app, 101, false);

        WordsActivity_ home = Robolectric.buildActivity(WordsActivity_.class).setup().get();
        TextView video = home.findViewById(R.id.tv_dancivideoname);
        // Both must hold: the video loaded from the server and both local states sent.
        waitFor(() -> "Word roots in ten minutes".contentEquals(video.getText())
                && WordsSyncEndpoints.statesOf(userId, sku).size() == 2);

        // Two learned words out of six in the book, both today, one of them new.
        assertEquals("2", ((TextView) home.findViewById(R.id.text_word_progress)).getText().toString());
        assertEquals("/6", ((TextView) home.findViewById(R.id.text_word_allnum)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.text_word_todaynum)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.text_word_newnum)).getText().toString());
        assertEquals("Word roots in ten minutes", video.getText().toString());
        assertEquals(2, WordsSyncEndpoints.statesOf(userId, sku).size());

        // Tapping the new-words entry starts the book, because a new word exists.
        AppLauncher.tap(home.findViewById(R.id.linear_newword));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NewwordsActivity_.class.getName(), next.getComponent().getClassName());
    }
}
