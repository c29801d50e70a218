package app.live;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.SignIn;
import org.robolectric.RuntimeEnvironment;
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
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity a = AppLauncher.settle(AppLauncher.start(launch), 3000);
        for (int id : new int[]{R.id.tv_guide_right, R.id.tv_ae_welcome_close}) {
            View prompt = AppLauncher.findOnScreen(a, id);
            if (prompt != null) {
                prompt.performClick();
                a = AppLauncher.settle(a, 3000);
            }
        }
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
