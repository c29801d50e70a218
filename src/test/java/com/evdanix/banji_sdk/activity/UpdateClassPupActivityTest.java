/*
 * setUp starts and resets the stub server, signs out, and initialises the app-wide helpers;
 * tearDown signs out and resets again so neither accounts nor offers carry into the next test.
 * open builds the prompt with a class id and the last class's type and code. The signed-in test
 * adds two upgrade offers for class 77 and one for class 88, waits until the spinner text is
 * filled, and checks that the first offer is shown and that only class 77's two are listed. Its
 * submit starts the goods-pay action and finishes the prompt; signed out, the list stays empty.
 */
package com.evdanix.banji_sdk.activity;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import com.blankj.utilcode.util.Utils;
import com.evdanix.banji_sdk.R;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.BanjiEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The class-upgrade prompt: it lists the classes that the server offers for the student's class,
 * shows the first one, and its submit button asks the goods-pay screen for that upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateClassPupActivityTest {
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        // Signing out before each test guarantees the signed-out test starts with no user left
        // over from an earlier one.
        LoginUserInfoHelper.destory();
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
        StubState.reset();
    }

    private UpdateClassPupActivity open(int classId) {
        Intent intent = new Intent(app, UpdateClassPupActivity.class)
                .putExtra("ARG_CLASSID", classId)
                .putExtra("last_class_type", "Intensive")
                .putExtra("last_class_code", "CET4-0912");
        // The type and code extras are shown back unchanged in the last-class fields.
        return Robolectric.buildActivity(UpdateClassPupActivity.class, intent).setup().get();
    }

    private static String text(UpdateClassPupActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInStudentSeesTheServersUpgradesAndSubmitsTheFirst() throws Exception {
        int userId = StubState.addAccount("13800000021", "secret21", "upgrade-user");
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        // Each offer is registered for the class being upgraded from. Here 77 comes back as
        // beforId, 501 as updateId, and the name, code and price as the shown texts.
        BanjiEndpoints.addUpdateClass(77, 501, "Premium class", "CET4-P01", 1999.0);
        BanjiEndpoints.addUpdateClass(77, 502, "VIP class", "CET4-V01", 2999.0);
        // This offer is for class 88, so it must not appear; the adapter count of 2 checks this.
        BanjiEndpoints.addUpdateClass(88, 601, "Other class", "X", 1.0);

        UpdateClassPupActivity page = open(77);
        // Waits until the spinner text is non-empty, meaning the offers have loaded and the first
        // one has been chosen.
        waitFor(() -> text(page, R.id.update_pup_spinner_tx).length() > 0);

        assertEquals("Intensive", text(page, R.id.pup_update_class_last_class_type_tv));
        assertEquals("CET4-0912", text(page, R.id.pup_update_class_last_class_tv));
        assertEquals("Premium class", text(page, R.id.update_pup_spinner_tx));
        assertEquals("CET4-P01", text(page, R.id.pup_update_class_in_class_tv));
        // The price is shown as the double's string, so 1999.0 becomes "1999.0".
        assertEquals("1999.0", text(page, R.id.pup_update_class_price_tv));
        assertEquals(2, page.adapter.getCount());

        AppLauncher.tap(page.findViewById(R.id.update_class_submit));
        // The prompt starts the goods-pay screen by its action string, not by a component class.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.evdanix.goodspay", next.getAction());
        assertEquals(77, next.getIntExtra("beforId", 0));
        assertEquals(501, next.getIntExtra("updateId", 0));
        assertTrue(next.getBooleanExtra("isUpdate", false));
        assertTrue(page.isFinishing());
    }

    @Test
    public void signedOutStudentIsOfferedNothing() throws Exception {
        BanjiEndpoints.addUpdateClass(77, 501, "Premium class", "CET4-P01", 1999.0);

        UpdateClassPupActivity page = open(77);
        // With nothing to load there is no condition to wait on. The test sleeps 300 ms and idles
        // the looper once so that any response callback has already run.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, page.adapter.getCount());
        assertEquals("", text(page, R.id.update_pup_spinner_tx));
        AppLauncher.tap(page.findViewById(R.id.update_class_submit));
        // Submit still starts an intent. Reading with a default of -1 and getting 0 shows that
        // updateId is set to 0 when no offer exists.
        assertEquals(0, shadowOf(page).getNextStartedActivity().getIntExtra("updateId", -1));
    }
}
