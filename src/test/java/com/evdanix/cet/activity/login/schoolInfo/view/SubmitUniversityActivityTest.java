/*
 * Tests the form for reporting a missing college. fill opens the form and waits for the province
 * list to load into SchoolDataHolder. It picks province index 1 through the confirm listener,
 * types a college and a phone, checks that the form allows submitting and taps submit. A new
 * college name must reach the stub as province id, name and phone joined by colons, for phones
 * starting 138 and 199 alike. A name that is already listed must instead start the edit-school
 * screen and send nothing, and once that screen is built the college must be stored as the user's
 * school.
 */
package com.evdanix.cet.activity.login.schoolInfo.view;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.evdanix.cet.activity.usercenter.EditSchoolActivity_;
import com.evdanix.cet.data.local.school.SchoolDataManager;
import com.evdanix.cet.tools.AppInit;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.SchoolEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/** The missing-college form: a college already listed opens the edit-school screen, a new one goes to the server. */
@RunWith(RobolectricTestRunner.class)
public class SubmitUniversityActivityTest {
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        SchoolDataManager.reset();
        // The holder's static province list would otherwise survive from an earlier test, and
        // fill's wait would pass before this test's data has loaded.
        SchoolDataHolder.schoolProvinces = null;
        app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        SchoolEndpoints.addSchool(11, "北京", 101, "北京大学");
        SchoolEndpoints.addSchool(31, "上海", 201, "复旦大学");
    }

    @After
    public void tearDown() {
        SchoolDataManager.reset();
        SchoolDataHolder.schoolProvinces = null;
        // The selected school is static as well, so it is cleared to keep one test's pick out of
        // the next.
        SelectedSchoolHolder.setSchool(null);
        StubState.reset();
    }

    private SubmitUniversityActivity fill(String school, String phone) throws Exception {
        SubmitUniversityActivity page = Robolectric.buildActivity(SubmitUniversityActivity.class,
                new Intent(app, SubmitUniversityActivity.class)).setup().get();
        waitFor(() -> SchoolDataHolder.schoolProvinces != null);
        // Index 1 is the second seeded province, id 31, which every submitted string expects as
        // its prefix.
        page.provinceIndex = 1;
        new ConfirmProvinceListener(page).onClick(null);
        page.schoolNameEdit.setText(school);
        page.phoneEdit.setText(phone);
        // The assertion fails here, before the tap, if the form rejects either field.
        assertTrue(page.canSubmit);
        AppLauncher.tap(page.submitButton);
        return page;
    }

    @Test
    public void aNewCollegeIsSentToTheServer() throws Exception {
        SubmitUniversityActivity page = fill("上海新大学", "13800000123");
        waitFor(page::isFinishing);
        assertEquals(Collections.singletonList("31:上海新大学:13800000123"), SchoolEndpoints.submitted());
    }

    @Test
    public void aPhoneOf199IsTakenToo() throws Exception {
        SubmitUniversityActivity page = fill("上海新大学", "19900000123");
        waitFor(page::isFinishing);
        assertEquals(Collections.singletonList("31:上海新大学:19900000123"), SchoolEndpoints.submitted());
    }

    @Test
    public void aListedCollegeOpensTheEditScreenWhichKeepsIt() throws Exception {
        SubmitUniversityActivity page = fill("复旦大学", "13800000123");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(EditSchoolActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(SchoolEndpoints.submitted().isEmpty());
        // Building the started intent into the edit screen runs its setup, and the stored school
        // is checked only after that.
        Robolectric.buildActivity(EditSchoolActivity_.class, next).setup();
        assertEquals("复旦大学", SchoolDataManager.getInstance().getUserSchoolName(app));
    }
}
