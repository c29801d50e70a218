/*
 * Checks that SearchClassesActivity filters the signed-in user's loaded classes by the typed
 * keyword, and that a result's button opens CourseHomeActivity for that class. Two classes are
 * seeded for user 4321 on the StubServer, and ReuseTormeVelApi.getClassesByNet loads them into
 * TormeVelFrameHelper. The page is built only after the work list holds both, so the search runs
 * over a filled list. Pressing Enter in the search field runs the search and stores the keyword in
 * ShareCommonStore.
 */
package com.evdanix.cyleria.ui.search;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import callback.DataCallback;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.cyleria.R;
import com.evdanix.cyleria.api.ReuseTormeVelApi;
import com.evdanix.cyleria.ui_new.course_home.CourseHomeActivity;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.ClassHomeEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The class search (declared; nothing in the program opens it yet) finds the user's current
 * classes, as the class server lists them, by name, and a result's "enter class" opens its home.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchClassesActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        Utils.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        ShareCommonStore.setPrivateGuide489(true);
        // The search-tag cache is emptied first, so the later check that it equals "六级" can pass
        // only if the search wrote it.
        ShareCommonStore.setSearchTagToCache("");
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        DuiaAppInfoInit.init(RuntimeEnvironment.getApplication());
        UserInfoEntity user = new UserInfoEntity();
        user.setId(4321);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        // TormeVelFrameHelper.destroy runs after each test because the test fills that helper's
        // work list.
        TormeVelFrameHelper.destroy();
        Fresco.shutDown();
        LoginUserInfoHelper.destory();
    }

    @Test
    public void searchFindsAClassByNameAndOpensItsHome() throws Exception {
        // Classes 900 and 901 are both seeded for user 4321, but only 901's name contains "六级", so
        // the search should return exactly one row.
        ClassHomeEndpoints.addUserClass(4321, 900, "四级系统班", "900", false);
        ClassHomeEndpoints.addUserClass(4321, 901, "六级冲刺班", "901", false);
        // The callback methods are left empty; the test waits on the helper's work list rather
        // than on this callback.
        ReuseTormeVelApi.getClassesByNet(new DataCallback<Object>() {
            public void successCallBack(Object result, int page, boolean isRefresh) { }
            public void noDataCallBack(int page, boolean isRefresh) { }
            public void noNetCallBack(int page, boolean isRefresh) { }
        });
        // waitFor polls until both seeded classes are in the work list; with only one, the filter
        // check below would prove nothing.
        waitFor(() -> TormeVelFrameHelper.getInstance().getWorkLists().size() == 2);

        SearchClassesActivity page = Robolectric.buildActivity(SearchClassesActivity.class).setup().get();
        EditText input = page.findViewById(R.id.et_search);
        input.setText("六级");
        // A single ACTION_DOWN Enter key event on the field starts the search.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = page.findViewById(R.id.rlv_search_classes);
        // The adapter is set only once the search has run, so the test waits for it before
        // counting rows.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("六级", ShareCommonStore.getSearchTagFromCache());
        // The list is measured and laid out at 1080 by 1920 so the RecyclerView creates its row
        // views; without layout, getChildAt(0) has no row to read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("六级冲刺班", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_course_name)).getText().toString());

        AppLauncher.tap(list.getChildAt(0).findViewById(R.id.tv_item_bt_1));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CourseHomeActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the tapped row's ClassListBean under "classBean", and its id
        // 901 shows that the matching class was passed on.
        assertEquals(901, ((ClassListBean) next.getParcelableExtra("classBean")).getClassId());
    }
}
