/*
 * Gives CourseRecordPresenter a view that logs each callback as a line of text and makes one
 * presenter call while StubServer's server runs. It then waits, pumping the main looper, until the
 * view hears something. The expected logs fix what the page receives: a refused watch permission
 * with no record, or error state 3 for the record list.
 */
package classrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cyleria.entity.TikuRecordBeanV3;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;
import com.evdanix.videotransfer.entity.UploadBean;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import recordview.CourseRecordView;
import stubserver.StubServer;

/** The learning-record list's presenter: what its page hears when the class server's answer fails. */
@RunWith(RobolectricTestRunner.class)
public class CourseRecordPresenterTest {
    /**
     * View callbacks in call order; each test compares the whole list as text, so an extra or
     * missing call fails it.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Each method records its name and arguments, and string concatenation writes a null argument
     * as null, which is how the missing record shows in the log.
     */
    private final CourseRecordView view = new CourseRecordView() {
        @Override
        public void showRecords(List<Object> records) {
            calls.add("records " + records);
        }

        @Override
        public void setStateView(int state) {
            calls.add("state " + state);
        }

        @Override
        public void onCourseExtraInfo(CourseExtraInfoBean bean, VideoRecordingBean recording) {
            calls.add("extra " + bean + " " + recording);
        }

        @Override
        public void onWatchPermission(boolean allowed, UploadBean record) {
            calls.add("permission " + allowed + " " + record);
        }

        @Override
        public void onTikuCourseExtraInfo(TikuRecordBeanV3 record, CourseExtraInfoBean bean) {
            calls.add("tiku " + record + " " + bean);
        }

        @Override
        public void onVideoHistoryFailed() {
            calls.add("history failed");
        }
    };

    @Before
    public void setUp() {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    private void awaitCall() throws InterruptedException {
        // Stops at the first logged call or after 400 rounds of 50 ms, about 20 seconds.
        for (int i = 0; i < 400 && calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the page hears back", !calls.isEmpty());
    }

    @Test
    public void aFailedWatchPermissionCheckRefusesWithoutTheRecord() throws Exception {
        // An UploadBean is passed in, yet the expected log has null in its place, so the record is
        // not handed back with the refusal.
        new CourseRecordPresenter(view).checkWatchPermission(11, 2, 301, new UploadBean());
        awaitCall();
        assertEquals("[permission false null]", calls.toString());
    }

    @Test
    public void aFailedCourseRecordLoadShowsTheErrorState() throws Exception {
        new CourseRecordPresenter(view).loadCourseRecords();
        awaitCall();
        // Exactly one call, setStateView with 3, and no records list.
        assertEquals("[state 3]", calls.toString());
    }
}
