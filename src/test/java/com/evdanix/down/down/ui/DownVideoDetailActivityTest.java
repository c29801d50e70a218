/*
 * Tests the downloaded-video screen for course 88 against one finished DownloadInfo stored in
 * setUp, whose play path is a real empty file. The test checks that the title bar shows the
 * coursename extra and that the list has one row with the stored title. A click on that row must
 * start PlayVideoActivity with the file's path as localPath. Edit mode with select-all and delete
 * must then empty the list and remove the row from the database.
 */
package com.evdanix.down.down.ui;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import app.db.DbManagerProvider;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.vedioplay.PlayVideoActivity;
import com.evdanix.down.down.DownVideoManager;
import com.evdanix.down.down.DownloadInfo;
import com.evdanix.tool_core.helper.AppContextHolder;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A course's downloaded videos, opened as My downloads opens it (courseId, coursename): a tap plays the file, the edit mode deletes the chosen videos. */
@RunWith(RobolectricTestRunner.class)
public class DownVideoDetailActivityTest {
    private Application app;
    /**
     * Kept as a field so the test can compare its path with the localPath extra.
     */
    private File video;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
        // mkdirs is needed because createNewFile does not create missing parent directories.
        video = new File(app.getFilesDir(), "duiavideo/502.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        DownloadInfo info = new DownloadInfo();
        info.setLectureId(502);
        // classId is 88, the same number passed as courseId, so the record belongs to the course
        // that is opened.
        info.setClassId(88);
        info.setTitle("阅读第一讲");
        info.setPlayUrl(video.getPath());
        info.setState(DownVideoManager.DOWN_FINISH);
        DbManagerProvider.getDbUtils().saveOrUpdate(info);
    }

    @Test
    public void playsAndDeletesTheDownloadedVideo() throws Exception {
        Intent intent = new Intent(app, DownVideoDetailActivity_.class).putExtra("courseId", 88).putExtra("coursename", "阅读课");
        DownVideoDetailActivity_ activity = Robolectric.buildActivity(DownVideoDetailActivity_.class, intent).setup().get();
        assertEquals("阅读课", ((TextView) activity.findViewById(R.id.subject_title)).getText().toString());
        ListView list = activity.findViewById(R.id.cacha_detail_lv);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("阅读第一讲", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.frag_lecture_title)).getText().toString());

        // Position 0 and id 0 select the single row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), started.getComponent().getClassName());
        // The player gets the stored file path, not a URL.
        assertEquals(video.getPath(), started.getStringExtra("localPath"));

        // The steps run in order: edit mode, select all, then delete.
        AppLauncher.tap(activity.findViewById(R.id.view_right));
        AppLauncher.tap(activity.findViewById(R.id.cacha_action_all_choose));
        AppLauncher.tap(activity.findViewById(R.id.cacha_action_delete));

        assertEquals(0, list.getAdapter().getCount());
        // No row for lecture 502 may remain in the database.
        assertNull(DbManagerProvider.getDbUtils().findFirst(
                com.lidroid.xutils.db.sqlite.Selector.from(DownloadInfo.class).where("lectureId", "=", 502)));
    }
}
