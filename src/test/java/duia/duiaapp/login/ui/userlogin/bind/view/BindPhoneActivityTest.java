/*
 * Builds BindPhoneActivity straight from an intent with a jump extra. It checks which of the
 * pager's three steps shows first, that the back key on that step finishes the screen, and that
 * asking for a code shows the progress view. Before each screen is built, setUp starts the stub
 * server, gives AppContextHolder the application and sets the private guide flag.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import duia.duiaapp.login.R;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.cet.tools.AppLauncher;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** The phone-binding steps (phone, code, nickname): where the screen opens and how back leaves it. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        ShareCommonStore.setPrivateGuide489(true);
    }

    /**
     * jump chooses the starting step: 1 opens the code step and -1 leaves the pager at step 0. The
     * main looper is idled so that work posted during creation has run before any check.
     */
    private static BindPhoneActivity open(int jump) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("jump", jump);
        BindPhoneActivity page = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static void back(BindPhoneActivity page) {
        // Calls onKeyDown directly with a back key-down event, then runs whatever that posted to
        // the main looper.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openedAtTheCodeStepItShowsThatStepAndBackClosesIt() {
        BindPhoneActivity page = open(1);
        ViewPager pager = page.findViewById(R.id.viewpager_bindphone);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertFalse(page.isFinishing());
        // Although the screen opened at step 1, back closes it instead of moving to step 0.
        back(page);
        assertTrue(page.isFinishing());
    }

    @Test
    public void backOnTheFirstStepClosesTheScreen() {
        BindPhoneActivity page = open(-1);
        ViewPager pager = page.findViewById(R.id.viewpager_bindphone);
        assertEquals(0, pager.getCurrentItem());
        assertFalse(page.isFinishing());
        back(page);
        assertTrue(page.isFinishing());
    }

    @Test
    public void askingForACodeShowsTheSpinnerOverThePhoneStep() {
        BindPhoneActivity page = open(-1);
        ((TextView) page.findViewById(R.id.act_bindphone_inputphone)).setText("13800138000");
        // With a phone number typed in, tapping the code button must show the progress view. No
        // looper idle comes in between, so the tap alone has to make it visible.
        AppLauncher.tap(page.findViewById(R.id.tv_bindphone_vcodeobtain));
        View spinner = page.findViewById(R.id.login_frame_layout_progress);
        assertTrue(spinner != null && spinner.isShown());
    }
}
