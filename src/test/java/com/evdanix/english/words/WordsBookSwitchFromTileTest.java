/*
 * Drives the words home reached from the 单词 tile, with the book switch and the settings' study
 * priority. Each test starts from wordsHome(true), which seeds book 71 as the learner's book with
 * a plan on it, and book 72 as a second book of the same sku. A test then taps views and polls the
 * shown dialogs through waitFor. It checks the result in the home's texts and in the request log
 * that StubState keeps of the calls the app made to the stub server.
 */
package com.evdanix.english.words;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.evdanix.cet.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubState;

/** The book switch of the words home, reached from the home tab's 单词 tile (WordsTileSupport). */
@RunWith(RobolectricTestRunner.class)
public class WordsBookSwitchFromTileTest extends WordsTileSupport {
    @Test
    public void theBookSwitchListsTheSkusBooksAndTheHomeFollowsThePickedOne() throws Exception {
        wordsHome(true);
        AppLauncher.tap(a.findViewById(R.id.tv_book_name));
        // The switch dialog has to list both seeded books, so the wait holds until book 72's title
        // shows, and book 71's title must be there too.
        View other = waitFor(() -> inDialogs("CET-4 high frequency"));
        assertNotNull(inDialogs("CET-4 core words"));
        click(other);
        // waitFor treats null as "not yet", so the lambda gives back a only once the home's book
        // name has changed to the picked book.
        assertNotNull(waitFor(() -> "CET-4 high frequency".equals(text(R.id.tv_book_name)) ? a : null));
        // wordsHome gave "CET-4 high frequency" book id 72, so the home's refetch has to name the
        // picked book.
        assertTrue(StubState.requests().stream().anyMatch(s -> s.contains("learn-app/word/homepage") && s.contains("bookId=72")));
    }

    @Test
    public void theSettingsPutNewWordsFirstOnceTheLearnerAnswersTheAsk() throws Exception {
        wordsHome(true);
        AppLauncher.tap(a.findViewById(id("menu_setting")));
        click(waitFor(() -> withText(a.getWindow().getDecorView(), "学习优先")));
        View newFirst = waitFor(() -> inDialogs("新学优先"));
        assertNotNull(inDialogs("复习优先"));
        // Picking an option does not save it alone; a confirmation dialog follows.
        click(newFirst);
        // the change is asked about: today's words made again
        click(waitFor(() -> inDialogs("重新生成")));
        // pattern=0 is the value the preference request carries for 新学优先. The request is polled
        // because it goes out only after 重新生成 is tapped.
        assertNotNull(waitFor(() -> StubState.requests().stream().anyMatch(s -> s.contains("learn-app/plan/preference") && s.contains("pattern=0")) ? a : null));
        assertTrue(StubState.requests().stream().anyMatch(s -> s.contains("learn-app/word/update-paper")));
    }

    @Test
    public void theSettingsShowThePriorityTheServerKeeps() throws Exception {
        wordsHome(true);
        AppLauncher.tap(a.findViewById(id("menu_setting")));
        // the learner's kept preference (pattern 0) is shown on its row
        assertNotNull(waitFor(() -> withText(a.getWindow().getDecorView(), "新学优先")));
    }
}
