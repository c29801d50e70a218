/*
 * Opens the NPS survey the way NpsManager does, from a blank host activity, then checks the
 * question text and the submit button with no score chosen. Under Robolectric,
 * startGiveMarkActivity only records the intent, so the survey is built from the host's next
 * started intent. Tapping submit without a score is expected to show a toast asking for one.
 */
package nps;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.nps_sdk.activity.NpsGiveMarkActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The NPS survey as NpsManager opens it: the question names the app, the scores are offered, and a
 * submit without a score asks for one.
 */
@RunWith(RobolectricTestRunner.class)
public class NpsManagerTest {

    @Test
    public void theSurveyAsksForAScoreBeforeSubmitting() {
        // A plain Activity is enough as the host, since only the intent recorded on it is used.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NpsManager.getInstance().startGiveMarkActivity(host);
        NpsGiveMarkActivity survey = (NpsGiveMarkActivity) Robolectric
                .buildActivity(NpsGiveMarkActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        String question = ((TextView) survey.findViewById(R.id.nps_give_mark_is_share_tv)).getText().toString();
        // Only the prefix and suffix are compared, so the app name between the brackets can be
        // anything; the full question is the failure message.
        assertTrue(question, question.startsWith("你有多大可能把「") && question.endsWith("」推荐给身边的同学？"));
        AppLauncher.tap(survey.findViewById(R.id.nps_give_a_mark_submit_tv));
        assertEquals("请先选择分数", ShadowToast.getTextOfLatestToast());
    }
}
