/*
 * Checks that RankingCallback adds today's learned counts per words-book id. For book 7, 12 and
 * then 5 give 17; book 8 keeps its own 3; and book 9, which was never updated, reads 0.
 */
package common;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Today's learned-word count per words book, kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class RankingCallbackTest {

    @Test
    public void todaysCountsAddUpPerBook() {
        Utils.init(RuntimeEnvironment.getApplication());
        // Clearing the default SPUtils store first stops counts left by an earlier run from adding
        // to these.
        SPUtils.getInstance().clear();
        RankingCallback counts = RankingCallback.getInstance();
        counts.updateTodayLearned(7L, 12);
        counts.updateTodayLearned(7L, 5);
        counts.updateTodayLearned(8L, 3);
        assertEquals(17, counts.syncTodayLearnedNum(7L));
        assertEquals(3, counts.syncTodayLearnedNum(8L));
        assertEquals(0, counts.syncTodayLearnedNum(9L));
    }
}
