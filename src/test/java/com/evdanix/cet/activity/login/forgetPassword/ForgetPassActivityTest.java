/*
 * Tests the older two-step password reset against the stub server. Setup enters the account's
 * phone and taps next, then waits for the reset part to show, so each test using `page` starts at
 * the code step. The correct sent code changes the password and starts login, while a wrong code
 * leaves the old password working. The title back on a fresh instance ends the first step.
 */
package com.evdanix.cet.activity.login.forgetPassword;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.login.loginUser.LoginActivity_;
import com.evdanix.cet.tools.AppInit;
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
import stubserver.VerifyCodeEndpoints;

/** The legacy password reset: a code sent to the account's phone sets a new password, then login opens. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPassActivityTest {
    private Application app;
    private ForgetPassActivity_ page;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        StubState.addAccount("13800000301", "old-secret", "learner");
        // Setup needs the account to exist before the phone is entered, so the next step can send
        // it a code.
        page = Robolectric.buildActivity(ForgetPassActivity_.class).setup().get();
        ((EditText) page.findViewById(R.id.edit_login_findpass)).setText("13800000301");
        AppLauncher.tap(page.findViewById(R.id.btn_login_nextstep));
        // The reset fields become visible only once the code request succeeds, so later taps wait
        // on this.
        waitFor(() -> page.findViewById(R.id.relative_rigister_reset_include).getVisibility() == View.VISIBLE);
    }

    @After
    public void tearDown() {
        StubState.reset();
    }

    /**
     * Fills the code and new password fields of the second step and taps the update button.
     */
    private void submit(String code, String password) {
        ((EditText) page.findViewById(R.id.edit_login_verifyCode)).setText(code);
        ((EditText) page.findViewById(R.id.edit_login_newpass)).setText(password);
        AppLauncher.tap(page.findViewById(R.id.btn_login_updatepass));
    }

    @Test
    public void theCodeSentToThePhoneSetsTheNewPasswordAndLoginOpens() throws Exception {
        // `sentCode` reads the code the stub server issued for this phone.
        submit(VerifyCodeEndpoints.sentCode("13800000301"), "new-secret");
        waitFor(page::isFinishing);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        // The new password signs in and the old one no longer does, so the change really reached
        // the server.
        assertNotNull(StubState.login("13800000301", "new-secret"));
        assertNull(StubState.login("13800000301", "old-secret"));
    }

    @Test
    public void aWrongCodeIsRefusedAndThePasswordStays() throws Exception {
        String code = VerifyCodeEndpoints.sentCode("13800000301");
        // Uses 111111 unless that is the sent code, then 222222, so the submitted code always
        // differs from the sent one.
        submit(code.equals("111111") ? "222222" : "111111", "new-secret");
        waitFor(() -> app.getString(R.string.verify_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.verify_wrong), ShadowToast.getTextOfLatestToast());
        // The page stays open after a refused code.
        assertTrue(!page.isFinishing());
        assertNotNull(StubState.login("13800000301", "old-secret"));
    }

    @Test
    public void theTitleBackLeavesTheFirstStep() throws Exception {
        // A separate instance that is never past the first step.
        ForgetPassActivity_ first = Robolectric.buildActivity(ForgetPassActivity_.class).setup().get();
        AppLauncher.tap(first.findViewById(R.id.img_action_back));
        assertTrue(first.isFinishing());
    }
}
