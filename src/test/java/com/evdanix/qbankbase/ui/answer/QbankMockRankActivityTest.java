/*
 * Checks that the mock-rank page shows its share entry and builds a share image only when the rank
 * data from its page script lists ten users. setUp initialises the utility library, the app
 * context holder, the private-guide flag and Fresco, and tearDown shuts Fresco down again. The
 * test calls the page's script bridge with 9 rows and then 10 rows, idling the main looper after
 * each call so the page's UI work runs.
 */
package com.evdanix.qbankbase.ui.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import com.blankj.utilcode.util.Utils;
import com.evdanix.qbankbase.R;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.facebook.drawee.backends.pipeline.Fresco;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old question bank's mock-rank page: the page's rank data offers sharing only from ten ranked users on. */
@RunWith(RobolectricTestRunner.class)
public class QbankMockRankActivityTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        ShareCommonStore.setPrivateGuide489(true);
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Fresco.shutDown();
    }

    /**
     * Builds the JSON the page's script would send: a "bs" array with one row per user, a "d"
     * count equal to users and a fixed "h" row for user 3. For example, rank(2) gives rows with
     * ranking 1 and 2, userId 101 and 102, totalTime 601 and 602 and score 99 and 98, and "d":2.
     */
    private static String rank(int users) {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= users; i++) {
            // Commas go only between rows, so rank(0) yields an empty "bs" array.
            if (i > 1) rows.append(',');
            rows.append("{\"ranking\":").append(i).append(",\"userId\":").append(100 + i)
                    .append(",\"userName\":\"u").append(i).append("\",\"totalTime\":").append(600 + i)
                    .append(",\"score\":").append(100 - i).append('}');
        }
        return "{\"bs\":[" + rows + "],\"d\":" + users + ",\"h\":{\"ranking\":3,\"userId\":103,\"userName\":\"u3\",\"score\":97},\"m\":\"mock\"}";
    }

    @Test
    public void tenRankedUsersOfferTheRankShareImageFewerDoNot() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QbankMockRankActivity.class)
                .putExtra("key_web_url", "http://tk.api.test.eduhub.example/mock/rank?examId=7")
                .putExtra("key_classify_id", "12")
                .putExtra("qbank_mock_type", 1);
        QbankMockRankActivity page = Robolectric.buildActivity(QbankMockRankActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        assertEquals("模考排行榜", page.titleView.getText().toString());
        View share = page.findViewById(R.id.rl_share);
        FrameLayout shareViews = page.findViewById(R.id.fl_share_view_content);
        // The bridge is an inner class, so it is made from the page instance and acts on that
        // page's views.
        QbankMockRankActivity.QbankMockRankSupportJs js = page.new QbankMockRankSupportJs(page);

        // Nine rows is below the threshold, so the share entry stays hidden and no share view is
        // added.
        js.setMockListShareData(rank(9));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, share.getVisibility());
        assertEquals(0, shareViews.getChildCount());

        // Ten rows is the first count that shows the share entry and adds exactly one share view.
        js.setMockListShareData(rank(10));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, share.getVisibility());
        assertEquals(1, shareViews.getChildCount());
    }
}
