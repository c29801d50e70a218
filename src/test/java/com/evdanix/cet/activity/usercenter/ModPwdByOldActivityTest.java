/*
 * Checks the change-password screen against the stub server: setup registers and signs in an
 * account whose password is "old-secret", then builds the screen directly. submit fills the old,
 * new and confirm fields and taps confirm; passwordRequests picks the users/updateUserPassWord
 * calls out of the server's request log. StubState.login tells whether a phone and password pair
 * is currently accepted, so each test reads its outcome from the toast, the request log and which
 * password still logs in.
 */
package com.evdanix.cet.activity.usercenter;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppInit;
import com.evdanix.cet.tools.SignIn;
import com.facebook.drawee.view.SimpleDraweeView;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;
import stubserver.StubState;

/** The change-password screen: local checks of the three entries, then the change sent through PasswordApi. */
@RunWith(RobolectricTestRunner.class)
public class ModPwdByOldActivityTest {
    private ModPwdByOldActivity page;
    private int userId;

    @Before
    public void setUp() {
        StubServer.start();
        // Reset before signing in, so the account created next belongs to this test and earlier
        // requests are not counted.
        StubState.reset();
        Application app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        // The screen uses drawee views, so they are initialized before the activity is built and
        // shut down again in tearDown.
        SimpleDraweeView.initialize(() -> null);
        // The id is kept to check that the change request carries the signed-in user's id.
        userId = SignIn.withAccount("13800000077", "old-secret", "pwd");
        page = Robolectric.buildActivity(ModPwdByOldActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Signs the user out so the next test does not start with this login.
        LoginUserInfoHelper.destory();
        SimpleDraweeView.shutDown();
    }

    private void submit(String oldPwd, String newPwd, String confirm) {
        ((EditText) page.findViewById(R.id.mod_pwd_old_pwd_ed)).setText(oldPwd);
        ((EditText) page.findViewById(R.id.mod_pwd_new_pwd_ed)).setText(newPwd);
        ((EditText) page.findViewById(R.id.mod_pwd_con_new_pwd_ed)).setText(confirm);
        AppLauncher.tap(page.findViewById(R.id.mod_pwd_cofirm_tv));
    }

    /**
     * Matches by substring, so each kept entry still holds the method and the parameters, which
     * the valid-change test inspects.
     */
    private static List<String> passwordRequests() {
        return StubState.requests().stream().filter(s -> s.contains("users/updateUserPassWord"))
                .collect(Collectors.toList());
    }

    @Test
    public void aConfirmationThatDiffersIsRefusedWithoutAsking() throws Exception {
        submit("old-secret", "new-secret", "new-secrex");
        assertTrue(ShadowToast.showedToast("两次输入的密码不一致"));
        // Zero requests shows the mismatch is caught on the device before any network call.
        assertEquals(0, passwordRequests().size());
    }

    /** Waits until the server has answered the change (its account's password is then settled). */
    private static void awaitServer(String password) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart (about 5 s), idling the main looper each round so
        // the screen's callbacks run; it stops as soon as the given password logs in and returns
        // quietly on a timeout, leaving the later assertions to fail.
        for (int i = 0; i < 100 && StubState.login("13800000077", password) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void aValidChangeIsSentForTheSignedInUserAndTakesEffect() throws Exception {
        submit("old-secret", "new-secret", "new-secret");
        awaitServer("new-secret");
        // get(0) throws if no request was logged, for example when awaitServer timed out.
        String sent = passwordRequests().get(0);
        // The request line is the assertion message, so a failure shows what was actually sent.
        assertTrue(sent, sent.startsWith("POST ") && sent.contains("userId=" + userId));
        assertNotNull(StubState.login("13800000077", "new-secret"));
        assertNull(StubState.login("13800000077", "old-secret"));
    }

    @Test
    public void aWrongOldPasswordLeavesThePasswordAsItWas() throws Exception {
        submit("bad-secret", "new-secret", "new-secret");
        // Waits up to 2 s (40 rounds of 50 ms) for the request to reach the server, then 300 ms
        // more, so the old password is checked after the server has handled the change rather than
        // before.
        for (int i = 0; i < 40 && passwordRequests().isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        assertNotNull(StubState.login("13800000077", "old-secret"));
    }
}
