/*
 * Opens the words home by the program's route rather than by the tile, with a setup of its own.
 * That setup starts the stub server, initialises the app, Fresco and the words module, and signs
 * in an account whose session sku is used to seed the book. Each test seeds book 71 with five
 * words and a plan of 3 a day. It then captures the intent the router starts and builds the home
 * activity from that intent. Server replies land asynchronously, so every check polls in loops
 * that sleep and then idle the main looper. The second test goes on into the study fragment,
 * answers the first question and catches the card activity's intent.
 */
package com.evdanix.english.words;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import app.account.SessionUtils;
import app.helper.AppRouter;
import com.evdanix.cet.R;
import com.evdanix.cet.application.WordsModuleInit;
import com.evdanix.cet.tools.AppInit;
import com.evdanix.cet.tools.HomeTiles;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.english.words.business.study.view.StudyWordsCardBindingActivity;
import com.evdanix.english.words.business.study.view.WordsStudyFragment;
import com.evdanix.english.words.custom_view.WordsStudyPriorityModeDialog;
import com.evdanix.english.words.custom_view.study.WordsChoiceView;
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
import stubserver.StubServer;
import stubserver.StubState;
import stubserver.WordsEndpoints;

/** The words home, opened by the program's route (AppRouter.openWordsIndex), shows the learner's book and plan from the words server. */
@RunWith(RobolectricTestRunner.class)
public class WordsIndexBindingActivityTest {
    /**
     * Application whose shadow queues the intents that activities start; openHome and the card
     * check both read that queue.
     */
    private Application app;
    /**
     * Signed-in learner's id, used to save the plan and to match uid= in the homepage request.
     */
    private int userId;
    /**
     * Session sku after sign-in; the tests cast it to int to seed the book under it.
     */
    private long sku;

    /**
     * Reset comes before any seeding in a test, so the books, words and plan each test adds stay
     * in place.
     */
    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        Fresco.initialize(app);
        new WordsModuleInit().init();
        userId = SignIn.withAccount("13800000052", "secret", "learner");
        sku = SessionUtils.getSkuId2(app);
    }

    /**
     * Undoes the sign-in state and the Fresco set up in setUp.
     */
    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
        Fresco.shutDown();
    }

    /**
     * The router only starts an intent, here from a bare host activity. The test checks the
     * intent's target and builds WordsIndexBindingActivity from that same intent, so its extras
     * carry through. It polls up to 20 rounds, about 4 s of sleep plus looper idling, until the
     * book name has text. The activity is returned even if the name never filled, so the caller's
     * assertions report the failure.
     */
    private Activity openHome() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.openWordsIndex(from);
        // Takes the next queued intent off the shadow application, which is the one openWordsIndex
        // started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WordsIndexBindingActivity.class.getName(), started.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(WordsIndexBindingActivity.class, started).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(200);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            TextView book = home.findViewById(R.id.tv_book_name);
            if (book != null && book.getText().length() > 0) {
                break;
            }
        }
        return home;
    }

    @Test
    public void theHomeShowsTheBookAndTodaysPlan() throws Exception {
        WordsEndpoints.addBook((int) sku, 71, "CET-4 core words", "");
        String[][] words = {{"abandon", "放弃"}, {"ability", "能力"}, {"abroad", "在国外"}, {"absence", "缺席"}, {"absorb", "吸收"}};
        for (int i = 0; i < words.length; i++) {
            // Ids run 7100 to 7104 in seed order, so abandon is 7100; the card intent is checked
            // against that id at the end.
            WordsEndpoints.addWord(71, 7100 + i, words[i][0], words[i][1], "/x/");
        }
        WordsEndpoints.savePlan(userId, sku, 71, 3);

        Activity home = openHome();

        assertFalse(home.isFinishing());
        assertEquals("CET-4 core words", ((TextView) home.findViewById(R.id.tv_book_name)).getText().toString());
        // The plan saved above is 3 words a day, so the today-plan text must hold a 3.
        assertTrue(((TextView) home.findViewById(R.id.tv_today_plan)).getText().toString().contains("3"));
        // The homepage request has to name the signed-in learner.
        assertTrue(StubState.requests().stream().anyMatch(s -> s.contains("learn-app/word/homepage") && s.contains("uid=" + userId)));
    }

    @Test
    public void continueOpensTheStudyPageWhereTheFirstWordIsAnswered() throws Exception {
        WordsEndpoints.addBook((int) sku, 71, "CET-4 core words", "");
        String[][] words = {{"abandon", "放弃"}, {"ability", "能力"}, {"abroad", "在国外"}, {"absence", "缺席"}, {"absorb", "吸收"}};
        for (int i = 0; i < words.length; i++) {
            WordsEndpoints.addWord(71, 7100 + i, words[i][0], words[i][1], "/x/");
        }
        WordsEndpoints.savePlan(userId, sku, 71, 3);
        FragmentActivity home = (FragmentActivity) openHome();

        AppLauncher.tap(home.findViewById(R.id.tv_continue_study));
        WordsStudyPriorityModeDialog dialog = null;
        // The priority dialog is a fragment, so it is looked up in the fragment tree rather than
        // among shown views.
        for (int i = 0; i < 20 && dialog == null; i++) {
            Thread.sleep(200);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            dialog = find(home.getSupportFragmentManager(), WordsStudyPriorityModeDialog.class);
        }
        assertNotNull(dialog);
        // the learner confirms a priority (ChangePlanAskDialog reports the dialog's own source)
        dialog.onSourceSelected(WordsStudyPriorityModeDialog.class.getName());
        WordsStudyFragment study = null;
        String shown = "";
        // Up to 40 rounds: the first word shows only after the study paper is fetched, and the
        // fragment and its view may not exist yet, hence the null guards.
        for (int i = 0; i < 40 && !shown.contains("abandon"); i++) {
            Thread.sleep(200);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            study = find(home.getSupportFragmentManager(), WordsStudyFragment.class);
            TextView content = study == null || study.getView() == null ? null : study.getView().findViewById(R.id.content_text);
            shown = content == null ? "" : content.getText().toString();
        }
        assertNotNull(study);
        assertEquals("abandon", shown);
        assertTrue(StubState.requests().stream().anyMatch(s -> s.contains("init-paper")));

        // the learner picks the right meaning (the stand-in puts it at option wordId % 4 = A)
        View choice = viewOf(study.getView(), WordsChoiceView.class);
        View right = null;
        // Options are bound after the question text, so the right one is polled for.
        for (int i = 0; i < 20 && right == null; i++) {
            Thread.sleep(200);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            right = optionWithText(choice, "放弃");
        }
        assertNotNull(right);
        AppLauncher.tap(right);
        boolean submitted = false;
        for (int i = 0; i < 20 && !submitted; i++) {
            Thread.sleep(200);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            // With wordId 7100, 7100 % 4 = 0, which gives option A, so the submit has to carry
            // userAnswer=A.
            submitted = StubState.requests().stream().anyMatch(s -> s.contains("learn-app/word/ne-submit")
                    && s.contains("titleId=71001") && s.contains("userAnswer=A"));
        }
        assertTrue(submitted);
        // a right answer opens the word's card
        Intent card = null;
        for (int i = 0; i < 10 && card == null; i++) {
            Thread.sleep(200);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            card = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(card);
        assertEquals(StudyWordsCardBindingActivity.class.getName(), card.getComponent().getClassName());
        // The extra is compared to a boxed Long, so it must be stored as a long; an int extra
        // would fail assertEquals.
        assertEquals(7100L, card.getExtras().get("words_id"));
    }

    /** The option row (the list's child) that shows this text, or null. */
    private static View optionWithText(View list, String text) {
        // A view that is not a group has no option rows.
        if (!(list instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            View row = group.getChildAt(i);
            // The row itself is returned rather than the text view, so a tap lands on the option
            // row.
            if (hasText(row, text)) {
                return row;
            }
        }
        return null;
    }

    private static View viewOf(View v, Class<?> type) {
        return HomeTiles.find(v, type::isInstance);
    }

    private static boolean hasText(View v, String text) {
        return HomeTiles.withText(v, text) != null;
    }

    /**
     * Searches depth-first, through each fragment and then its child fragment manager, and returns
     * the first instance in fragment order, or null if none.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
