/*
 * Walks the three-step phone registration screen against the stub server. The nickname and phone
 * request a code, the code read back from the stub opens the password step, and registering
 * finishes the screen. Success is judged on the stub: the phone and password must log in, and the
 * name stored for the signed-in user id must be the typed nickname. A phone that already has an
 * account must show the existing-account layout and get no code.
 */
package com.evdanix.cet.activity.login.register;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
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
import stubserver.StubServer;
import stubserver.StubState;
import stubserver.VerifyCodeEndpoints;

/** The legacy registration: nickname and phone, the code sent to the phone, then the password. */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    private Application app;
    private RegistActivity_ page;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        // Users and the login helper are cleared in setup as well as in teardown, so the screen
        // opens signed out even if an earlier test class left a user behind.
        LoginDataManager.getInstance().clearUsers();
        LoginUserInfoHelper.destory();
        page = Robolectric.buildActivity(RegistActivity_.class, RegistActivity_.intent(app).registerType(1).get())
                .setup().get();
    }

    @After
    public void tearDown() {
        LoginDataManager.getInstance().clearUsers();
        LoginUserInfoHelper.destory();
        StubState.reset();
    }

    private void type(int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Fills the two fields that step one reads and taps the button that requests the code; callers
     * wait for the layout they expect next.
     */
    private void askCode(String phone) throws InterruptedException {
        type(R.id.nicknameInput, "小明");
        type(R.id.phoneInput, phone);
        AppLauncher.tap(page.findViewById(R.id.btn_init));
    }

    @Test
    public void aNewPhoneRegistersWithTheCodeSentToIt() throws Exception {
        askCode("13800000201");
        waitFor(() -> page.findViewById(R.id.layoutStep2).getVisibility() == View.VISIBLE);
        // sentCode reads back the code the stub holds for this phone, so the test needs no fixed
        // code.
        type(R.id.codeInput, VerifyCodeEndpoints.sentCode("13800000201"));
        AppLauncher.tap(page.findViewById(R.id.btn_verify));
        waitFor(() -> page.findViewById(R.id.layoutStep3).getVisibility() == View.VISIBLE);
        type(R.id.passwordInput, "secret1");
        AppLauncher.tap(page.findViewById(R.id.btn_register));
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertNotNull(StubState.login("13800000201", "secret1"));
        // The user id comes from the app's login helper, so this line also checks that registering
        // signed the new user in.
        assertEquals("小明", StubState.userName(LoginUserInfoHelper.getInstance().getUserId()));
    }

    @Test
    public void aPhoneThatHasAnAccountIsSentNoCode() throws Exception {
        StubState.addAccount("13800000202", "secret1", "old");
        askCode("13800000202");
        waitFor(() -> page.findViewById(R.id.layoutExisting).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutExisting).getVisibility());
        // A null code shows the request stopped at the existing account and no code was sent to
        // the phone.
        assertNull(VerifyCodeEndpoints.sentCode("13800000202"));
    }
}
