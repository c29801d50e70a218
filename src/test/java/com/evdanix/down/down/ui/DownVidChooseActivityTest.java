package com.evdanix.down.down.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import app.db.DbManagerProvider;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.R;
import com.evdanix.down.down.DownloadInfo;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.lanlevio.base.pojo.entity.business.video.CourseChapter;
import com.lanlevio.base.pojo.entity.business.video.Lecture;
import com.lidroid.xutils.db.sqlite.Selector;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The course video download chooser (courseId): the course's lectures with a video, by chapter; on Wi-Fi a tap queues the download. */
@RunWith(RobolectricTestRunner.class)
public class DownVidChooseActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        CourseChapter chapter = new CourseChapter();
        chapter.setId(21);
        chapter.setCourseId(77);
        chapter.setChapterName("听力");
        DbManagerProvider.getDbUtils().saveOrUpdate(chapter);
        Lecture lecture = new Lecture();
        lecture.setId(601);
        lecture.setChapterId(21);
        lecture.setLectureName("听力第一讲");
        lecture.setVideoUrl("http://img.test.example/v/601.mp4");
        DbManagerProvider.getDbUtils().saveOrUpdate(lecture);
    }

    @Test
    public void aTapQueuesTheLectureVideo() throws Exception {
        Intent intent = new Intent(app, DownVidChooseActivity_.class).putExtra("courseId", 77).putExtra("skuId", 1);
        DownVidChooseActivity_ activity = Robolectric.buildActivity(DownVidChooseActivity_.class, intent).setup().get();
        StickyListHeadersListView list = activity.findViewById(R.id.downchoose_lv);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list.getWrappedList());
        assertEquals("听力第一讲", ((TextView) row.findViewById(R.id.frag_lecture_title)).getText().toString());

        row.performClick();

        assertEquals("已加入缓存队列", ShadowToast.getTextOfLatestToast());
        List<DownloadInfo> queued = DbManagerProvider.getDbUtils().findAll(Selector.from(DownloadInfo.class));
        assertEquals(1, queued.size());
        assertEquals(601, queued.get(0).getLectureId());
        assertEquals("http://img.test.example/v/601.mp4", queued.get(0).getDownloadUrl());
    }
}
