package app.live.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.blankj.utilcode.util.Utils;
import com.bokecc.sskt.base.ClassroomClient;
import com.evdanix.cyleria.hepler.LivingVodHelperProxy;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.RoomEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/** A small-class lesson of the class pages enters its live room: the room's URL is parsed, the user logs in with their token and joins. */
@RunWith(RobolectricTestRunner.class)
public class SmallClassRoomTest {
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        Utils.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        UserInfoEntity user = new UserInfoEntity();
        user.setId(4321);
        user.setUsername("xiaoming");
        user.setStudentName("小明");
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        ShareCommonStore.saveUserInfoSid("tok-4321"); // the sign-in keeps the session token here
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        LoginUserInfoHelper.destory();
    }

    private void awaitEvents() throws InterruptedException {
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void theLessonsLiveRoomIsEnteredWithTheUsersToken() throws Exception {
        RoomEndpoints.addRoom("lr9", "四级小班课", "tok-4321", "");
        CourseExtraInfoBean lesson = new CourseExtraInfoBean();
        lesson.setLiveRoomId("lr9");
        lesson.setTeacherName("王老师");

        LivingVodHelperProxy.toMNChapterLiving(321, 55, lesson);
        awaitEvents();

        assertEquals(List.of("onStarted"), events);
        assertEquals(1, RoomEndpoints.sessionCount("lr9"));
        assertEquals("lr9", ClassroomClient.getInstance().getRoomId());
        assertEquals("4321", ClassroomClient.getInstance().getUserId());
    }

    @Test
    public void aRoomThatRefusesTheTokenIsNotEntered() throws Exception {
        RoomEndpoints.addRoom("lr9", "四级小班课", "another", "");
        CourseExtraInfoBean lesson = new CourseExtraInfoBean();
        lesson.setLiveRoomId("lr9");

        LivingVodHelperProxy.toMNChapterLiving(321, 55, lesson);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertEquals(List.of(), events);
        assertEquals(0, RoomEndpoints.sessionCount("lr9"));
    }
}
