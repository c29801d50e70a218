/*
 * Shows the other-classes dialog over a bare FragmentActivity and follows a tap on its first
 * listed class to the class page it starts. First the test registers the user's own class, id 321
 * of type 5, in TormeVelFrameHelper and adds one sit-in class of type 5 to the stub class server.
 * firstPageList searches the dialog's child fragments for an OtherClassFragment whose list already
 * has rows. The test polls with it until the stub response is bound. setUp points requests at the
 * stub and initializes the shared helpers; tearDown shuts Fresco down.
 */
package com.evdanix.cyleria.ui.otherclassdialog.view;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.cyleria.R;
import com.evdanix.cyleria.ui.tormevel.view.OtherClassActivityNew;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.facebook.drawee.backends.pipeline.Fresco;
import java.util.ArrayList;
import java.util.List;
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
 * The other-classes dialog (the class services' "sit in on another class") lists the classes of
 * the class's type from the class server; a tap closes it and opens that class's page.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherClassDialogTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        Utils.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        ShareCommonStore.setPrivateGuide489(true);
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        DuiaAppInfoInit.init(RuntimeEnvironment.getApplication()); // the test environment's hosts
    }

    @After
    public void tearDown() {
        Fresco.shutDown();
    }

    /**
     * Returns the first OtherClassFragment list that has at least one row and skips fragments
     * without a view yet or with empty lists, so null means the data has not arrived.
     */
    private static ListView firstPageList(OtherClassDialog dialog) {
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (f instanceof OtherClassFragment && f.getView() != null) {
                // If the fragment's view has no view with this id, list is null and the next line
                // fails with a NullPointerException.
                ListView list = f.getView().findViewById(R.id.listView);
                if (list.getAdapter() != null && list.getAdapter().getCount() > 0) {
                    return list;
                }
            }
        }
        return null;
    }

    @Test
    public void aListedClassOpensItsPage() throws Exception {
        ClassListBean bean = new ClassListBean();
        bean.setClassId(321);
        bean.setClassTypeId(5);
        List<ClassListBean> mine = new ArrayList<>();
        mine.add(bean);
        // Stored on the shared helper before the dialog is shown; the list holds only class 321.
        TormeVelFrameHelper.getInstance().setClassLists(mine);
        // The sit-in class uses type 5, the type of the class passed to the dialog.
        ClassHomeEndpoints.addSitInClass(5, 400, "400班", "王老师", false);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OtherClassDialog dialog = OtherClassDialog.newInstance().setClassBean(bean);
        dialog.show(host.getSupportFragmentManager(), "other");
        ListView list = null;
        // Polls for up to 200 rounds of idling the main looper and sleeping 25 ms, about 5
        // seconds, until a fragment's list has rows.
        for (int i = 0; i < 200 && list == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            list = firstPageList(dialog);
        }
        assertNotNull(list);
        assertEquals(1, list.getAdapter().getCount());
        // Laying the list out by hand creates its row views; without this, getChildAt(0) returns
        // null and there is nothing to tap.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        AppLauncher.tap(list.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();

        // The page intent is read from the host's shadow, so the dialog must start the class page
        // through its host activity.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(OtherClassActivityNew.class.getName(), started.getComponent().getClassName());
        // classId must be 321, the class given to the dialog, even though the tapped row shows
        // class 400.
        assertEquals(321, started.getIntExtra("classId", 0));
        // The check passes if the dialog's tag is gone from the host's fragment manager or the
        // dialog is no longer added, either of which shows it closed after the tap.
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("other") == null || !dialog.isAdded());
        OtherClassActivityNew page = Robolectric.buildActivity(OtherClassActivityNew.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The class page built from that intent must not be finishing once setup is done and the
        // looper has idled.
        assertFalse(page.isFinishing());
    }
}
