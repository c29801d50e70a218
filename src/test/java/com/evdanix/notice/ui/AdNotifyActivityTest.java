package com.evdanix.notice.ui;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.evdanix.notice.R;
import com.evdanix.notice.utils.NoticeHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubserver.NoticeEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/** The important-notice list: a tapped notice opens only while it is valid (by the server's answer, else by its own end time). */
@RunWith(RobolectricTestRunner.class)
public class AdNotifyActivityTest {
    private static final long DAY = 86_400_000L;
    private final List<String> opened = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        Fresco.initialize(app);
        resetNoticeDb();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                opened.add(intent.getStringExtra("notice_id"));
            }
        }, new IntentFilter(NoticeHelper.ACTION_OPEN_NOTICE));
    }

    @After
    public void tearDown() throws Exception {
        resetNoticeDb();
        Fresco.shutDown();
    }

    /** NoticeHelper keeps its database session for the process; each test starts on its own database. */
    private static void resetNoticeDb() throws Exception {
        Field session = NoticeHelper.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(NoticeHelper.getInstance(), null);
    }

    private void store(long id, long createTime, long endTime) {
        com.evdanix.notice.model.JpushMessageEntity n = new com.evdanix.notice.model.JpushMessageEntity();
        n.setId(id);
        n.setTitle("notice " + id);
        n.setImage("");
        n.setCreateTime(createTime);
        n.setEndTime(endTime);
        NoticeHelper.getInstance().updateMessage(app, n);
    }

    /** Opens the list, waits for the validity check, and taps the rows in the list's order (newest first). */
    private void openAndTapAll(int checks) throws InterruptedException {
        AdNotifyActivity page = Robolectric.buildActivity(AdNotifyActivity.class).setup().get();
        for (int i = 0; i < 200 && StubState.requests().stream().filter(s -> s.contains("notice/checkValid")).count() < checks; i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ListView list = page.findViewById(R.id.lv_tab);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            AppLauncher.tap(list.getAdapter().getView(i, null, list));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theServersValidListDecidesOverTheLocalEndTime() throws Exception {
        long now = System.currentTimeMillis();
        store(3, now - 2 * DAY, now + DAY);
        store(7, now - DAY, now + DAY);
        NoticeEndpoints.publish(3, now + DAY);
        openAndTapAll(1);
        assertTrue(StubState.requests().stream().anyMatch(s -> s.contains("notice/checkValid") && s.contains("ids=7,3")));
        assertEquals(List.of("3"), opened);
        assertEquals("消息已过期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoValidAnswerEachNoticeOpensUntilItsOwnEndTimeAndIsMarkedShown() throws Exception {
        long now = System.currentTimeMillis();
        store(3, now - 2 * DAY, now - DAY);
        store(7, now - DAY, now + DAY);
        openAndTapAll(1);
        assertEquals(List.of("7"), opened);
        assertEquals("消息已过期", ShadowToast.getTextOfLatestToast());
        assertTrue(NoticeHelper.getInstance().getMessage(app, 3).getIsShow());
    }
}
