package com.evdanix.english.words;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What covers the words home as it first opens, from the home tab's 单词 tile (WordsTileSupport): the official account's offer
 * and the home's two guides, each worded and closed by the learner.
 */
@RunWith(RobolectricTestRunner.class)
public class WordsGuidesFromTileTest extends WordsTileSupport {
    @Test
    public void theOffersOverTheWordsHomeAreWordedAndCloseOnATap() throws Exception {
        wordsHome(true);
        // the official account's offer, shown as the words home opens
        View close = waitFor(() -> inDialogs("关注公众号，免费领取学习资料") == null ? null : inDialogs("去关注").getRootView().findViewById(id("close_btn")));
        click(close);
        assertNotNull(waitFor(() -> inDialogs("去关注") == null ? a : null));
        // the home's two guides, one after the other, each closed by a tap on its mask
        for (String tip : new String[]{"学习模式、发音等在这里设置", "点击这里制定每天背多少单词"}) {
            View shown = waitFor(() -> withText(a.getWindow().getDecorView(), tip));
            assertNotNull(tip, shown);
            click(shown);
            assertNotNull(tip, waitFor(() -> withText(a.getWindow().getDecorView(), tip) == null ? a : null));
        }
    }
}
