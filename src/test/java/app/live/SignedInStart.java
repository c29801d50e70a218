package app.live;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.tools.HomeTiles;
import com.evdanix.cet.tools.SignIn;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The program's start as a user goes through it (launcher, privacy consent, placement offer
 * closed: the main screen), then the start command's sign-in: an account seeded on the stand-in
 * server, signed in by one-key login with its number as the phone's SIM number (SignIn.oneKey).
 */
public final class SignedInStart {
    private SignedInStart() {
    }

    /** The main screen after the start; the stand-in server is running and empty before it. */
    public static Activity mainScreen() throws Exception {
        StubServer.start();
        StubState.reset();
        Activity a = HomeTiles.mainScreen();
        assertTrue(a instanceof MainActivity_);
        return a;
    }

    /** Signs a seeded account in on the main screen as the start command does (one-key, Me tab); returns its user id. */
    public static int signIn(Activity main, String phone, String name) throws Exception {
        int id = StubState.addAccount(phone, "secret1", name);
        SignIn.oneKey(main, phone);
        return id;
    }
}
