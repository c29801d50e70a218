/*
 * Drives a words study session from the home tab's tile, answers the first word wrong, moves on to
 * the next word, then goes back and opens the wrong-word list. The test checks that the list holds
 * the missed word with its meaning, and not the word that was only shown afterwards. Each step
 * reassigns the activity field a, since settling can leave a different screen in front.
 */
package com.evdanix.english.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.english.words.business.study.view.StudyWordsCardBindingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The wrong words' list, from the home tab's 单词 tile (WordsTileSupport): a word answered wrong in today's study is listed there.
 */
@RunWith(RobolectricTestRunner.class)
public class WordsWrongListFromTileTest extends WordsTileSupport {
    @Test
    public void theWordAnsweredWrongIsInTheWrongList() throws Exception {
        wordsHome(true);
        AppLauncher.tap(a.findViewById(R.id.tv_continue_study));
        click(waitFor(() -> inDialogs("新学优先")));
        assertNotNull(waitFor(() -> "abandon".equals(text(R.id.content_text)) ? a : null));
        // "n. 能力" is not the meaning of "abandon" (the list later pairs it with "v. 放弃"), so this
        // answer counts as wrong.
        click(withText(a.findViewById(R.id.choice_view), "n. 能力"));
        // the wrong answer is noted, then the word's card shows
        click(waitFor(() -> inDialogs("知道了")));
        a = AppLauncher.settle(a, 3000);
        assertTrue(a.getClass().getName(), a instanceof StudyWordsCardBindingActivity);
        click(withText(a.getWindow().getDecorView(), "下一个"));
        a = AppLauncher.settle(a, 2000);
        assertEquals("ability", text(R.id.content_text));
        a.onBackPressed();
        a = AppLauncher.settle(a, 2000);
        AppLauncher.tap(a.findViewById(id("ll_wrong_entry")));
        // Takes the recycler only once the screen shows "abandon", so a list that is still loading
        // is never checked.
        View list = waitFor(() -> withText(a.getWindow().getDecorView(), "abandon") == null ? null : a.findViewById(id("list_rcv")));
        assertNotNull(list);
        assertNotNull(withText(list, "v. 放弃"));
        assertNull(withText(list, "ability"));
    }
}
