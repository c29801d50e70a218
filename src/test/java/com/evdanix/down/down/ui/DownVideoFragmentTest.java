/*
 * Tests My downloads, the DownVideoFragment activity opened with show_page 2. The database is
 * seeded with one finished replay for class 301 and one finished video for course 77, each
 * pointing at a real empty file. The test expects two rows, the class name first and the course
 * title second. Clicking the class row must start DownLivingDetailActivity_ with classId 301, the
 * same extra the detail screen's test opens it with.
 */
package com.evdanix.down.down.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import app.db.DbManagerProvider;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.R;
import com.evdanix.down.down.DownLivingInfo;
import com.evdanix.down.down.DownLivingManager;
import com.evdanix.down.down.DownVideoManager;
import com.evdanix.down.down.DownloadInfo;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.lanlevio.base.pojo.entity.business.classes.Classes;
import com.lanlevio.base.pojo.entity.business.video.Course;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My downloads (show_page 2) lists the class with downloaded replays and the course with downloaded videos; a tap on the class opens its replays. */
@RunWith(RobolectricTestRunner.class)
public class DownVideoFragmentTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
        // The class row's title comes from this stored schedule name.
        Classes classes = new Classes();
        classes.setId(301);
        classes.setScheduleName("四级冲刺班");
        DbManagerProvider.getDbUtils().saveOrUpdate(classes);
        // mkdirs comes before createNewFile, which does not create parent directories; the replay
        // record then points at an existing file.
        File replay = new File(app.getFilesDir(), "vodcache/0/vod-1_finish/record.xml");
        replay.getParentFile().mkdirs();
        replay.createNewFile();
        // Unlike in the detail screen's test, no chapterId is set; only class, vodId, title, path
        // and the finished state.
        DownLivingInfo living = new DownLivingInfo();
        living.setClassId(301);
        living.setVodId("vod-1");
        living.setTitle("第一讲");
        living.setPlayUrl(replay.getPath());
        living.setDownState(DownLivingManager.DOWN_FINISH);
        DbManagerProvider.getDbUtils().saveOrUpdate(living);
        // The course row's title comes from this stored course title.
        Course course = new Course();
        course.setId(77);
        course.setTitle("听力课");
        DbManagerProvider.getDbUtils().saveOrUpdate(course);
        File video = new File(app.getFilesDir(), "duiavideo/501.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        DownloadInfo info = new DownloadInfo();
        info.setLectureId(501);
        // classId 77 equals the stored course id, which ties this finished video to course 77.
        info.setClassId(77);
        info.setTitle("听力第一讲");
        info.setPlayUrl(video.getPath());
        info.setState(DownVideoManager.DOWN_FINISH);
        DbManagerProvider.getDbUtils().saveOrUpdate(info);
    }

    @Test
    public void listsTheDownloadsAndOpensTheClassReplays() {
        // DownVideoFragment is started here as an activity, and show_page 2 selects the downloaded
        // list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DownVideoFragment.class).putExtra("show_page", 2);
        DownVideoFragment activity = Robolectric.buildActivity(DownVideoFragment.class, open).setup().get();
        ListView list = activity.findViewById(R.id.down_cached_lv);
        // The class with replays is expected at row 0 and the course with videos at row 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("四级冲刺班", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.down_complite_title)).getText().toString());
        assertEquals("听力课", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.down_complite_title)).getText().toString());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownLivingDetailActivity_.class.getName(), started.getComponent().getClassName());
        // The detail screen receives class 301 under the classId key; 0 would mean the extra was
        // missing.
        assertEquals(301, started.getIntExtra("classId", 0));
    }
}
