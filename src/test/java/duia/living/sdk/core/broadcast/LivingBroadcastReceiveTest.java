/*
 * Checks that broadcasts sent from the live room reach the receiver the host registers through
 * LivingJumpAppUtils.initBroadcastReceiver, renamed into duia.living.outside actions. setUp
 * registers a receiver that stores every intent it is given. send broadcasts one action within the
 * app's package, with a location extra, then idles the main looper so delivery happens before the
 * assertions.
 */
package duia.living.sdk.core.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import duia.living.sdk.core.utils.LivingJumpAppUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live room's jump/share broadcasts reach the host's receiver (LivingJumpAppUtils.initBroadcastReceiver) as "duia.living.outside.*". */
@RunWith(RobolectricTestRunner.class)
public class LivingBroadcastReceiveTest {
    /**
     * Intents forwarded to the host, in delivery order.
     */
    private final List<Intent> heard = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LivingJumpAppUtils.initBroadcastReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        });
    }

    private void send(String action) {
        // setPackage keeps delivery inside this app, and the location extra lets the tests check
        // that extras are carried across.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("location", "chat"));
        // Robolectric queues the broadcast on the main looper, and idle delivers it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLoginJumpReachesTheHostWithItsExtras() {
        send("duia.jump.LOGIN");
        // Exactly one intent arrives: duia.jump.LOGIN comes through as JUMP_LOGIN with its
        // location extra intact.
        assertEquals(1, heard.size());
        assertEquals("duia.living.outside.JUMP_LOGIN", heard.get(0).getAction());
        assertEquals("chat", heard.get(0).getStringExtra("location"));
    }

    @Test
    public void aQqShareIsMarkedAsQqBeforeTheHostHearsIt() {
        // The static flag is cleared first, so reading true afterwards shows that this QQ share
        // broadcast set it.
        LivingJumpAppUtils.mIsQQShare = false;
        send("duia.share.QQ");
        assertEquals("duia.living.outside.SHARE_QQ", heard.get(0).getAction());
        assertTrue(LivingJumpAppUtils.mIsQQShare);
    }
}
