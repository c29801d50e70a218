/*
 * Robolectric tests of the WeChat study-reminder screen against the stub server. setUp starts the
 * server, resets its state, initialises the app and signs in one account whose id the tests use.
 * The tests read the button's label through await and count the switch requests in the stub's
 * request log. Together these tell whether the screen asked the server to turn the reminder on and
 * what it shows afterwards. The first test instead checks that the class module's jump action
 * targets the screen.
 */
package duia.duiaapp.login.ui.wechat;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.evdanix.cet.application.ClassModuleInit;
import com.evdanix.cet.tools.AppInit;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;
import stubserver.StubState;

/** The WeChat study reminder: opened from the class module, switched on at the server for a follower of the official account. */
@RunWith(RobolectricTestRunner.class)
public class WeChatRemindActivityTest {
    /**
     * The label the button shows while the reminder is on.
     */
    private static final String ON = "关闭学习提醒";
    /**
     * The label the button shows while the reminder is off.
     */
    private static final String OFF = "开启学习提醒";
    /**
     * The account signed in by setUp; one test marks it as a follower of the official account.
     */
    private int userId;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        Application app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        userId = SignIn.withAccount("13800000001", "secret1", "remind");
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
    }

    /**
     * waitFor may return without the condition holding, so the condition is checked once more and
     * asserted with a message.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        waitFor(done);
        assertTrue("the screen hears back", done.getAsBoolean());
    }

    /**
     * Counts the logged requests whose path contains wechat/remind/on_off: 0 means the screen
     * never asked to switch, 1 means it asked once.
     */
    private static long switchRequests() {
        return StubState.requests().stream().filter(s -> s.contains("wechat/remind/on_off")).count();
    }

    @Test
    public void theClassModulesRemindActionOpensTheRemindScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The class module is initialised first, because the jump action under test is reached
        // through TormeVelFrameHelper after that init.
        new ClassModuleInit().init(app);
        TormeVelFrameHelper.getInstance().jumpWxRemindAction();
        // Under Robolectric the start is only recorded on the application, so the next started
        // intent shows where the action led.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WeChatRemindActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aFollowerTurnsTheReminderOnAndItStaysOn() throws Exception {
        // The follower flag is set before the screen opens, and the screen still starts with the
        // reminder off.
        StubState.setWeChatFollowed(userId, true);
        WeChatRemindActivity page = Robolectric.buildActivity(WeChatRemindActivity.class).setup().get();
        TextView button = page.findViewById(R.id.tv_wechat_btn);
        await(() -> OFF.contentEquals(button.getText()));

        AppLauncher.tap(button);
        await(() -> ON.contentEquals(button.getText()));
        // One tap leads to exactly one switch request.
        assertEquals(1, switchRequests());

        // A freshly built screen also shows the reminder as on, so the state is read back from the
        // server rather than kept in the first screen's view.
        WeChatRemindActivity again = Robolectric.buildActivity(WeChatRemindActivity.class).setup().get();
        TextView button2 = again.findViewById(R.id.tv_wechat_btn);
        await(() -> ON.contentEquals(button2.getText()));
    }

    @Test
    public void aUserWhoDoesNotFollowIsNotSwitchedOn() throws Exception {
        WeChatRemindActivity page = Robolectric.buildActivity(WeChatRemindActivity.class).setup().get();
        TextView button = page.findViewById(R.id.tv_wechat_btn);
        await(() -> OFF.contentEquals(button.getText()));

        AppLauncher.tap(button);
        // Waiting for the subscribe-status request shows that the tap was handled: the screen
        // checked whether the user follows the account.
        await(() -> StubState.requests().stream().anyMatch(s -> s.contains("wechat/subscribe/status")));
        // The main looper is idled ten times with 50 ms sleeps, about half a second, so that any
        // follow-up switch request has a chance to arrive before the count is asserted.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, switchRequests());
        assertEquals(OFF, button.getText().toString());
    }
}
