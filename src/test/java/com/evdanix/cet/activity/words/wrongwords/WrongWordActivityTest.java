/*
 * Checks the wrong-words drill in both directions on a four-word book. setUp starts learner 7301,
 * clears WordLearnState.rightWordList and seeds the words; each test marks one word wrong through
 * WordRecordManager, opens the drill with a TestPaperEnum.TestType extra, answers on the first
 * page and reads the result dialog that waitForResult returns. tearDown closes everything the
 * WordsLearner helper opened.
 */
package com.evdanix.cet.activity.words.wrongwords;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.activity.words.WordsLearner.idle;
import static com.evdanix.cet.activity.words.WordsLearner.open;
import static com.evdanix.cet.activity.words.WordsLearner.page;
import static com.evdanix.cet.activity.words.WordsLearner.waitForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.words.WordsLearner;
import com.evdanix.cet.activity.words.wordlearned.WordLearnState;
import com.evdanix.cet.db.dao.WordRecordManager;
import com.evdanix.cet.entity.TestPaperEnum;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The wrong-words drill asks each word that the learner answered wrong, with three other words of
 * the word book as options; a right answer takes the word out of the wrong words.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongWordActivityTest {
    /**
     * A fixed learner id; word states are read back by it.
     */
    private static final int USER = 7301;

    @Before
    public void setUp() throws Exception {
        WordsLearner.startWithLearner(USER);
        WordLearnState.rightWordList.clear();
        WordsLearner.seedWordBook(new String[][]{{"abandon", "v. 放弃"}, {"ability", "n. 能力"}, {"abroad", "adv. 在国外"}, {"absence", "n. 缺席"}});
    }

    @After
    public void tearDown() {
        WordsLearner.closeAll();
    }

    private static WrongWordActivity_ openDrill(TestPaperEnum.TestType type) {
        // The testType extra picks the direction: en_ch asks a word's meaning, ch_en asks the word
        // for a meaning.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrongWordActivity_.class).putExtra("testType", type);
        WrongWordActivity_ drill = open(Robolectric.buildActivity(WrongWordActivity_.class, intent));
        idle();
        return drill;
    }

    private static View option(View page, String text) {
        // Options are matched by their shown text, so the check does not depend on which of the
        // four slots holds it; when none matches, the test fails naming the text.
        for (int id : new int[]{R.id.tv_a_wrong, R.id.tv_b_wrong, R.id.tv_c_wrong, R.id.tv_d_wrong}) {
            if (text.equals(((TextView) page.findViewById(id)).getText().toString())) {
                return page.findViewById(id);
            }
        }
        throw new AssertionError("no option " + text);
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aWordAnsweredWrongIsAskedAndARightAnswerTakesItOutOfTheWrongWords() throws Exception {
        // Word 102 is marked wrong; the drill then shows it as ability.
        WordRecordManager.getInstance().markWrong(102);
        WrongWordActivity_ drill = openDrill(TestPaperEnum.TestType.en_ch);

        View page = page(drill, 0);
        // The action title carries the text for the en_ch drill.
        assertEquals("错词本.英中", ((TextView) drill.findViewById(R.id.textview_action_title)).getText().toString());
        assertEquals("ability", ((TextView) page.findViewById(R.id.words_prise_wrong)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_iswrong_wrong).getVisibility());
        AppLauncher.tap(option(page, "n. 能力"));

        AlertDialog result = waitForResult();
        // One wrong word, answered right, gives one asked, one right and none left; with none left
        // the go-on button is hidden.
        assertEquals("1", text(result, R.id.tv_newnum));
        assertEquals("1", text(result, R.id.tv_doright_num));
        assertEquals("0", text(result, R.id.tv_left_num));
        assertEquals(View.GONE, result.findViewById(R.id.dilog_goon).getVisibility());
        // The right answer clears the word's iswrong flag.
        assertEquals(0, WordRecordManager.getInstance().getWordState(102, USER).getIswrong());
        AppLauncher.tap(result.findViewById(R.id.dilog_back));
        assertTrue(drill.isFinishing());
    }

    @Test
    public void aWrongPickShowsTheAnswerAndTheWordStaysToGoOn() throws Exception {
        WordRecordManager.getInstance().markWrong(103);
        WrongWordActivity_ drill = openDrill(TestPaperEnum.TestType.ch_en);

        View page = page(drill, 0);
        // In the ch_en drill the page shows the meaning and asks for the word, so abandon is a
        // wrong pick.
        assertEquals("adv. 在国外", ((TextView) page.findViewById(R.id.tv_hantoying_wrong)).getText().toString());
        AppLauncher.tap(option(page, "abandon"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.linearlayout_know_wrong).getVisibility());
        // the clock stops on the wrong pick; then the next button leads to the result
        for (int i = 0; i < 30 && !drill.timeUp; i++) {
            Thread.sleep(100);
            idle();
        }
        AppLauncher.tap(page.findViewById(R.id.tv_prisenext_wrong));

        AlertDialog result = waitForResult();
        // The wrong pick leaves no right answers and one word left, so go-on shows and word 103
        // keeps iswrong 1.
        assertEquals("0", text(result, R.id.tv_doright_num));
        assertEquals("1", text(result, R.id.tv_left_num));
        assertEquals(View.VISIBLE, result.findViewById(R.id.dilog_goon).getVisibility());
        assertEquals(1, WordRecordManager.getInstance().getWordState(103, USER).getIswrong());
    }
}
