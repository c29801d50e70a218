/*
 * Covers the word list screen VocabularyActivity_ and its search screen over a four-word book
 * saved out of order. setUp saves the words and records the ids of abandon, ability and absence in
 * A to Z order, since the detail intents are checked against those ids. Tests open the list, check
 * its rows and learned marks, and follow item taps, the search box, the right button and the
 * letter side bar. Activity starts are read back from Robolectric's queue.
 */
package com.evdanix.cet.activity.words.wordList.view;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.activity.words.WordsLearner.idle;
import static com.evdanix.cet.activity.words.WordsLearner.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.words.WordsLearner;
import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.db.dao.WordRecordManager;
import com.evdanix.cet.entity.WordStateTable;
import com.evdanix.cet.entity.Words;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The word list shows the word book A to Z with the learned words marked; a word, or a word found
 * by the search, opens its detail page; the right button opens the new-words book once a word was
 * learned.
 */
@RunWith(RobolectricTestRunner.class)
public class VocabularyActivityTest {
    private static final int USER = 7304;
    private Application app;
    /**
     * Ids of abandon, ability and absence in A to Z order, matching the first three list rows;
     * bake is left out.
     */
    private int[] ids;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        WordsLearner.startWithLearner(USER);
        DbManager.getUserDb().deleteAll(WordStateTable.class);
        DbManager.getWordDb().deleteAll(Words.class);
        // Saved in a shuffled order so the A to Z listing is really tested.
        String[][] words = {{"absence", "n. 缺席"}, {"abandon", "v. 放弃"}, {"ability", "n. 能力"}, {"bake", "v. 烘烤"}};
        for (String[] w : words) {
            // Each word gets the pronunciation "pron-" plus the word, its meaning and 1; the other
            // fields stay null.
            DbManager.getWordDb().save(new Words(w[0], "pron-" + w[0], w[1], 1, null, null, null, null, null, null, null, null, null, null));
        }
        ids = new int[3];
        String[] sorted = {"abandon", "ability", "absence"};
        for (int i = 0; i < 3; i++) {
            // Reads back the id the store gave each word, using an xUtils Selector on the word
            // column.
            ids[i] = ((Words) DbManager.getWordDb().findFirst(com.lidroid.xutils.db.sqlite.Selector.from(Words.class).where("word", "=", sorted[i]))).getId();
        }
    }

    @After
    public void tearDown() {
        WordsLearner.closeAll();
    }

    /** The search box filters on a worker thread and shows the result on the main one. */
    private static void filtered(AutoCompleteTextView box) {
        // Always waits the full 20 rounds of 50 ms plus an idle (about a second), because nothing
        // tells when the filter is done. An interrupt ends the wait early.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            idle();
        }
    }

    @Test
    public void theWordBookIsListedAToZAndAWordOpensItsDetail() {
        // Marks ability (the second row) learned.
        WordRecordManager.getInstance().saveLearnState(app, ids[1], true);
        VocabularyActivity_ list = open(Robolectric.buildActivity(VocabularyActivity_.class));
        idle();

        ListView lv = list.findViewById(R.id.cet_words_list_lv);
        // All four saved words, bake included.
        assertEquals(4, lv.getAdapter().getCount());
        // Builds a row straight from the adapter, so the check does not depend on the list having
        // laid out its children.
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("abandon", ((TextView) first.findViewById(R.id.cet_item_vocabulary_word_tv)).getText().toString());
        // abandon was not learned, so its mark is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.cet_item_vocabulary_learned_tv).getVisibility());
        View second = lv.getAdapter().getView(1, null, lv);
        assertEquals(View.VISIBLE, second.findViewById(R.id.cet_item_vocabulary_learned_tv).getVisibility());

        // Clicks row 1 with id 1.
        lv.performItemClick(second, 1, 1);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(WordDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // The detail gets the clicked position and the list's id array, whose entry 1 is ability's
        // id.
        assertEquals(1, detail.getIntExtra("position", -1));
        assertEquals(ids[1], detail.getIntArrayExtra("ids")[1]);

        // a word was learned: the right button opens the new-words book
        AppLauncher.tap(list.findViewById(R.id.text_action2_rigjht_layout));
        assertEquals("com.evdanix.cet.activity.words.newwords.NewwordsActivity_",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSearchFindsTheWordsThatBeginWithTheTextAndOpensTheChosenOne() {
        VocabularyActivity_ list = open(Robolectric.buildActivity(VocabularyActivity_.class));
        idle();
        AppLauncher.tap(list.findViewById(R.id.cet_words_list_search_bt));
        Intent searchIntent = shadowOf(app).getNextStartedActivity();
        SearchVocabularyActivity_ search = open(Robolectric.buildActivity(SearchVocabularyActivity_.class, searchIntent));

        AutoCompleteTextView box = search.findViewById(R.id.cet_activity_search_words_actv);
        // Only absence begins with "abs", so one suggestion is expected.
        box.setText("abs");
        filtered(box);
        assertEquals(1, box.getAdapter().getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.cet_activity_search_words_cleartext_itv).getVisibility());
        // Calls the listener directly for suggestion 0, with no parent or view.
        box.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        // absence is at position 2 of the A to Z list. Only the first three ids are compared, as
        // the array holds more than the three recorded.
        assertEquals(2, detail.getIntExtra("position", -1));
        assertArrayEquals(ids, java.util.Arrays.copyOf(detail.getIntArrayExtra("ids"), 3));

        // No word begins with "xyz", so the no-data text shows.
        box.setText("xyz");
        filtered(box);
        assertEquals(View.VISIBLE, search.findViewById(R.id.cet_activity_search_words_nodata_tv).getVisibility());
    }

    @Test
    public void withNoWordLearnedTheRightButtonOnlyPrompts() {
        VocabularyActivity_ list = open(Robolectric.buildActivity(VocabularyActivity_.class));
        idle();
        AppLauncher.tap(list.findViewById(R.id.text_action2_rigjht_layout));
        // Nothing learned, so nothing is started and only the dialog is shown.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals(true, list.downloadDialog.isShowing());
    }

    @Test
    public void aTapOnALetterOfTheSideBarShowsThatLetter() {
        VocabularyActivity_ list = open(Robolectric.buildActivity(VocabularyActivity_.class));
        idle();
        View bar = list.findViewById(R.id.cet_words_list_sidebar);
        // Aims at the middle of the second of 26 equal letter slots. With a 520 px bar, slots are
        // 20 px and y = 30 lies in the second one, B.
        float b = bar.getHeight() * 1.5f / 26;
        // A down event at time 0, horizontally centred on the bar, with no meta state.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, b, 0));
        TextView letter = list.findViewById(R.id.dialog);
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals("B", letter.getText().toString());
    }
}
