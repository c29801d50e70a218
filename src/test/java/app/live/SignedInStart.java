package app.live;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.tools.AppLauncher;
import duia.duiaapp.login.core.model.UserInfoEntity;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The program's start as a user goes through it (launcher, privacy consent, placement offer
 * closed: the main screen), then the sign-in of the start command's shortcut: an account seeded on
 * the stand-in server, its token from the server, handed to the app as its login screens do on a
 * server reply (session.LoginStateManager.onLoginSuccess).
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

    /** Signs a seeded account in on the main screen; returns its user id. */
    public static int signIn(Activity main, String phone, String name) throws Exception {
        int id = StubState.addAccount(phone, "secret1", name);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(id);
        user.setUsername(name);
        user.setMobile(phone);
        user.setLoginToken(StubState.login(phone, "secret1"));
        session.LoginStateManager.getInstance().onLoginSuccess(main, user);
        AppLauncher.settle(main, 1000);
        return id;
    }
}
