/*
 * Covers LevelSummaryActivity_, the page shown after a mission's last group. The first test walks
 * the whole path: deep link, mission grid, learn page, pre-practice screen, practice, summary, and
 * then the next mission's learn page. The other tests start the summary directly with an intent
 * from summaryOfMission2, three recorded answers and extra missions. They cover the bronze result,
 * the words still needed to reach the hero board, the back prompt, a comma-decimal locale, and a
 * signed-out learner on the last mission. setUp resets WordLearnState's static mission data and
 * rebuilds the record, score, state, mission and word tables each time, and startSummary waits for
 * the board line before any check.
 */
package com.evdanix.cet.activity.words.wordlearned;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.activity.words.WordsLearner.idle;
import static com.evdanix.cet.activity.words.WordsLearner.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import app.helper.AppRouter;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.words.WordsLearner;
import com.evdanix.cet.activity.words.mission.MissionPagerActivity_;
import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.entity.MissionTimeinfo;
import com.evdanix.cet.entity.RecordTable;
import com.evdanix.cet.entity.ScoreTable;
import com.evdanix.cet.entity.WordMission;
import com.evdanix.cet.entity.WordStateTable;
import com.evdanix.cet.entity.Words;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lidroid.xutils.db.sqlite.Selector;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import stubserver.WordsRankEndpoints;

/**
 * The last group of a mission is practised: its summary page shows the mission's counts and medal,
 * the learner's place on the words hero board, keeps the mission's score and leads to the next
 * mission.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelSummaryActivityTest {
    private Application app;
    private int userId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        userId = WordsLearner.startWithAccount("13800000071", "summary");
        // WordLearnState is static, so its mission, lists and base-count flag are reset to keep
        // earlier tests from leaking in.
        WordLearnState.mission = null;
        WordLearnState.missionKnowList.clear();
        WordLearnState.timeInfoList.clear();
        WordLearnState.hasBaseCounts = false;
        // the word book: chapter 1, mission 1 (one group, one word) and mission 2
        DbManager.getUserDb().deleteAll(RecordTable.class);
        DbManager.getUserDb().deleteAll(ScoreTable.class);
        DbManager.getUserDb().deleteAll(WordStateTable.class);
        DbManager.getWordDb().deleteAll(WordMission.class);
        // Chapter 1 mission 1 holds only abandon (id 101), so one learned word ends that mission.
        DbManager.getWordDb().save(new WordMission(1, 1, 1, 1, 1, 101, "abandon"));
        // Chapter 1 mission 2 with ability, the mission the summary leads on to.
        DbManager.getWordDb().save(new WordMission(2, 1, 2, 1, 1, 102, "ability"));
        DbManager.getWordDb().deleteAll(Words.class);
        // Meanings saved here become the practice options, so abandon's meaning can be picked
        // below.
        String[][] words = {{"abandon", "v. 放弃"}, {"ability", "n. 能力"}, {"abroad", "adv. 在国外"}, {"absence", "n. 缺席"}};
        for (String[] w : words) {
            DbManager.getWordDb().save(new Words(w[0], "pron-" + w[0], w[1], 1, null, null, null, null, null, null, null, null, null, null));
        }
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
        Fresco.shutDown();
    }

    /**
     * Polls up to 50 rounds of 100 ms for a queued activity start and fails with a message if none
     * comes.
     */
    private Intent waitForStart() throws Exception {
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("nothing was opened", next);
        return next;
    }

    private LevelSummaryActivity_ startSummary(Intent intent) throws Exception {
        LevelSummaryActivity_ summary = Robolectric.buildActivity(LevelSummaryActivity_.class, intent).setup().get();
        // The board line is filled only after the rank comes back, so an empty text means not
        // ready yet.
        TextView rank = summary.findViewById(R.id.tv_jiangpai);
        for (int i = 0; i < 30 && rank.getText().length() == 0; i++) {
            Thread.sleep(100);
            idle();
        }
        return summary;
    }

    @Test
    public void theLastGroupsPracticeOpensTheSummaryWhichLeadsToTheNextMission() throws Exception {
        int sku = SkuManager.getInstance().getSku(false);
        // One rival with 5 words; after learning 1 word the learner is second, 5 − 1 = 4 words
        // behind first.
        WordsRankEndpoints.addScore(sku, userId + 1, 5);

        // mission 1 from the mission words page: learn its word, count in, practise it
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.routeUrlWithParams(from, AppRouter.buildLaunchUrl(from, "MissionPagerActivity") + "?isHigh=false", null, null);
        Activity pager = Robolectric.buildActivity(MissionPagerActivity_.class, shadowOf(app).getNextStartedActivity()).setup().get();
        GridView grid = pager.findViewById(R.id.gridview_mission_pager);
        // Waits until the grid has its mission cells before clicking the first one.
        for (int i = 0; i < 20 && (grid.getAdapter() == null || grid.getAdapter().getCount() == 0); i++) {
            Thread.sleep(100);
            idle();
        }
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        WordsLearnedActivity_ learn = Robolectric.buildActivity(WordsLearnedActivity_.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Waits for the learn page to load its words before reading card 0.
        for (int i = 0; i < 20 && learn.getWords().isEmpty(); i++) {
            Thread.sleep(100);
            idle();
        }
        idle();
        View card = page(learn, 0);
        AppLauncher.tap(card.findViewById(R.id.textview_know));
        // Knowing the only word and tapping next starts the pre-practice screen.
        AppLauncher.tap(card.findViewById(R.id.next));
        idle();
        // Only set up; the practice start it triggers is taken by waitForStart.
        Robolectric.buildActivity(BeforePracticeActivity_.class, shadowOf(app).getNextStartedActivity()).setup();
        WordsPriseActivity_ practice = Robolectric.buildActivity(WordsPriseActivity_.class, waitForStart()).setup().get();
        idle();
        View question = page(practice, 0);
        for (int id : new int[]{R.id.tv_a, R.id.tv_b, R.id.tv_c, R.id.tv_d}) {
            // Picks the option showing abandon's meaning, the right answer.
            if ("v. 放弃".equals(((TextView) question.findViewById(id)).getText().toString())) {
                AppLauncher.tap(question.findViewById(id));
            }
        }
        TextView toSummary = question.findViewById(R.id.tv_prisenext);
        // The last group's practice offers the summary instead of another group.
        assertEquals("关卡小结", toSummary.getText().toString());
        AppLauncher.tap(toSummary);
        idle();

        // the summary: one word, none wrong or unknown, gold; second on the board behind 5 words
        Intent summaryIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(LevelSummaryActivity_.class.getName(), app.getPackageManager().resolveActivity(summaryIntent, 0).activityInfo.name);
        LevelSummaryActivity_ summary = startSummary(summaryIntent);
        assertEquals("1", ((TextView) summary.findViewById(R.id.tv_zongnum)).getText().toString());
        assertEquals("0", ((TextView) summary.findViewById(R.id.tv_cuonum)).getText().toString());
        assertEquals("0", ((TextView) summary.findViewById(R.id.tv_shengnum)).getText().toString());
        // No wrong or unknown word gives the gold medal.
        assertEquals(View.VISIBLE, summary.findViewById(R.id.iv_jin).getVisibility());
        assertEquals("恭喜,你已经获得通关金牌", ((TextView) summary.findViewById(R.id.tv_describe)).getText().toString());
        assertEquals("上榜了，您在英雄榜排名2,离第一仅剩4个单词，努把力吧",
                ((TextView) summary.findViewById(R.id.tv_jiangpai)).getText().toString());

        // next mission: the score of mission 1 is kept and the learn page of mission 2 opens
        TextView next = summary.findViewById(R.id.next_chapter);
        assertEquals("下一关", next.getText().toString());
        AppLauncher.tap(next);
        idle();
        assertTrue(summary.isFinishing());
        // The score row for this user, chapter 1 and mission 1, written when the next mission is
        // chosen.
        ScoreTable score = DbManager.getUserDb().findFirst(Selector.from(ScoreTable.class)
                .where("userid", "=", userId).and("chapterid", "=", 1).and("mission_id", "=", 1));
        assertNotNull(score);
        // A mission_starts value of 1.0 follows from the all-right run.
        assertEquals(1.0f, score.getMission_starts(), 0.001f);
        Intent nextMission = shadowOf(app).getNextStartedActivity();
        assertEquals(WordsLearnedActivity_.class.getName(), app.getPackageManager().resolveActivity(nextMission, 0).activityInfo.name);
        // The next mission of chapter 1.
        assertEquals(2, nextMission.getIntExtra("mission", -1));
    }

    /** A summary with two of three answers wrong: bronze, off the board, and back asks first. */
    private Intent summaryOfMission2() throws Exception {
        // One right and two wrong answers give the counts 3 and 2 checked below.
        for (boolean right : new boolean[]{true, false, false}) {
            MissionTimeinfo info = new MissionTimeinfo();
            info.setIsdoneRight(right);
            WordLearnState.timeInfoList.add(info);
        }
        // Together with ability, mission 2 holds three words; absolute opens chapter 2.
        DbManager.getWordDb().save(new WordMission(3, 1, 2, 1, 2, 103, "abroad"));
        DbManager.getWordDb().save(new WordMission(4, 1, 2, 1, 3, 104, "absence"));
        DbManager.getWordDb().save(new WordMission(5, 2, 1, 1, 1, 105, "absolute"));
        // Chapter 1 mission 2 with last 2/1 is not the final mission, so a next step exists.
        return new Intent(app, LevelSummaryActivity_.class).putExtra("chapter", 1).putExtra("mission", 2)
                .putExtra("chapterLast", 2).putExtra("missionLast", 1).putExtra("highWords", false);
    }

    @Test
    public void aPoorResultGivesBronzeAndTheWordsStillNeededForTheBoard() throws Exception {
        int sku = SkuManager.getInstance().getSku(false);
        // Ten rivals with 41 to 50 words, so the tenth place holds 41 and 0 learned words need 42
        // to pass it.
        for (int i = 1; i <= 10; i++) {
            WordsRankEndpoints.addScore(sku, userId + i, 40 + i);
        }
        LevelSummaryActivity_ summary = startSummary(summaryOfMission2());
        assertEquals("3", ((TextView) summary.findViewById(R.id.tv_zongnum)).getText().toString());
        assertEquals("2", ((TextView) summary.findViewById(R.id.tv_cuonum)).getText().toString());
        assertEquals(View.VISIBLE, summary.findViewById(R.id.iv_tong).getVisibility());
        assertEquals(View.GONE, summary.findViewById(R.id.iv_jin).getVisibility());
        // no word learned yet: 42 words (two missions of 36) to pass the tenth place's 41
        assertEquals("未上榜，还差42个单词，再闯2关就上榜，加油吧",
                ((TextView) summary.findViewById(R.id.tv_jiangpai)).getText().toString());

        // leaving before the last mission asks first; staying keeps the page
        summary.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The exit prompt, the dialog shown last.
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        AppLauncher.tap(exit.getButton(AlertDialog.BUTTON_POSITIVE));
        idle();
        assertTrue(!summary.isFinishing());
    }

    /** On a phone set to German, whose decimals take a comma, the summary still shows its medal. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void aCommaDecimalLocaleStillGivesTheMedal() throws Exception {
        // The same intent under the German locale must still show bronze.
        LevelSummaryActivity_ summary = startSummary(summaryOfMission2());
        assertEquals(View.VISIBLE, summary.findViewById(R.id.iv_tong).getVisibility());
    }

    @Test
    public void aSignedOutLearnerGetsTheHintAndTheLastMissionEndsTheRun() throws Exception {
        // Signs out before the page opens, so the hint string replaces the board line.
        LoginUserInfoHelper.destory();
        // Last chapter and mission now equal the current ones, so this is the final mission.
        Intent intent = summaryOfMission2().putExtra("chapterLast", 1).putExtra("missionLast", 2);
        LevelSummaryActivity_ summary = startSummary(intent);
        assertEquals(summary.getString(R.string.summury_distance),
                ((TextView) summary.findViewById(R.id.tv_jiangpai)).getText().toString());
        TextView end = summary.findViewById(R.id.next_chapter);
        assertEquals("闯关完毕", end.getText().toString());
        AppLauncher.tap(end);
        idle();
        assertTrue(summary.isFinishing());
        // Ending the run finishes the page without starting anything.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
