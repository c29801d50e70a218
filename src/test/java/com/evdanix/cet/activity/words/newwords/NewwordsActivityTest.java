/*
 * Saves one word as unknown and then works through the new-words book for it. The book must open
 * with that one card, show the word and its meaning, and reveal the quiz when the test button is
 * tapped. A right quiz answer must give a one-right, none-left result, clear the word's isnew flag
 * and leave the book empty. setUp starts the learner, clears the shared right-answer list and
 * seeds four words, and tearDown closes everything through WordsLearner.
 */
package com.evdanix.cet.activity.words.newwords;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.activity.words.WordsLearner.idle;
import static com.evdanix.cet.activity.words.WordsLearner.open;
import static com.evdanix.cet.activity.words.WordsLearner.waitForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.words.WordsLearner;
import com.evdanix.cet.activity.words.wordlearned.WordLearnState;
import com.evdanix.cet.db.dao.WordRecordManager;
import com.evdanix.cet.db.dao.newword.NewWordsInitializer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The new-words book shows a card a word not known when it was learned; a right answer in the
 * card's quiz takes the word out of the book.
 */
@RunWith(RobolectricTestRunner.class)
public class NewwordsActivityTest {
    private static final int USER = 7303;

    @Before
    public void setUp() throws Exception {
        WordsLearner.startWithLearner(USER);
        // Static list shared across runs, cleared so earlier right answers are not counted here.
        WordLearnState.rightWords.clear();
        WordsLearner.seedWordBook(new String[][]{{"abandon", "v. 放弃"}, {"ability", "n. 能力"}, {"abroad", "adv. 在国外"}, {"absence", "n. 缺席"}});
    }

    @After
    public void tearDown() {
        WordsLearner.closeAll();
    }

    @Test
    public void aWordNotKnownIsInTheBookAndARightQuizAnswerTakesItOut() throws Exception {
        // Id 104 is the fourth seeded word, absence; the false flag marks it unknown, so
        // hasNewWords turns true.
        WordRecordManager.getInstance().saveLearnState(RuntimeEnvironment.getApplication(), 104, false);
        assertEquals(true, NewWordsInitializer.hasNewWords());
        NewwordsActivity_ book = open(Robolectric.buildActivity(NewwordsActivity_.class));
        idle();

        // None of the one new word done yet.
        assertEquals("0/1", ((TextView) book.findViewById(R.id.progress_num_newwords)).getText().toString());
        View card = null;
        // The pager may hold more than one card fragment, so the one whose index argument is 0 and
        // has a view is picked.
        for (Fragment f : book.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getArguments().getInt("index") == 0) {
                card = f.getView();
            }
        }
        assertNotNull(card);
        assertEquals("absence", ((TextView) card.findViewById(R.id.textview_wordbelow)).getText().toString());
        assertEquals("n. 缺席", ((TextView) card.findViewById(R.id.textview_explain)).getText().toString());
        // The test button reveals the quiz area checked next.
        AppLauncher.tap(card.findViewById(R.id.tv_test_new));
        assertEquals(View.VISIBLE, card.findViewById(R.id.rl_new_below).getVisibility());
        // Taps the option whose text is the word itself, which is the right answer here.
        for (int id : new int[]{R.id.tv_a_new, R.id.tv_b_new, R.id.tv_c_new, R.id.tv_d_new}) {
            if ("absence".equals(((TextView) card.findViewById(id)).getText().toString())) {
                AppLauncher.tap(card.findViewById(id));
            }
        }
        AlertDialog result = waitForResult();
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_doright_num)).getText().toString());
        assertEquals("0", ((TextView) result.findViewById(R.id.tv_left_num)).getText().toString());
        // isnew drops to 0, which takes the word out of the book.
        assertEquals(0, WordRecordManager.getInstance().getWordState(104, USER).getIsnew());
        assertEquals(false, NewWordsInitializer.hasNewWords());
    }
}
