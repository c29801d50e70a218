package me;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.HomeTiles;
import com.evdanix.cet.tools.SignIn;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.QbankEndpoints;
import stubserver.StubServer;
import stubserver.StubState;
import stubserver.UserBehaviourEndpoints;

/** The user-behaviour sync that the main screen runs when it shows: the day's study reaches the server as records. */
@RunWith(RobolectricTestRunner.class)
public class UserXingWeiSyncTest {
    @Before
    public void server() {
        StubServer.start();
        StubState.reset();
    }

    @After
    public void signOut() {
        AppLauncher.pauseWhenLeaving = false;
        SignIn.forget();
    }

    @Test
    public void theDaysAnswersReachTheServerWhenTheMainScreenShowsAfterSignIn() throws Exception {
        int userId = StubState.addAccount("13800000432", "secret", "Mia");
        QbankEndpoints.addPaper("901", "四级真题", 30);
        long first = QbankEndpoints.addTitle("901", "单选", 1, "Q1", List.of("go", "went"), List.of("B"), 1);
        long second = QbankEndpoints.addTitle("901", "单选", 1, "Q2", List.of("is", "are"), List.of("A"), 1);
        QbankEndpoints.addHandedInPaper(userId, "901", 1, Map.of(first, List.of("B"), second, List.of("B")));

        // leaving the main screen for sign-in pauses it and coming back resumes it, as on a phone
        AppLauncher.pauseWhenLeaving = true;
        Activity main = HomeTiles.mainScreen();
        SignIn.oneKey(main, "13800000432");
        AppLauncher.settle(main, 2000);

        // one title right (weight 10) and one wrong (weight 5): one question-bank record (code 5) of 15
        List<Map<String, Object>> steps = UserBehaviourEndpoints.stepsOf(userId);
        assertEquals(1, steps.size());
        assertEquals(5L, steps.get(0).get("moduleCode"));
        assertEquals(15L, steps.get(0).get("hurtValue"));
    }
}
