/*
 * Seeds one stopped download into the xUtils database, then drives the caching screen through its
 * edit mode to delete that download. setUp must save the row before the activity is built, because
 * the first assertion expects the freshly set-up list to hold exactly that one row with its title
 * and state label. After the edit, choose-all and delete taps, the test checks three results: the
 * adapter is empty, the empty view is visible, and no DownloadInfo rows remain in storage.
 */
package com.evdanix.down.down.ui;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import app.db.DbManagerProvider;
import com.blankj.utilcode.util.Utils;
import com.evdanix.down.down.DownVideoManager;
import com.evdanix.down.down.DownloadInfo;
import com.evdanix.tool_core.helper.AppContextHolder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Video downloads in progress: the caching screen lists the unfinished downloads that the download service's manager keeps, and deletes the chosen ones. */
@RunWith(RobolectricTestRunner.class)
public class VideoCachaingActivityTest {

    @Before
    public void setUp() throws Exception {
        // Both helpers get the Robolectric application before the row is saved and before the
        // activity is built.
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
        DownloadInfo info = new DownloadInfo();
        info.setLectureId(501);
        info.setTitle("听力第一讲");
        info.setDownloadUrl("http://img.test.example/v/501.mp4");
        // The play path lies under the app's files dir, so it resolves inside the Robolectric
        // sandbox.
        info.setPlayUrl(app.getFilesDir() + "/duiavideo/501.mp4");
        // DOWN_STOP with progress 40 makes this an unfinished row, and the row check below expects
        // the label 已暂停 for this state.
        info.setState(DownVideoManager.DOWN_STOP);
        info.setProgress(40);
        // The count of 1 asserted later depends on this being the only stored download when the
        // activity starts.
        DbManagerProvider.getDbUtils().saveOrUpdate(info);
    }

    @Test
    public void listsTheDownloadAndDeletesIt() throws Exception {
        // setup() runs create, start and resume, so the adapter is already filled when the list is
        // looked up.
        ActivityController<VideoCachaingActivity_> controller = Robolectric.buildActivity(VideoCachaingActivity_.class).setup();
        VideoCachaingActivity_ activity = controller.get();
        ListView list = activity.findViewById(com.evdanix.cet.R.id.cachaing_menu_lv);
        assertEquals(1, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row, so the texts read come from
        // its data and not from a recycled view.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("听力第一讲", ((TextView) row.findViewById(com.evdanix.cet.R.id.downing_title)).getText().toString());
        assertEquals("已暂停", ((TextView) row.findViewById(com.evdanix.cet.R.id.downing_state)).getText().toString());

        // edit, choose all, delete
        AppLauncher.tap(activity.findViewById(com.evdanix.cet.R.id.view_right));
        AppLauncher.tap(activity.findViewById(com.evdanix.cet.R.id.cacha_action_all_choose));
        AppLauncher.tap(activity.findViewById(com.evdanix.cet.R.id.cacha_action_delete));
        // Work the delete posts to the main looper runs here, before the adapter and the database
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(com.evdanix.cet.R.id.cachaing_empty_ll).getVisibility());
        // Checking the stored rows as well as the list means a delete that only drops the row from
        // the screen would fail.
        assertEquals(0, DbManagerProvider.getDbUtils().findAll(com.lidroid.xutils.db.sqlite.Selector.from(DownloadInfo.class)).size());
    }
}
