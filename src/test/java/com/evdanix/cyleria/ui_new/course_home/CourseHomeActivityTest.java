/*
 * Checks the course home page against stub endpoints. The test seeds short class info and two
 * hidden service keys for class student 77, opens CourseHomeActivity with a ClassListBean for
 * class 321, and reads the adapter's data instead of the drawn rows. The last data entry holds the
 * services, and names turns them into display names. The test waits until the hidden services are
 * gone, then taps the main-course entrance in the first row and expects CourseActivity for class
 * 321.
 */
package com.evdanix.cyleria.ui_new.course_home;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.cyleria.R;
import com.evdanix.cyleria.ui_new.course.view.course.CourseActivity;
import com.evdanix.cyleria.ui_new.course_home.service_type.AbsServiceNew;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.CourseEndpoints;
import stubserver.CourseHomeEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The course home (opened with the class in "classBean") lists the class's services less those
 * the server hides for the student, and its main-course entrance opens the class's course screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseHomeActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        Utils.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        ShareCommonStore.setPrivateGuide489(true);
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        DuiaAppInfoInit.init(RuntimeEnvironment.getApplication());
        UserInfoEntity user = new UserInfoEntity();
        user.setId(4321);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        // Releases TormeVelFrameHelper together with Fresco and the user set in setUp.
        TormeVelFrameHelper.destroy();
        Fresco.shutDown();
        LoginUserInfoHelper.destory();
    }

    /**
     * Casts the given object to a list and each element to AbsServiceNew, collecting getName().
     * Any other element type throws ClassCastException.
     */
    private static List<String> names(Object services) {
        List<String> names = new ArrayList<>();
        for (Object s : (List<?>) services) {
            names.add(((AbsServiceNew) s).getName());
        }
        return names;
    }

    @Test
    public void theHomeListsTheServicesTheServerDoesNotHide() throws Exception {
        // An epoch-millisecond value used as both classStopTime and deadLine.
        long stop = 1_790_000_000_000L;
        CourseEndpoints.setShortInfo(77, Map.of("classTypeTitle", "四级系统班", "classNo", "12", "classStartTime", 1_700_000_000_000L,
                "classEnd", 0, "classStopTime", stop, "deadLine", stop, "allowGua", 0));
        // Hidden services are keyed by class student id 77, the id set on the bean below, and not
        // by class id 321.
        CourseHomeEndpoints.hideServices(77, List.of("dropout", "close_class"));
        ClassListBean bean = new ClassListBean();
        bean.setClassId(321);
        bean.setClassStudentId(77);
        bean.setClassTypeTitle("四级系统班");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseHomeActivity.class).putExtra("classBean", bean);
        CourseHomeActivity page = Robolectric.buildActivity(CourseHomeActivity.class, intent).setup().get();

        assertEquals("四级系统班", ((TextView) page.findViewById(R.id.tv_course_home_title)).getText().toString());
        RecyclerView rows = page.findViewById(R.id.rlv_course_home);
        // Reads the adapter's backing list directly; its last entry is the services list that
        // names expects.
        List<Object> data = ((com.evdanix.cyleria.ui_new.course_home.adapter.CourseHomeAdapter) rows.getAdapter()).getmDataArrayList();
        // The services can appear before the hidden list is applied, so the test waits for 休学申请 to
        // disappear instead of checking at once.
        waitFor(() -> !names(data.get(data.size() - 1)).contains("休学申请"));
        List<String> shown = names(data.get(data.size() - 1));
        // Services that were not hidden stay, while the two hidden keys, "dropout" and
        // "close_class", are expected to be absent as 休学申请 and 关闭班级.
        assertTrue(shown.contains("班级公告"));
        assertTrue(shown.contains("自主转班"));
        assertFalse(shown.contains("休学申请"));
        assertFalse(shown.contains("关闭班级"));

        rows.measure(0, 0);
        // getChildAt(0) returns a row only after layout. A height of 5000 pixels leaves room for
        // the first row to be laid out.
        rows.layout(0, 0, 1080, 5000);
        AppLauncher.tap(rows.getChildAt(0).findViewById(R.id.v_main_course_bg));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), next.getComponent().getClassName());
        // The course screen receives the bean's class id 321 as classId.
        assertEquals(321, next.getIntExtra("classId", 0));
    }
}
