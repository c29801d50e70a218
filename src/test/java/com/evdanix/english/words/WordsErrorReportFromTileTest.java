/*
 * Follows the path from the words home's word list into search, then to a found word's card and
 * its error report. It checks that the stub server received the report for the right word, with
 * the picked type and the text typed into the report dialog. All the waiting goes through waitFor,
 * and all the tapping through click, both from WordsTileSupport.
 */
package com.evdanix.english.words;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubState;

/**
 * Search and the word error report, from the home tab's 单词 tile (WordsTileSupport): the book's words list, its search,
 * the word's card, and a meaning reported as wrong.
 */
@RunWith(RobolectricTestRunner.class)
public class WordsErrorReportFromTileTest extends WordsTileSupport {

    @Test
    public void aWordFoundBySearchIsReportedWrongFromItsCard() throws Exception {
        wordsHome(true);
        AppLauncher.tap(a.findViewById(id("ll_word_list_entry")));
        click(waitFor(() -> a.findViewById(id("menu_search"))));
        EditText input = waitFor(() -> a.findViewById(id("search_et")));
        // Among the eight words wordsHome seeds, "abroad" is the only one that begins with "abr",
        // so the result list has a single candidate.
        input.setText("abr");
        View found = waitFor(() -> withText(a.findViewById(id("search_result_rcv")), "abroad"));
        assertNotNull(found);
        click(found);
        click(waitFor(() -> withText(a.getWindow().getDecorView(), "报错")));
        // Picking 释义错误 shows the report dialog's text box. That box is found through the dialog's
        // root view, by the view holding its 请描述其他问题 text.
        click(waitFor(() -> inDialogs("释义错误")));
        ((EditText) inDialogs("请描述其他问题").getRootView().findViewById(id("other_error_edit_text"))).setText("释义应为在国外");
        click(inDialogs("提交"));
        // wordsHome numbers book 71's words from 7100 in seed order, so abroad, the third word, is
        // 7102. type=3 is the value the request carries for the 释义错误 choice.
        assertNotNull(waitFor(() -> StubState.requests().stream().anyMatch(s -> s.contains("learn-app/word/correct")
                && s.contains("wordId=7102") && s.contains("type=3") && s.contains("description=释义应为在国外")) ? a : null));
        // A card request for 7102 shows that the card was opened from the search result, not from
        // some other word.
        assertTrue(StubState.requests().stream().anyMatch(s -> s.contains("learn-app/word/card") && s.contains("wordId=7102")));
        // the report taken, the dialog closes
        assertNotNull(waitFor(() -> inDialogs("释义错误") == null ? a : null));
    }
}
