/*
 * Drives the mission learning flow end to end under Robolectric: the word book is seeded into the
 * word and user databases, the mission words page is opened by its route, and its first mission is
 * tapped. Each page the app starts is only recorded, so its intent is taken from the application's
 * shadow and built into the next activity by hand. setUp logs in a fresh account and empties the
 * static WordLearnState mission, known list and times, which later pages read. Loads that finish
 * off the main thread are waited for by sleeping and idling the looper, each loop capped at a
 * fixed number of rounds.
 */
package com.evdanix.cet.activity.words.wordlearned;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.activity.words.WordsLearner.idle;
import static com.evdanix.cet.activity.words.WordsLearner.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import com.evdanix.cet.entity.RecordTable;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A mission of the mission words page is studied: its learn page shows the group's words one by
 * one (known / not known), the count-in then opens the practice, whose answers are kept in the
 * learner's word states.
 */
@RunWith(RobolectricTestRunner.class)
public class WordsLearnedActivityTest {
    private Application app;
    /**
     * The learner's id from startWithAccount; the word states checked at the end are looked up by
     * it.
     */
    private int userId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        userId = WordsLearner.startWithAccount("13800000062", "learner");
        // WordLearnState keeps its values in static fields, so they are reset here and every test
        // starts with no mission, no known words and no times.
        WordLearnState.mission = null;
        WordLearnState.missionKnowList.clear();
        WordLearnState.timeInfoList.clear();
    }

    @After
    public void tearDown() {
        // Releases the login helper and shuts Fresco down after each test, since the next setUp
        // starts an account again.
        LoginUserInfoHelper.destory();
        Fresco.shutDown();
    }

    /** The word book: chapter 1, missions 1 and 2 of one group and two words each; four words in all. */
    private static void seedWordBook() throws Exception {
        // the learner's records start empty (the user database outlives a test)
        DbManager.getUserDb().deleteAll(RecordTable.class);
        DbManager.getUserDb().deleteAll(WordStateTable.class);
        // The words are saved in this order below, each with its meaning as the second element.
        String[][] words = {{"abandon", "v. 放弃"}, {"ability", "n. 能力"}, {"abroad", "adv. 在国外"}, {"absence", "n. 缺席"}};
        DbManager.getWordDb().deleteAll(WordMission.class);
        // The sixth argument, 101 to 104, is what the first test later looks up as the wordid in
        // the learner's word states; the first two rows share their third argument, and only those
        // two words appear on the first mission's learn page.
        DbManager.getWordDb().save(new WordMission(1, 1, 1, 1, 1, 101, "abandon"));
        DbManager.getWordDb().save(new WordMission(2, 1, 1, 1, 2, 102, "ability"));
        DbManager.getWordDb().save(new WordMission(3, 1, 2, 1, 1, 103, "abroad"));
        DbManager.getWordDb().save(new WordMission(4, 1, 2, 1, 2, 104, "absence"));
        DbManager.getWordDb().deleteAll(Words.class);
        for (String[] w : words) {
            // Each word gets a pronunciation of "pron-" plus the word, its meaning, and 1; every
            // other field is null.
            DbManager.getWordDb().save(new Words(w[0], "pron-" + w[0], w[1], 1, null, null, null, null, null, null, null, null, null, null));
        }
    }

    /** Opens the mission words page as its deep link does, and taps its first mission. */
    private Activity tapFirstMission() throws Exception {
        // A bare activity serves only as the context the router starts from; the route asks for
        // the non-high word book.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.routeUrlWithParams(from, AppRouter.buildLaunchUrl(from, "MissionPagerActivity") + "?isHigh=false", null, null);
        // The router's start is only recorded, so the pager is built from the recorded intent.
        Intent pagerIntent = shadowOf(app).getNextStartedActivity();
        Activity pager = Robolectric.buildActivity(MissionPagerActivity_.class, pagerIntent).setup().get();
        GridView grid = pager.findViewById(R.id.gridview_mission_pager);
        // Waits at most 20 rounds of 100 ms for the grid's adapter to hold missions, since the
        // missions load asynchronously.
        for (int i = 0; i < 20 && (grid.getAdapter() == null || grid.getAdapter().getCount() == 0); i++) {
            Thread.sleep(100);
            idle();
        }
        // Clicks position 0 even when no child has been laid out yet, passing a null view in that
        // case.
        grid.performItemClick(grid.getChildCount() > 0 ? grid.getChildAt(0) : null, 0, 0);
        return pager;
    }

    /** Starts the learn page with the intent the mission words page sent, once its words are in. */
    private WordsLearnedActivity_ startLearnPage(Intent learnIntent) throws Exception {
        // Words load asynchronously; the loop waits up to 20 rounds of 100 ms, and the idle that
        // follows lets the pages bind once the words are in.
        WordsLearnedActivity_ learn = Robolectric.buildActivity(WordsLearnedActivity_.class, learnIntent).setup().get();
        for (int i = 0; i < 20 && learn.getWords().isEmpty(); i++) {
            Thread.sleep(100);
            idle();
        }
        idle();
        return learn;
    }

    @Test
    public void aMissionIsLearnedThenPractised() throws Exception {
        seedWordBook();
        tapFirstMission();
        Intent learnIntent = shadowOf(app).getNextStartedActivity();
        assertNotNull(learnIntent);
        // Resolving through the package manager gives the activity the intent actually reaches.
        assertEquals(WordsLearnedActivity_.class.getName(), app.getPackageManager().resolveActivity(learnIntent, 0).activityInfo.name);

        // the learn page shows the group's words; the first is known, the second is not
        WordsLearnedActivity_ learn = startLearnPage(learnIntent);
        // The group holds the two words that share the first mission, abandon and ability.
        assertEquals(2, learn.getWords().size());
        View first = page(learn, 0);
        assertEquals("abandon", ((TextView) first.findViewById(R.id.words)).getText().toString());
        assertEquals("v. 放弃", ((TextView) first.findViewById(R.id.textview_explain)).getText().toString());
        AppLauncher.tap(first.findViewById(R.id.textview_know));
        // Tapping know reveals the lower area that holds the next button.
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_below).getVisibility());
        AppLauncher.tap(first.findViewById(R.id.next));
        idle();
        View second = page(learn, 1);
        assertEquals("ability", ((TextView) second.findViewById(R.id.words)).getText().toString());
        AppLauncher.tap(second.findViewById(R.id.textview_notknow));
        TextView next = second.findViewById(R.id.next);
        // On the group's last word the next button carries the start-practice label instead of
        // leading to another word.
        assertEquals("开始练习", next.getText().toString());
        // One know tap and one not-known tap give one known and one unknown word.
        assertEquals(1, WordLearnState.getKnownCount());
        assertEquals(1, WordLearnState.getUnknownCount());
        AppLauncher.tap(next);
        idle();
        // The learn page finishes as it hands on to the count-in.
        assertTrue(learn.isFinishing());

        // the count-in hands on to the practice of the group
        Intent countInIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(BeforePracticeActivity_.class.getName(), countInIntent.getComponent().getClassName());
        BeforePracticeActivity_ countIn = Robolectric.buildActivity(BeforePracticeActivity_.class, countInIntent).setup().get();
        Intent practiceIntent = null;
        // The count-in starts the practice only after its countdown, so this waits up to 50 rounds
        // of 100 ms, about five seconds.
        for (int i = 0; i < 50 && practiceIntent == null; i++) {
            Thread.sleep(100);
            idle();
            practiceIntent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the count-in opened no practice", practiceIntent);
        assertEquals(WordsPriseActivity_.class.getName(), app.getPackageManager().resolveActivity(practiceIntent, 0).activityInfo.name);
        assertTrue(countIn.isFinishing());

        // the practice asks the first word's meaning among four; a wrong answer shows the right one
        WordsPriseActivity_ practice = Robolectric.buildActivity(WordsPriseActivity_.class, practiceIntent).setup().get();
        idle();
        View card = page(practice, 0);
        assertEquals("abandon", ((TextView) card.findViewById(R.id.words_prise)).getText().toString());
        // The four option slots are scanned by text: the one showing abandon's meaning must be
        // among them, and the first other slot is kept as the wrong pick.
        int[] options = {R.id.tv_a, R.id.tv_b, R.id.tv_c, R.id.tv_d};
        TextView wrong = null;
        boolean hasRight = false;
        for (int id : options) {
            TextView option = card.findViewById(id);
            if ("v. 放弃".equals(option.getText().toString())) {
                hasRight = true;
            } else if (wrong == null) {
                wrong = option;
            }
        }
        assertTrue(hasRight);
        AppLauncher.tap(wrong);
        // A wrong pick reveals the area that shows the right answer.
        assertEquals(View.VISIBLE, card.findViewById(R.id.linearlayout_know).getVisibility());
        assertFalse(WordLearnState.missionTimes.isEmpty());
        WordStateTable state = DbManager.getUserDb().findFirst(Selector.from(WordStateTable.class)
                .where("userid", "=", userId).and("wordid", "=", 101));
        assertNotNull(state);
        assertEquals(1, state.getIswrong());
        WordStateTable unknown = DbManager.getUserDb().findFirst(Selector.from(WordStateTable.class)
                .where("userid", "=", userId).and("wordid", "=", 102));
        // Word 102 was marked not known on the learn page and is stored with isnew 1, though the
        // practice has not asked it yet.
        assertEquals(1, unknown.getIsnew());
    }

    @Test
    public void aMissionLeftHalfwayGoesOnFromTheWordWhereItWasLeft() throws Exception {
        seedWordBook();
        tapFirstMission();
        // The controller is kept so the left activity can be paused, stopped and destroyed
        // afterwards.
        ActivityController<WordsLearnedActivity_> controller =
                Robolectric.buildActivity(WordsLearnedActivity_.class, shadowOf(app).getNextStartedActivity()).setup();
        WordsLearnedActivity_ learn = controller.get();
        for (int i = 0; i < 20 && learn.getWords().isEmpty(); i++) {
            Thread.sleep(100);
            idle();
        }
        idle();
        View first = page(learn, 0);
        AppLauncher.tap(first.findViewById(R.id.textview_know));
        AppLauncher.tap(first.findViewById(R.id.next));
        idle();

        // on the second word the learner goes back and leaves the mission
        learn.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        AppLauncher.tap(exit.getButton(AlertDialog.BUTTON_NEGATIVE));
        idle();
        assertTrue(learn.isFinishing());
        // Runs the rest of the lifecycle the finish brings before the mission is opened again.
        controller.pause().stop().destroy();

        // the mission words page now offers to go on, and going on opens the learn page at that word
        Activity pager = tapFirstMission();
        idle();
        // This time tapping the first mission shows the go-on dialog instead of starting the learn
        // page directly.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        AppLauncher.tap(again.findViewById(R.id.tv_goon));
        Intent goOn = shadowOf(app).getNextStartedActivity();
        assertNotNull(goOn);
        WordsLearnedActivity_ resumed = startLearnPage(goOn);
        // The progress reads 2/2, the second of the group's two words, and the second page holds
        // ability, the word where the learner left.
        assertEquals("2/2", ((TextView) resumed.findViewById(R.id.progress_num)).getText().toString());
        assertEquals("ability", ((TextView) page(resumed, 1).findViewById(R.id.words)).getText().toString());
    }

    @Test
    public void afterAGroupIsPractisedTheMissionsNextGroupIsLearned() throws Exception {
        seedWordBook();
        // mission 1 in two groups of one word each
        DbManager.getWordDb().deleteAll(WordMission.class);
        DbManager.getWordDb().save(new WordMission(1, 1, 1, 1, 1, 101, "abandon"));
        DbManager.getWordDb().save(new WordMission(2, 1, 1, 2, 2, 102, "ability"));
        tapFirstMission();
        WordsLearnedActivity_ learn = startLearnPage(shadowOf(app).getNextStartedActivity());
        View word = page(learn, 0);
        AppLauncher.tap(word.findViewById(R.id.textview_know));
        // With one word in the group, next leads straight to the count-in.
        AppLauncher.tap(word.findViewById(R.id.next));
        idle();
        Intent practiceIntent = null;
        BeforePracticeActivity_ countIn = Robolectric.buildActivity(BeforePracticeActivity_.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 50 && practiceIntent == null; i++) {
            Thread.sleep(100);
            idle();
            practiceIntent = shadowOf(app).getNextStartedActivity();
        }
        WordsPriseActivity_ practice = Robolectric.buildActivity(WordsPriseActivity_.class, practiceIntent).setup().get();
        idle();

        // the group's one word is answered right; its next button leads to the next group
        View card = page(practice, 0);
        // Taps whichever slot shows abandon's meaning, answering right.
        for (int id : new int[]{R.id.tv_a, R.id.tv_b, R.id.tv_c, R.id.tv_d}) {
            if ("v. 放弃".equals(((TextView) card.findViewById(id)).getText().toString())) {
                AppLauncher.tap(card.findViewById(id));
            }
        }
        TextView next = card.findViewById(R.id.tv_prisenext);
        assertEquals(View.VISIBLE, card.findViewById(R.id.linearlayout_know).getVisibility());
        // After the group's last word the next button carries the next-group label.
        assertEquals("下一组", next.getText().toString());
        AppLauncher.tap(next);
        idle();
        // The practice finishes and starts a learn page for the following group, which holds only
        // ability.
        assertTrue(practice.isFinishing());
        WordsLearnedActivity_ nextGroup = startLearnPage(shadowOf(app).getNextStartedActivity());
        assertEquals(1, nextGroup.getWords().size());
        assertEquals("ability", ((TextView) page(nextGroup, 0).findViewById(R.id.words)).getText().toString());
    }
}
