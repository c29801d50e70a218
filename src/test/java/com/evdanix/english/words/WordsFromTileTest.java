package com.evdanix.english.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.english.words.business.study.view.StudyWordsCardBindingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubState;
import stubserver.WordsEndpoints;

/**
 * The words module from the home tab's 单词 tile, as a learner meets it (WordsTileSupport): study and the word list.
 */
@RunWith(RobolectricTestRunner.class)
public class WordsFromTileTest extends WordsTileSupport {
    @Test
    public void aLearnerStudiesTheFirstWordsFromTheTileAndTheHomeCountsThem() throws Exception {
        wordsHome(true);
        assertEquals("CET-4 core words", text(R.id.tv_book_name));
        assertTrue(text(R.id.tv_today_plan).contains("3"));

        a.findViewById(R.id.tv_continue_study).performClick();
        // a first-time learner picks what comes first
        click(waitFor(() -> inDialogs("新学优先")));
        TextView word = waitFor(() -> {
            View v = withText(a.getWindow().getDecorView(), "abandon");
            return v != null && v.getId() == R.id.content_text ? (TextView) v : null;
        });
        assertNotNull(word);
        // the quiz offers four meanings; the right one is picked
        View choice = a.findViewById(R.id.choice_view);
        assertEquals(4, ((ViewGroup) choice).getChildCount());
        click(withText(choice, "v. 放弃"));
        waitFor(() -> StubState.requests().stream().anyMatch(s -> s.contains("learn-app/word/ne-submit") && s.contains("userAnswer=A")) ? a : null);
        Activity study = a;
        a = AppLauncher.settle(a, 3000);
        assertTrue(a.getClass().getName(), a instanceof StudyWordsCardBindingActivity);
        assertNotNull(waitFor(() -> withText(a.getWindow().getDecorView(), "abandon")));
        assertEquals(1, WordsEndpoints.learnedCount(uid, START_SKU, 71));

        // 下一个 closes the card; back on the words home, today's learned words come from the server
        click(withText(a.getWindow().getDecorView(), "下一个"));
        a = AppLauncher.settle(a, 2000);
        assertTrue(a == study);
        study.onBackPressed();
        assertNotNull(waitFor(() -> "1".equals(text(id("tv_today_learned"))) ? a : null));
        assertEquals("2", text(id("tv_today_rest")));
        assertEquals("1", text(id("tv_total_learned")));
    }

    @Test
    public void theWordListShowsTheBooksWords() throws Exception {
        wordsHome(true);
        a.findViewById(id("ll_word_list_entry")).performClick();
        View list = waitFor(() -> withText(a.getWindow().getDecorView(), "accept") == null ? null : a.findViewById(id("list_rcv")));
        assertNotNull(list);
        for (String w : new String[]{"abandon", "ability", "abroad", "absence", "absorb", "abstract", "academic"}) {
            assertNotNull(w, withText(list, w));
        }
        assertTrue(list.getHeight() > 0);
    }

    @Test
    public void theClockRecordShowsTheBookTotalsAndTheDaysStillNeeded() throws Exception {
        wordsHome(true);
        a.findViewById(id("menu_calendar")).performClick();
        assertNotNull(waitFor(() -> "词书总词数：8".equals(text(id("all_words_num_tv"))) ? a : null));
        assertEquals("已学单词：0", text(id("already_study_words_num_tv")));
        // 8 words left at 3 a day
        assertEquals("3", text(id("study_all_need_day_num_tv")));
        assertTrue(StubState.requests().stream().anyMatch(s -> s.contains("learn-app/plan/detail") && s.contains("bookId=71")));
    }
}
