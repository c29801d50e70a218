/*
 * Runs room authentication and joining under Robolectric against the stub server, with room r1 and
 * its password pw1 added before each test. Answers are awaited by idling the main looper so that
 * their callbacks can run there. One test checks that authentication stores its session in
 * ApiRequest.sessionToken and that joining with that session returns the room data. The other
 * checks that refusals reach onFailed with the server's code and message and leave no session
 * stored.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import data.model.MediaItem;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.RoomEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/** The live classroom's requests against the room server: authenticate into a room, then join it with the session. */
@RunWith(RobolectricTestRunner.class)
public class RoomRequestsTest {
    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        ApiRequest.sessionToken = ""; // a room entered by an earlier test keeps its session here
        RoomEndpoints.addRoom("r1", "四级冲刺", "pw1", "desc");
    }

    @After
    public void tearDown() {
        // Cleared afterwards as well, so a session from these tests does not carry over into later
        // test classes.
        ApiRequest.sessionToken = "";
    }

    /** Waits for the request's answer on the main thread: the value on success, "failed code message" otherwise. */
    private static <T> Object await(java.util.function.Consumer<RequestCallback2<T>> send) throws InterruptedException {
        AtomicReference<Object> out = new AtomicReference<>();
        send.accept(new RequestCallback2<T>() {
            public void onSuccess(T response) { out.set(response); }
            public void onFailed(int code, String message) { out.set("failed " + code + " " + message); }
        });
        // Up to 200 rounds of 25 ms, about five seconds in all. If no answer comes, null is
        // returned and the caller's assertion fails.
        for (int i = 0; i < 200 && out.get() == null; i++) {
            // Idling the main looper lets any callback posted there run before the check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return out.get();
    }

    @Test
    public void aUserAuthenticatesWithTheRoomPasswordAndJoinsWithTheSession() throws Exception {
        Object session = await((RequestCallback2<String> cb) -> new RoomAuthRequest("r1", "501", 2, "小明", "pw1", cb));
        // Exactly one session was opened on the server for r1.
        assertEquals(1, RoomEndpoints.sessionCount("r1"));
        // Authentication itself stores the session, so the token the caller received and the
        // stored one are the same.
        assertEquals(session, ApiRequest.sessionToken);

        MediaItem room = (MediaItem) await(cb -> new JoinRoomRequest("501", (String) session, "cmcc", cb));
        // In the returned MediaItem, kind holds the user name, extra holds the session, and
        // section holds the "501" passed to both requests.
        assertEquals("小明", room.getKind());
        assertEquals(session, room.getExtra());
        assertEquals("501", room.getSection());
    }

    @Test
    public void theServersRefusalsReachTheCallerWithTheirCodeAndNoSessionIsKept() throws Exception {
        assertEquals("failed 401 wrong password",
                await((RequestCallback2<String> cb) -> new RoomAuthRequest("r1", "501", 2, "小明", "nope", cb)));
        assertEquals("failed 404 no room r9",
                await((RequestCallback2<String> cb) -> new RoomAuthRequest("r9", "501", 2, "小明", "pw1", cb)));
        // Neither refusal left a session behind.
        assertEquals("", ApiRequest.sessionToken);
        // A session the server never issued, s0, is refused with code 401.
        assertEquals("failed 401 no session s0", await(cb -> new JoinRoomRequest("501", "s0", "cmcc", cb)));
    }
}
