/*
 * Tests the bank-info form shown for a fen-money join, keyed by the join id in the intent. The
 * user is signed in on the stub server and also placed in the login helper with the same mobile
 * number. The single test first submits without an email and checks that the server stores nothing
 * for the join. It then adds the email and submits again, waiting until the success page is
 * started and the form finishes. Finally it checks the stored card and email and closes the
 * success page by tapping its image.
 */
package com.evdanix.cet.activity.banji.view;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.evdanix.cet.tools.AppInit;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.FenMoneyEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/** The fen-money bank-info form of a join: an incomplete form is not sent; a complete one is kept by the server and the success page follows. */
@RunWith(RobolectricTestRunner.class)
public class FenMoneyUploadInfoActivityTest {
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        // Clears earlier bank info so the null check below sees only this test's submissions.
        FenMoneyEndpoints.reset();
        app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        Fresco.initialize(app); // the app does it once the privacy prompt is agreed
        int userId = StubState.addAccount("13800000008", "secret8", "fen-user");
        StubState.login("13800000008", "secret8");
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        user.setMobile("13800000008");
        LoginUserInfoHelper.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
        // Pairs with the `initialize` in setUp so the next test can initialize Fresco again.
        Fresco.shutDown();
    }

    @Test
    public void aCompleteFormIsKeptForTheJoinAndTheSuccessPageOpens() throws Exception {
        // The form is started on the generated `_` subclass; the join id 31 is the key that
        // `bankInfo` reads back.
        Intent intent = new Intent(app, FenMoneyUploadInfoActivity_.class).putExtra("actJoinId", 31);
        FenMoneyUploadInfoActivity form = Robolectric.buildActivity(FenMoneyUploadInfoActivity_.class, intent).setup().get();
        form.nameEdit.setText("张三");
        form.idCardEdit.setText("110101199001011234");
        form.bankNameEdit.setText("工商银行");
        form.bankCardEdit.setText("6222020000000000");
        form.phoneEdit.setText("13800000008");
        // Every field but the email is filled, so this tap should be refused.
        AppLauncher.tap(form.submitButton);
        shadowOf(Looper.getMainLooper()).idle();
        // The pause and the second idle give any request that the tap might have started time to
        // land, so the null below means nothing was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("an incomplete form is not sent", FenMoneyEndpoints.bankInfo(31));

        form.emailEdit.setText("zs@example.com");
        Thread.sleep(1100); // the button takes one tap a second
        AppLauncher.tap(form.submitButton);
        Intent next = null;
        // Polls up to 300 times with 50 ms sleeps, about 15 seconds in all, idling the main looper
        // each round so the server's answer can start the next activity.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            next = shadowOf(form).getNextStartedActivity();
        }
        assertNotNull("the success page follows", next);
        assertEquals(FenMoneyUploadBankInfoSuccsessActivity_.class.getName(), next.getComponent().getClassName());
        for (int i = 0; i < 100 && !form.isFinishing(); i++) { // the answer may come on the network thread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(form.isFinishing());
        Map<String, Object> kept = FenMoneyEndpoints.bankInfo(31);
        assertEquals("6222020000000000", kept.get("bankCard"));
        assertEquals("zs@example.com", kept.get("email"));

        // The success page is built from the exact intent the form started, so it gets whatever
        // extras the form put in.
        FenMoneyUploadBankInfoSuccsessActivity done = Robolectric.buildActivity(FenMoneyUploadBankInfoSuccsessActivity_.class, next).setup().get();
        AppLauncher.tap(done.successImage);
        // Tapping the success image alone closes that page.
        assertTrue(done.isFinishing());
    }
}
