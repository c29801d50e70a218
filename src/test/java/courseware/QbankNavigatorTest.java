/*
 * Calls QbankNavigator.openExamAnswer for a new paper and checks the intent the question bank
 * router starts, read back through QbankRouterHelperTest.nextStarted. The arguments p1, 55 and
 * 9000 come back as the QBANK_ID, exam id and end-time extras. Paper source 9, mock type 3 and
 * classify id "1" are none of the values passed in.
 */
package courseware;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import app.frame.holder.FrameApiProvider;
import com.evdanix.qbank.api.QbankRouterHelperTest;
import com.evdanix.qbank.ui.answer.QbankTypeIntroductionActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mock-contest answer page that the mock-exam list opens through the question bank's router. */
@RunWith(RobolectricTestRunner.class)
public class QbankNavigatorTest {
    @Test
    public void aNewMockContestPaperOpensItsIntroductionWithMockTypeAndDefaultClassify() {
        // Sets the frame API's SKU id to 0 before the call.
        FrameApiProvider.getFrameApi(RuntimeEnvironment.getApplication()).setSkuId(0L);

        // The classify argument is null, and the intent still carries the classify id "1" checked
        // below.
        QbankNavigator.openExamAnswer("p1", -1, null, 55L, 9000L, 2);

        Intent started = QbankRouterHelperTest.nextStarted();
        assertEquals(QbankTypeIntroductionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p1", started.getStringExtra("QBANK_ID"));
        assertEquals(9, started.getIntExtra("QBANK_PAPER_SOURCE", 0));
        assertEquals(3, started.getIntExtra("qbank_mock_type", 0));
        assertEquals("1", started.getStringExtra("QBANK_CLASSIFY_ID"));
        assertEquals(55L, started.getLongExtra("QBANK_EXAM_ID", 0));
        assertEquals(9000L, started.getLongExtra("QBANK_EXAM_GAME_ENDTIME", 0));
    }
}
