/*
 * Tests that when NpsScoreSubmitter.submitScore's request fails, it calls onFailure2 and sets the
 * lastSubmitMarkScoreFail preference. The flag is set to false first, so a true value afterwards
 * can only come from this submit. The callbacks put their outcome on a queue, and the test polls
 * it while idling the main looper.
 */
package nps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import app.util.SpUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The NPS score that the user gives, sent to the statistics server. */
@RunWith(RobolectricTestRunner.class)
public class NpsScoreSubmitterTest {

    @Test
    public void aScoreThatCannotBeSentIsFlaggedForResubmission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
        SpUtils.putBoolean(app, "lastSubmitMarkScoreFail", false);
        // A capacity of 2 lets both callbacks add once each without add throwing for a full queue.
        BlockingQueue<String> heard = new ArrayBlockingQueue<>(2);
        // the test environment's NPS host is not served here: the request fails
        NpsScoreSubmitter.getInstance().submitScore(app, 9, new NpsScoreSubmitter.SubmitCallback() {
            @Override
            public void onSuccess() {
                heard.add("success");
            }

            @Override
            public void onFailure2() {
                heard.add("failure");
            }
        });
        String got = null;
        // Each of up to 200 rounds idles the main looper and then waits up to 100 ms for an
        // outcome, about 20 s in all.
        for (int i = 0; i < 200 && got == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            got = heard.poll(100, TimeUnit.MILLISECONDS);
        }
        // Only the first outcome to arrive is checked.
        assertEquals("failure", got);
        assertTrue(SpUtils.getBoolean(app, "lastSubmitMarkScoreFail", false));
    }
}
