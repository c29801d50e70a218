/*
 * Exercises account flows from the Me tab, starting from the main screen that
 * SignedInStart.mainScreen() opens. Accounts are seeded in StubState and signed in with
 * SignIn.oneKey through the signedIn helper. Each flow taps views, moves to the activity
 * AppLauncher.settle returns, and then checks both LoginUserInfoHelper's state and what StubState
 * or the screen shows. tearDown forgets the session after every test, so a test's account does not
 * stay signed in for the next.
 */
package com.evdanix.cet.fragment.userFragment;

import static com.evdanix.cet.tools.HomeTiles.withText;
import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.tools.AppLauncher;
import app.live.SignedInStart;
import com.evdanix.cet.tools.SignIn;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import stubserver.AccountEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * A signed-in person on the Me tab: signing out through settings ends the session on the server and
 * the tab asks to log in again; a new nickname from the profile reaches the tab. Signed out, a row
 * that needs an account goes through one-tap sign-in and then on to its page. The single-login push
 * signs the person out and says why; cancelling an account that has a face goes to the face check.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabAccountTest {

    @After
    public void tearDown() {
        SignIn.forget();
    }

    private Activity signedIn(String phone, String name) throws Exception {
        // The main screen is opened before the account exists, and sign-in runs on that screen;
        // callers get the activity SignIn.oneKey returns, signed in with the given phone.
        Activity main = SignedInStart.mainScreen();
        StubState.addAccount(phone, "secret123", name);
        return SignIn.oneKey(main, phone);
    }

    private static String meName(Activity main) {
        // user_name holds the nickname when signed in and the login word when signed out, which is
        // how several tests tell the two states apart.
        return ((TextView) main.findViewById(R.id.user_name)).getText().toString();
    }

    @Test
    public void signingOutInSettingsEndsTheSessionAndTheMeTabAsksToLogIn() throws Exception {
        Activity main = signedIn("13800138001", "Alice");
        // The user id is read while still signed in, because the server-side check after sign-out
        // looks the session up by that id.
        int id = LoginUserInfoHelper.getInstance().getUserId();
        assertTrue(StubState.isSignedIn(id));

        AppLauncher.tap(main.findViewById(R.id.usercenter_setting));
        Activity settings = AppLauncher.settle(main, 2000);
        // rl_login starts the sign-out, and tv_clearconfirm is the confirm button of the prompt
        // that follows, found on screen rather than in the settings layout; settling must then
        // land on the very same main instance.
        AppLauncher.tap(settings.findViewById(R.id.rl_login));
        AppLauncher.tap(AppLauncher.findOnScreen(settings, R.id.tv_clearconfirm));
        Activity back = AppLauncher.settle(settings, 2000);

        assertEquals(main, back);
        assertFalse(LoginUserInfoHelper.getInstance().isLogin());
        assertFalse(StubState.isSignedIn(id));
        assertEquals("登录", meName(main));
    }

    @Test
    public void aNewNicknameReachesTheMeTab() throws Exception {
        Activity main = signedIn("13800138002", "Alice");

        AppLauncher.tap(main.findViewById(R.id.user_info_rl));
        Activity profile = AppLauncher.settle(main, 2000);
        AppLauncher.tap(profile.findViewById(R.id.user_infor_edit_user_name));
        Activity nick = AppLauncher.settle(profile, 2000);
        ((EditText) nick.findViewById(R.id.act_edit_user_username_et)).setText("Alina");
        TextView ok = withText(nick.getWindow().getDecorView(), "确定");
        assertNotNull(ok);
        AppLauncher.tap(ok);
        AppLauncher.settle(nick, 2000);

        assertEquals("Alina", StubState.userName(LoginUserInfoHelper.getInstance().getUserId()));
        assertEquals("Alina", meName(main));
    }

    @Test
    public void aRowThatNeedsSigningInContinuesToItsPageAfterOneKeySignIn() throws Exception {
        Activity main = SignedInStart.mainScreen();
        StubState.addAccount("13800138003", "secret123", "Alice");
        AppLauncher.tap(main.findViewById(R.id.cet_main_tab_user_center_rb));
        AppLauncher.settle(main, 2000);
        // app.simPhone is set only around the tap and cleared in finally, so no later test in this
        // JVM inherits it, even when an assertion fails.
        System.setProperty("app.simPhone", "13800138003");
        try {
            AppLauncher.tap(main.findViewById(R.id.rl_english));
            Activity end = AppLauncher.settle(main, 3000);
            assertTrue(LoginUserInfoHelper.getInstance().isLogin());
            // The target page may already be in front or only queued as a started intent; a queued
            // intent takes precedence, so either way the name compared is the page the row leads
            // to after sign-in.
            String opened = end.getClass().getName();
            Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) opened = next.getComponent().getClassName();
            assertEquals("com.evdanix.cet.activity.ability_evaluation.view.AEIndexActivity", opened);
        } finally {
            System.clearProperty("app.simPhone");
        }
    }

    @Test
    public void theSingleLoginPushSignsOutAndSaysWhy() throws Exception {
        Activity main = signedIn("13800138004", "Alice");

        // A JPush notification broadcast, with the app's package as its category and extra JSON
        // carrying single_login 1. After it the session must be gone, the header must read the
        // login word again, and a dialog must show the reason with a confirm button that closes
        // it.
        main.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory(main.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"single_login\":1}"));
        AppLauncher.settle(main, 2000);

        assertFalse(LoginUserInfoHelper.getInstance().isLogin());
        assertEquals("登录", meName(main));
        TextView ok = (TextView) AppLauncher.findOnScreen(main, R.id.confirm);
        assertNotNull(withText(ok.getRootView(), "您的账号已在其他设备登录，请重新登录"));
        assertEquals("我知道了", ok.getText().toString());
        AppLauncher.tap(ok);
        assertNull(AppLauncher.findOnScreen(main, R.id.confirm));
    }

    @Test
    public void cancellingAnAccountWithARegisteredFaceStartsTheFaceCheck() throws Exception {
        Activity main = signedIn("13800138005", "Alice");
        // The face flag is set for the signed-in user's id before the cancel flow reaches the face
        // check.
        AccountEndpoints.setFaceRegistered(LoginUserInfoHelper.getInstance().getUserId(), true);
        // the person allows the camera when the face check asks for it
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        AppLauncher.tap(main.findViewById(R.id.usercenter_setting));
        Activity settings = AppLauncher.settle(main, 2000);
        AppLauncher.tap(settings.findViewById(R.id.rl_logout));
        Activity cancel = AppLauncher.settle(settings, 2000);
        AppLauncher.tap(cancel.findViewById(R.id.act_logout));
        // Each poll drains one started-for-result intent into the list, so the face check is found
        // even when other activities start before it; the assertion message lists everything that
        // started.
        List<String> started = new ArrayList<>();
        waitFor(() -> {
            ShadowActivity.IntentForResult next = Shadows.shadowOf(cancel).getNextStartedActivityForResult();
            if (next != null) started.add(next.intent.getComponent().getClassName());
            return started.contains("com.megvii.livenesslib.LivenessActivity");
        });

        assertTrue(started.toString(), started.contains("com.megvii.livenesslib.LivenessActivity"));
    }
}
