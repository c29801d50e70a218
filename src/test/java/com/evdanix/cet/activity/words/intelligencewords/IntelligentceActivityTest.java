/*
 * Drives the review activity through Robolectric for two learners' words: one reviewed for the
 * first time and one in its second review. Each test saves a learn state for one word id, opens
 * IntelligentceActivity_ with a scopetype extra, and answers the first page. It then reads the
 * result dialog or the page, and the stored WordStateTable row for USER. setUp seeds the same
 * four-word book before every test and clears the shared right-answer list, and tearDown closes
 * everything through WordsLearner.
 */
package com.evdanix.cet.activity.words.intelligencewords;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.activity.words.WordsLearner.idle;
import static com.evdanix.cet.activity.words.WordsLearner.open;
import static com.evdanix.cet.activity.words.WordsLearner.page;
import static com.evdanix.cet.activity.words.WordsLearner.waitForResult;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.words.WordsLearner;
import com.evdanix.cet.activity.words.wordlearned.WordLearnState;
import com.evdanix.cet.db.dao.WordRecordManager;
import com.evdanix.cet.entity.WordStateTable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first review asks the learned words not yet reviewed; a right answer moves the word on to
 * the second review, a wrong one puts it among the wrong words.
 */
@RunWith(RobolectricTestRunner.class)
public class IntelligentceActivityTest {
    /**
     * Learner id given to startWithLearner and again to getWordState, so the states the activity
     * writes are read back for the same learner.
     */
    private static final int USER = 7302;
    /**
     * Word and meaning pairs seeded into the word book; these tests read id 101 as WORDS[0]
     * (abandon) and 102 as WORDS[1].
     */
    private static final String[][] WORDS = {{"abandon", "v. 放弃"}, {"ability", "n. 能力"}, {"abroad", "adv. 在国外"}, {"absence", "n. 缺席"}};

    @Before
    public void setUp() throws Exception {
        WordsLearner.startWithLearner(USER);
        // rightWords is a static list, so answers kept by an earlier test would otherwise still be
        // counted in this one.
        WordLearnState.rightWords.clear();
        WordsLearner.seedWordBook(WORDS);
    }

    @After
    public void tearDown() {
        WordsLearner.closeAll();
    }

    /** The option of the word (its name or its meaning, as the question type asks), or another. */
    private static View option(View page, String[] word, boolean right) {
        // The four answer slots; the first one that fits the wanted kind of option is returned.
        for (int id : new int[]{R.id.tv_a_intelligence, R.id.tv_b_intelligence, R.id.tv_c_intelligence, R.id.tv_d_intelligence}) {
            String text = ((TextView) page.findViewById(id)).getText().toString();
            // With right true, the first slot whose text equals either the word or its meaning is
            // picked; with right false, the first slot matching neither. For example, "n. 能力" is a
            // right option for WORDS[1] but a wrong one for WORDS[0].
            if (right == (text.equals(word[0]) || text.equals(word[1]))) {
                return page.findViewById(id);
            }
        }
        // Reached only when none of the four slots fits, so a test never taps a random view.
        throw new AssertionError("no option");
    }

    @Test
    public void theFirstReviewAsksALearnedWordAndARightAnswerMovesItOn() throws Exception {
        // The false flag puts the word among the unknown (new) words, as NewwordsActivityTest
        // shows for the same call.
        WordRecordManager.getInstance().saveLearnState(RuntimeEnvironment.getApplication(), 101, false);
        // scopetype 0 gives the first-review title checked below; scopetype 1 gives the
        // second-review one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntelligentceActivity_.class).putExtra("scopetype", 0);
        IntelligentceActivity_ review = open(Robolectric.buildActivity(IntelligentceActivity_.class, intent));
        // Runs the work the activity posted while loading, so the title and first page are filled
        // before they are read.
        idle();

        assertEquals("首次复习", ((TextView) review.findViewById(R.id.textview_action_title)).getText().toString());
        View page = page(review, 0);
        assertEquals("abandon", ((TextView) page.findViewById(R.id.words_prise_intelligence)).getText().toString());
        AppLauncher.tap(option(page, WORDS[0], true));
        AlertDialog result = waitForResult();
        // One right answer and nothing left, since only word 101 was due.
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_doright_num)).getText().toString());
        assertEquals("0", ((TextView) result.findViewById(R.id.tv_left_num)).getText().toString());
        // review_state goes to 1 after a right first-review answer, which is the value the
        // second-review test starts from.
        assertEquals(1, WordRecordManager.getInstance().getWordState(101, USER).getReview_state());
    }

    @Test
    public void aWrongAnswerPutsTheWordAmongTheWrongWordsAndKeepsItsReview() throws Exception {
        WordRecordManager.getInstance().saveLearnState(RuntimeEnvironment.getApplication(), 102, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntelligentceActivity_.class).putExtra("scopetype", 1);
        IntelligentceActivity_ review = open(Robolectric.buildActivity(IntelligentceActivity_.class, intent));
        idle();

        assertEquals("二次复习", ((TextView) review.findViewById(R.id.textview_action_title)).getText().toString());
        View page = page(review, 0);
        AppLauncher.tap(option(page, WORDS[1], false));
        // A wrong answer reveals the know layout of the same page instead of moving on.
        assertEquals(View.VISIBLE, page.findViewById(R.id.linearlayout_know_intelligence).getVisibility());
        WordStateTable state = WordRecordManager.getInstance().getWordState(102, USER);
        assertEquals(1, state.getIswrong());
        // Still 1: the wrong answer sets iswrong but does not advance the word's review.
        assertEquals(1, state.getReview_state());
    }
}
