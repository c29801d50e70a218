/*
 * Checks the words rank board opened from the place line of a one-word mission summary. setUp logs
 * in a fresh account, clears the WordLearnState lists, saves a single mission row and empties the
 * word states. openFromSummary builds the summary for chapter 1, mission 1, waits until its place
 * line has text, taps that line and builds the board from the intent it started, waiting again
 * until the learner's own place shows. Other learners' scores go into the stub server through
 * WordsRankEndpoints, and a school id is stored under the learner's key for the school board.
 */
package com.evdanix.cet.activity.words.wordsRank;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;
import app.util.SpUtils;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.words.WordsLearner;
import com.evdanix.cet.activity.words.wordlearned.LevelSummaryActivity_;
import com.evdanix.cet.activity.words.wordlearned.WordLearnState;
import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.entity.WordMission;
import com.evdanix.cet.entity.WordStateTable;
import com.evdanix.cet.db.dao.SkuManager;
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
import stubserver.WordsRankEndpoints;

/**
 * The words hero board, opened from a mission summary's place line: the learner's own place and
 * words, and the board's page of all learners or of the learner's school.
 */
@RunWith(RobolectricTestRunner.class)
public class RankListWapActivityTest {
    private Application app;
    private int userId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The learner's id; the other learners' scores below use the ids just after it.
        userId = WordsLearner.startWithAccount("13800000072", "board");
        // a one-word mission for the summary the board is opened from; no word learned yet
        WordLearnState.timeInfoList.clear();
        WordLearnState.missionKnowList.clear();
        DbManager.getWordDb().deleteAll(WordMission.class);
        DbManager.getWordDb().save(new WordMission(1, 1, 1, 1, 1, 101, "abandon"));
        DbManager.getUserDb().deleteAll(WordStateTable.class);
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
        Fresco.shutDown();
    }

    private RankListWapActivity_ openFromSummary() throws Exception {
        // The summary is opened for chapter 1, mission 1, with chapterLast and missionLast also 1.
        Intent intent = new Intent(app, LevelSummaryActivity_.class).putExtra("chapter", 1).putExtra("mission", 1)
                .putExtra("chapterLast", 1).putExtra("missionLast", 1);
        LevelSummaryActivity_ summary = Robolectric.buildActivity(LevelSummaryActivity_.class, intent).setup().get();
        // the summary has uploaded the learner's words once it shows the place
        TextView place = summary.findViewById(R.id.tv_jiangpai);
        // Waits up to 30 rounds, each sleeping 100 ms and advancing the main looper by 100 ms,
        // until the summary shows a place.
        for (int i = 0; i < 30 && place.getText().length() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        AppLauncher.tap(summary.findViewById(R.id.rl_mingci));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(RankListWapActivity_.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        RankListWapActivity_ board = Robolectric.buildActivity(RankListWapActivity_.class, open).setup().get();
        TextView mine = board.findViewById(R.id.cet_words_rank_myself_rank_tv);
        // The board fills the learner's place asynchronously, so this waits the same way until it
        // has text.
        for (int i = 0; i < 30 && mine.getText().length() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return board;
    }

    @Test
    public void theBoardShowsTheLearnersPlaceAndTheBoardOfAllOrOfTheSchool() throws Exception {
        int sku = SkuManager.getInstance().getSku(false);
        // Three word states for this learner under the current sku count as three learned words.
        for (int wordId = 101; wordId <= 103; wordId++) {
            WordStateTable learned = new WordStateTable();
            learned.setUserid(userId);
            learned.setSkuid(sku);
            learned.setWordid(wordId);
            DbManager.getUserDb().save(learned);
        }
        // With scores of 5 and 1 around the learner's 3 words, the learner is placed second: 5 > 3
        // > 1.
        WordsRankEndpoints.addScore(sku, userId + 1, 5);
        WordsRankEndpoints.addScore(sku, userId + 2, 1);
        // The school id 7 is stored as JSON under "userotherinformation" plus the user id; the
        // school board's URL carries it.
        SpUtils.putString(app, "userotherinformation" + userId, "{\"schoolId\":7}");

        RankListWapActivity_ board = openFromSummary();
        assertEquals("2", ((TextView) board.findViewById(R.id.cet_words_rank_myself_rank_tv)).getText().toString());
        assertEquals("3" + board.getString(R.string.cet_text_ge),
                ((TextView) board.findViewById(R.id.cet_words_rank_study_num_tv)).getText().toString());
        WebView page = board.findViewById(R.id.cet_words_rank_wb);
        // The board's web page is the all-learners board for the sku.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("wap/words-rank?skuId=" + sku));

        ((RadioGroup) board.findViewById(R.id.cet_words_rank_bang_rg)).check(R.id.cet_words_rank_school_bang_rb);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("wap/words-rank?skuId=" + sku + "&schoolId=7"));
    }

    @Test
    public void aLearnerWithoutWordsIsNotPlaced() throws Exception {
        // With no word states saved, the learner's place and word count both show 0.
        RankListWapActivity_ board = openFromSummary();
        assertEquals("0", ((TextView) board.findViewById(R.id.cet_words_rank_myself_rank_tv)).getText().toString());
        assertEquals("0" + board.getString(R.string.cet_text_ge),
                ((TextView) board.findViewById(R.id.cet_words_rank_study_num_tv)).getText().toString());
    }
}
