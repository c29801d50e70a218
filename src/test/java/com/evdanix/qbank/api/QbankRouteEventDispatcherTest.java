/*
 * Posts requests through QbankTransferHelper, or straight onto the "LiveEventBus-request" channel,
 * and then idles the main looper so the routing set up by QbankRouterHelper.initQBank handles
 * them. It checks the effects: queued download rows paused, a PDF screen started with its extras,
 * or only a toast for an unknown key. Before and after each test, the download singletons are
 * nulled by reflection so each test opens its own app's database. Started activities are read with
 * QbankRouterHelperTest.nextStarted.
 */
package com.evdanix.qbank.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.evdanix.qbank.utils.OpenPdfActivity;
import com.evdanix.qbank_transfer.QbankCallback;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.utils.DbDownUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import java.util.HashMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The question bank's requests, sent by QbankTransferHelper over the message bus and routed by key. */
@RunWith(RobolectricTestRunner.class)
public class QbankRouteEventDispatcherTest {
    /**
     * The process's lifecycle owner stands in for an activity as the owner passed with each
     * request.
     */
    private final LifecycleOwner owner = ProcessLifecycleOwner.get();

    @Before
    public void setUp() throws Exception {
        // Cleared before the router is set up, so no database or queue built for an earlier test's
        // app is reused.
        resetDownloadDb();
        QbankRouterHelper.initQBank();
    }

    @After
    public void tearDown() throws Exception {
        resetDownloadDb();
    }

    /** DbHelp, RxDownManager and TextDownLoadUtils keep their database and queue for the JVM: each test opens its own app's database. */
    private static void resetDownloadDb() throws Exception {
        // The field is private, so it is made accessible first; set(null, null) targets the static
        // field and clears it.
        java.lang.reflect.Field instance = com.evdanix.textdown.utils.DbHelp.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Each pair names a class by string and one of its static fields; each class is loaded
        // with Class.forName, and the field is nulled the same way as above.
        for (String[] f : new String[][] {{"com.evdanix.textdown.download.courseware.RxDownManager", "INSTANCE"}, {"com.evdanix.textdown.utils.TextDownLoadUtils", "instanse"}}) {
            java.lang.reflect.Field single = Class.forName(f[0]).getDeclaredField(f[1]);
            single.setAccessible(true);
            single.set(null, null);
        }
    }

    /**
     * A download row for class 3, course 30 and download type 1; the path is the key the test
     * later queries it back by.
     */
    private static TextDownTaskInfo task(String path, int state) {
        TextDownTaskInfo t = new TextDownTaskInfo();
        t.setFilepath(path);
        t.setClassId(3);
        t.setCourseId(30L);
        t.setDownType(1);
        t.setStateInte(state);
        return t;
    }

    @Test
    public void pauseAllWithIsStartFalsePausesEveryQueuedDownload() {
        DbDownUtil db = DbDownUtil.getInstance();
        // Two rows in different states, 1 and 0; after the pause-all request, both must read 2.
        db.save(task("/q/running.pdf", 1));
        db.save(task("/q/waiting.pdf", 0));

        QbankTransferHelper.pauseOrContinueAll(owner, false);
        // Nothing is routed until the main looper is idled, so the posted request is handled
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, db.queryDowningByFilepath("/q/running.pdf").getStateInte());
        assertEquals(2, db.queryDowningByFilepath("/q/waiting.pdf").getStateInte());
    }

    @Test
    public void openPdfRequestOpensThePdfScreenWithPathAndName() {
        // The callback's results are not checked; only the started screen and its extras are.
        QbankTransferHelper.openQbankPdf(owner, "paper.pdf", "/files/paper.pdf", new QbankCallback<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = QbankRouterHelperTest.nextStarted();
        assertEquals(OpenPdfActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/files/paper.pdf", started.getStringExtra("filePath"));
        assertEquals("paper.pdf", started.getStringExtra("fileName"));
    }

    @Test
    public void anUnknownKeyOnlyShowsAToast() {
        HashMap<String, Object> msg = new HashMap<>();
        // The message carries only key 99, which has no route.
        msg.put("key", 99);
        LiveEventBus.get("LiveEventBus-request").post(msg);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("找不到消息类型", ShadowToast.getTextOfLatestToast());
        // Null shows that the unknown key started no screen besides showing the toast.
        assertEquals(null, QbankRouterHelperTest.nextStarted());
    }
}
