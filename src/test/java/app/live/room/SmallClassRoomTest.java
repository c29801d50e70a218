/*
 * Signs a seeded account in before each test, registers the test on the default EventBus and calls
 * LivingVodHelperProxy.toMNChapterLiving. The lesson passed in has a live-room id set up through
 * RoomEndpoints. String events posted on the bus are collected while the main looper is pumped.
 * The tests then check those events, the room's session count and the room and user ids
 * ClassroomClient holds.
 */
package app.live.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.live.SignedInStart;
import com.bokecc.sskt.base.ClassroomClient;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.cyleria.hepler.LivingVodHelperProxy;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;
import com.evdanix.tool_core.helper.ShareCommonStore;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.RoomEndpoints;

/**
 * A small-class lesson of the class pages enters its live room for a user signed in the start command's way (one-key):
 * the room's URL is parsed, the user logs in with the session id the sign-in keeps and joins.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallClassRoomTest {
    /**
     * Every String posted on the default bus while this test is registered is added here, in
     * delivery order.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * EventBus finds subscriber methods by this annotation, and the String parameter decides which
     * posts arrive.
     */
    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    private int userId;

    @Before
    public void setUp() throws Exception {
        userId = SignedInStart.signIn(SignedInStart.mainScreen(), "13800000610", "小明");
        // Registration comes after sign-in, so strings posted during start-up and sign-in are not
        // collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus outlives the test, so this instance is unregistered to stop deliveries
        // to it.
        EventBus.getDefault().unregister(this);
        SignIn.forget();
    }

    private void awaitEvents() throws InterruptedException {
        // Returns at the first event or after 200 rounds of 25 ms, about 5 seconds; a timeout
        // shows up in the assertions that follow.
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void theLessonsLiveRoomIsEnteredWithTheUsersToken() throws Exception {
        // the room's password is the session id the sign-in keeps, which a one-key sign-in leaves empty
        RoomEndpoints.addRoom("lr9", "四级小班课", ShareCommonStore.getUserInfoSid(), "");
        CourseExtraInfoBean lesson = new CourseExtraInfoBean();
        lesson.setLiveRoomId("lr9");
        lesson.setTeacherName("王老师");

        LivingVodHelperProxy.toMNChapterLiving(321, 55, lesson);
        awaitEvents();

        // Exactly one event, onStarted, and one session opened on the room.
        assertEquals(List.of("onStarted"), events);
        assertEquals(1, RoomEndpoints.sessionCount("lr9"));
        assertEquals("lr9", ClassroomClient.getInstance().getRoomId());
        // The classroom user id is the account id that addAccount returned, as text.
        assertEquals(String.valueOf(userId), ClassroomClient.getInstance().getUserId());
    }

    @Test
    public void aRoomThatRefusesTheTokenIsNotEntered() throws Exception {
        // The room's password differs from the session id the sign-in keeps, so the login is
        // refused.
        RoomEndpoints.addRoom("lr9", "四级小班课", "another", "");
        CourseExtraInfoBean lesson = new CourseExtraInfoBean();
        lesson.setLiveRoomId("lr9");

        LivingVodHelperProxy.toMNChapterLiving(321, 55, lesson);
        // There is no event to wait for, so the test pumps for a fixed 40 rounds of 25 ms, about
        // one second, before checking that nothing arrived.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertEquals(List.of(), events);
        assertEquals(0, RoomEndpoints.sessionCount("lr9"));
    }
}
