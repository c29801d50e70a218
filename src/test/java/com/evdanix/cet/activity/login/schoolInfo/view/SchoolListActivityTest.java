/*
 * Checks the school list screen and the search screen against schools seeded on the stub server.
 * Three colleges in two provinces must load into an expandable list with one group per province. A
 * click on a college row must finish the screen with that college and its province in the result
 * and store the name in SchoolDataManager. Typing part of a college name in the search must narrow
 * its adapter to that college, and picking it must return its province.
 */
package com.evdanix.cet.activity.login.schoolInfo.view;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListAdapter;
import com.evdanix.cet.R;
import com.evdanix.cet.data.local.school.SchoolDataManager;
import com.evdanix.cet.entity.schoolInfo.SchoolInfo;
import com.evdanix.cet.tools.AppInit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import stubserver.SchoolEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/** The legacy school list shows the server's provinces with their colleges; a picked college is returned and kept; the search finds a college by name. */
@RunWith(RobolectricTestRunner.class)
public class SchoolListActivityTest {
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        // SchoolDataManager keeps the user's school across tests, so it is reset in both setup and
        // teardown.
        SchoolDataManager.reset();
        app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
    }

    @After
    public void tearDown() {
        SchoolDataManager.reset();
        StubState.reset();
    }

    @Test
    public void aProvincesCollegesShowAndThePickedOneIsReturnedAndKept_searchFindsByName() throws Exception {
        SchoolEndpoints.addSchool(11, "北京", 101, "北京大学");
        SchoolEndpoints.addSchool(11, "北京", 102, "清华大学");
        SchoolEndpoints.addSchool(31, "上海", 201, "复旦大学");

        SchoolListActivity_ page = Robolectric.buildActivity(SchoolListActivity_.class,
                new Intent(app, SchoolListActivity_.class)).setup().get();
        // The adapter is still null until the provinces have loaded from the stub.
        waitFor(() -> page.provinceList.getExpandableListAdapter() != null);
        ExpandableListAdapter provinces = page.provinceList.getExpandableListAdapter();
        // Three seeded colleges give two groups, because the two colleges of province 11 share one
        // group.
        assertEquals(2, provinces.getGroupCount());
        assertEquals("北京", ((com.evdanix.cet.entity.schoolInfo.SchoolProvince) provinces.getGroup(0)).getName());
        // Child 1 of group 0 is the second college added to province 11, so the colleges in a
        // group keep the order in which they were seeded.
        assertEquals("清华大学", ((SchoolInfo) provinces.getChild(0, 1)).getName());

        page.provinceList.expandGroup(0);
        // Flat position 2 counts the group header as row 0 and the first college as row 1, so the
        // click lands on the second college. The group has to be expanded first, or its colleges
        // take no rows.
        page.provinceList.performItemClick(null, 2, 0);   // group row 0, then its colleges 1 and 2
        assertTrue(page.isFinishing());
        ShadowActivity shadow = shadowOf(page);
        // The result code checked is the class's REQUEST_CODE_SCHOOL constant, not RESULT_OK.
        assertEquals(SchoolListActivity.REQUEST_CODE_SCHOOL, shadow.getResultCode());
        assertEquals("清华大学", shadow.getResultIntent().getStringExtra("schoolName"));
        assertEquals("北京", shadow.getResultIntent().getStringExtra("provinceName"));
        assertEquals("清华大学", SchoolDataManager.getInstance().getUserSchoolName(app));

        SearchSchoolActivity search = Robolectric.buildActivity(SearchSchoolActivity.class,
                new Intent(app, SearchSchoolActivity.class)).setup().get();
        AutoCompleteTextView input = search.findViewById(R.id.text);
        input.setText("复旦");
        // Waits until the filter leaves exactly one match; neither of the other two colleges
        // contains the typed characters.
        waitFor(() -> search.schoolAdapter.getCount() == 1);
        assertEquals("复旦大学", search.schoolAdapter.getSchools().get(0).getName());
        // Calling the item listener directly at position 0 picks the single match without a shown
        // drop-down.
        input.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals(SearchSchoolActivity.schoolResultCode, shadowOf(search).getResultCode());
        assertEquals("上海", shadowOf(search).getResultIntent().getStringExtra("provinceName"));
    }
}
