/*
 * Tests the older login screen against the stub server's accounts. Setup and teardown clear the
 * stored users and the current user so each test starts signed out. `signIn` opens the screen,
 * types the account and password, and taps login. A right password finishes the screen and keeps
 * the user's id in the helper. A wrong one shows the server's refusal text and leaves nobody
 * signed in.
 */
package com.evdanix.cet.activity.login.loginUser;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import app.login.data.LoginDataManager;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppInit;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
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

/** The legacy login screen signs in with an account of the user server and keeps its user. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        // Removes users kept from earlier sign-ins so a remembered user cannot make the login
        // tests pass.
        LoginDataManager.getInstance().clearUsers();
        LoginUserInfoHelper.destory();
    }

    @After
    public void tearDown() {
        LoginDataManager.getInstance().clearUsers();
        LoginUserInfoHelper.destory();
        StubState.reset();
    }

    private LoginActivity_ signIn(String account, String password) {
        // The intent comes from the generated builder with `finishAction` 1.
        LoginActivity_ page = Robolectric.buildActivity(LoginActivity_.class,
                LoginActivity_.intent(app).finishAction(1).get()).setup().get();
        ((EditText) page.findViewById(R.id.edt_login_useremil)).setText(account);
        ((EditText) page.findViewById(R.id.edt_login_userpassword)).setText(password);
        // The sign-in request runs asynchronously, so callers wait for its outcome.
        AppLauncher.tap(page.findViewById(R.id.btn_login_login));
        return page;
    }

    @Test
    public void aStandInAccountSignsInAndItsUserIsKept() throws Exception {
        // `addAccount` returns the id the helper must hold after a successful sign-in.
        int id = StubState.addAccount("13800000101", "secret1", "learner");
        LoginActivity_ page = signIn("13800000101", "secret1");
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(id, LoginUserInfoHelper.getInstance().getUserId());
        // The server side must also record the session, not only the app.
        assertTrue(StubState.isSignedIn(id));
    }

    @Test
    public void aWrongPasswordShowsTheServersRefusalAndSignsNobodyIn() throws Exception {
        StubState.addAccount("13800000102", "secret1", "learner");
        LoginActivity_ page = signIn("13800000102", "secret2");
        // The toast text is the refusal message the stub server returns for a wrong password.
        waitFor(() -> ShadowToast.showedToast("wrong account or password"));
        assertTrue(ShadowToast.showedToast("wrong account or password"));
        assertFalse(page.isFinishing());
        assertFalse(LoginUserInfoHelper.getInstance().isLogin());
    }
}
