/*
 * Drives the phone-binding screen under Robolectric against the local stub server. Each test
 * starts signed in with an e-mail account, types a phone, taps next, waits for the second step and
 * then submits a code through submit. When the code is the one the stub reports as sent, the
 * screen must finish, the user's mobile must become that phone, and the stub must accept a login
 * with the phone and the account's password. A differing code must raise the wrong-code toast and
 * leave that login refused.
 */
package com.evdanix.cet.activity.login.prefectMobile;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import app.login.data.LoginDataManager;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppInit;
import com.evdanix.cet.tools.SignIn;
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
import stubserver.VerifyCodeEndpoints;

/** Binding a phone to a signed-in user who has none (an e-mail account). */
@RunWith(RobolectricTestRunner.class)
public class PrefectMobileActivityTest {
    private Application app;
    private PrefectMobileActivity_ page;

    /**
     * The stub is reset after it starts so that accounts and codes from an earlier test cannot
     * leak in; the e-mail account is added only after that reset.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        SignIn.withAccount("learner@mail.example", "secret1", "learner");
        page = Robolectric.buildActivity(PrefectMobileActivity_.class,
                PrefectMobileActivity_.intent(app).fromLogin(true).get()).setup().get();
        ((EditText) page.findViewById(R.id.mobileEdit)).setText("13800000401");
        AppLauncher.tap(page.findViewById(R.id.btn_prafect_next));
        // Waiting here for step two to show makes every test begin at the code field with a code
        // already requested for the phone.
        waitFor(() -> page.findViewById(R.id.step2Layout).getVisibility() == View.VISIBLE);
    }

    @After
    public void tearDown() {
        // Clearing the saved users and the helper's user info keeps the signed-in e-mail account
        // from carrying into the next test.
        LoginDataManager.getInstance().clearUsers();
        LoginUserInfoHelper.destory();
        StubState.reset();
    }

    private void submit(String code) {
        ((EditText) page.findViewById(R.id.codeEdit)).setText(code);
        AppLauncher.tap(page.findViewById(R.id.btn_prafect_submit));
    }

    @Test
    public void theCodeSentToThePhoneBindsItToTheUser() throws Exception {
        submit(VerifyCodeEndpoints.sentCode("13800000401"));
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("13800000401", LoginUserInfoHelper.getInstance().getUserInfo().getMobile());
        assertNotNull(StubState.login("13800000401", "secret1"));
    }

    @Test
    public void aWrongCodeLeavesThePhoneUnbound() throws Exception {
        String code = VerifyCodeEndpoints.sentCode("13800000401");
        // Picks whichever of two fixed codes differs from the sent one. If the sent code is 111111
        // the test submits 222222, otherwise it submits 111111, so the submission is wrong in
        // every case.
        submit(code.equals("111111") ? "222222" : "111111");
        waitFor(() -> app.getString(R.string.verify_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.verify_wrong), ShadowToast.getTextOfLatestToast());
        // A null login shows that the phone was never tied to the account's password.
        assertEquals(null, StubState.login("13800000401", "secret1"));
    }
}
