/*
 * Robolectric tests of one-tap sign-in from the Me tab. Each test starts from
 * SignedInStart.mainScreen() and checks three things: the login helper's state, the stub server's
 * session, and the name the Me tab header shows. SignIn.oneKey drives the whole flow for a given
 * SIM number, while the third test taps the tab and header itself to reach the login page.
 * SignIn.forget runs after every test, pass or fail, because JUnit runs @After methods either way.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import app.live.SignedInStart;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.SignIn;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * One-tap sign-in from the Me tab, on a phone whose SIM number the run names (-Dapp.simPhone): the
 * header's 登录 leads through LoginActivity and OneKeyLoginActivity to the server's verifyLogin, and
 * the Me tab then shows the account's name. Without a SIM number the header opens the code-login page.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginActivityTest {

    @After
    public void tearDown() {
        SignIn.forget();
    }

    @Test
    public void theSimsNumberSignsItsAccountInFromTheMeTab() throws Exception {
        Activity main = SignedInStart.mainScreen();
        // The stub account is created before sign-in so that the number already has an account,
        // and its id is kept for the comparison below.
        int id = StubState.addAccount("13800138000", "secret123", "Alice");

        SignIn.oneKey(main, "13800138000");

        assertTrue(LoginUserInfoHelper.getInstance().isLogin());
        // The signed-in user id must equal the stub account's id, which shows that the existing
        // account was used rather than a new one.
        assertEquals(id, LoginUserInfoHelper.getInstance().getUserId());
        assertTrue(StubState.isSignedIn(id));
        assertEquals("Alice", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void aNumberWithoutAnAccountRegistersOne() throws Exception {
        Activity main = SignedInStart.mainScreen();

        // No account is added for this number, so the sign-in has to end in a newly registered
        // account.
        SignIn.oneKey(main, "13900139000");

        assertTrue(LoginUserInfoHelper.getInstance().isLogin());
        int id = LoginUserInfoHelper.getInstance().getUserId();
        assertTrue(StubState.isSignedIn(id));
        // For the new account the header shows the phone number as the user name.
        assertEquals("13900139000", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void withoutASimNumberTheHeaderOpensTheCodeLoginPageWhole() throws Exception {
        Activity main = SignedInStart.mainScreen();
        // settle is given up to 2000 ms after each tap, and its return value is taken as the
        // activity now in front.
        AppLauncher.tap(main.findViewById(R.id.cet_main_tab_user_center_rb));
        AppLauncher.settle(main, 2000);
        AppLauncher.tap(main.findViewById(R.id.user_info_rl));
        Activity login = AppLauncher.settle(main, 2000);

        assertTrue(login instanceof LoginActivity);
        assertEquals("获取验证码", ((TextView) login.findViewById(R.id.tv_vcodelogin_vcodeobtain)).getText().toString());
        assertEquals("登录", ((TextView) login.findViewById(R.id.tv_vcodelogin_login)).getText().toString());
        View weChat = login.findViewById(R.id.iv_login_wx);
        // A positive width and height show that the WeChat button was laid out, not merely present
        // in the view tree.
        assertTrue(weChat.getWidth() > 0 && weChat.getHeight() > 0);
    }
}
