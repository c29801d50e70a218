/*
 * Walks the nickname change from a bare activity, through the profile page, to ChangeNickActivity
 * against the stub login server. Each page is built by hand from the intent the previous one
 * recorded. setUp starts the server, clears its state, creates and logs in an account, and puts
 * the same user into LoginUserInfoHelper; tearDown drops that helper and shuts Fresco down. One
 * test expects the server and the local user to take the new name and the page to finish. In the
 * other, another account already holds the name, so both keep the old one and the page stays open.
 */
package duia.duiaapp.login.ui.userinfo.view;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.HomeTiles.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import app.helper.AppRouter;
import com.evdanix.cet.tools.AppInit;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * Renaming oneself: the Me tab header's route (AppRouter.openEditInfo) opens the profile, its nickname
 * row opens the nickname page, and "确定" sends the new name to the login server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeNickActivityTest {
    private Application app;
    private int userId;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        Fresco.initialize(app);
        // The account id is kept so that the server-side name can be read back after the submit.
        // The same id and name are set on the local user below.
        userId = StubState.addAccount("13800000081", "secret", "Lena");
        StubState.login("13800000081", "secret");
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        user.setUsername("Lena");
        LoginUserInfoHelper.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
        Fresco.shutDown();
    }

    /**
     * Robolectric does not start activities itself, so each step takes the next intent from the
     * shadow of the activity that started it. A missing intent after tapping the name row fails
     * here rather than in the test body.
     */
    private ChangeNickActivity openNicknamePage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.openEditInfo(from, null);
        Intent profile = shadowOf(from).getNextStartedActivity();
        Activity info = Robolectric.buildActivity(UserInfoActivity.class, profile).setup().get();
        AppLauncher.tap(info.findViewById(R.id.user_infor_edit_user_name));
        Intent next = shadowOf(info).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(ChangeNickActivity.class, next).setup().get();
    }

    private void submit(ChangeNickActivity page, String name) throws InterruptedException {
        ((EditText) page.findViewById(R.id.act_edit_user_username_et)).setText(name);
        // The 确定 button is found by its text within the page's title bar.
        AppLauncher.tap(withText(page.findViewById(R.id.changenick_title), "确定"));
        // Runs up to 20 rounds, each a 100 ms real sleep plus 300 ms on the main looper's clock,
        // and stops once the page finishes. A refused name never finishes the page, so that test
        // waits through every round.
        for (int i = 0; i < 20 && !page.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void theNewNicknameReachesTheServerAndTheSignedInUser() throws Exception {
        ChangeNickActivity page = openNicknamePage();
        submit(page, "Mila");

        assertTrue(page.isFinishing());
        assertEquals("Mila", StubState.userName(userId));
        assertEquals("Mila", LoginUserInfoHelper.getInstance().getUserInfo().getUsername());
    }

    @Test
    public void aNicknameAnotherUserHoldsIsRefusedAndThePageStays() throws Exception {
        // A second account already holding the name makes the same submit fail.
        StubState.addAccount("13800000082", "secret", "Mila");
        ChangeNickActivity page = openNicknamePage();
        submit(page, "Mila");

        assertFalse(page.isFinishing());
        assertEquals("Lena", StubState.userName(userId));
        assertEquals("Lena", LoginUserInfoHelper.getInstance().getUserInfo().getUsername());
    }
}
