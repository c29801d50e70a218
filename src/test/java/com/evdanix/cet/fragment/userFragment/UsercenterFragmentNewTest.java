package com.evdanix.cet.fragment.userFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.tools.AppLauncher;
import app.live.SignedInStart;
import com.evdanix.cet.tools.SignIn;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The Me tab of the main screen, reached from the program's start as a user does it (privacy consent,
 * placement offer closed, the Me tab tapped): the signed-in user's name heads it; signed out, its
 * header asks to log in and opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UsercenterFragmentNewTest {

    @After
    public void tearDown() {
        SignIn.forget();
    }

    private TextView openMeTab(Activity main) throws Exception {
        main.findViewById(R.id.cet_main_tab_user_center_rb).performClick();
        AppLauncher.settle(main, 3000);
        TextView name = main.findViewById(R.id.user_name);
        assertNotNull("the Me tab is not shown", name);
        return name;
    }

    @Test
    public void theMeTabShowsTheSignedInUsersName() throws Exception {
        Activity main = SignedInStart.mainScreen();
        StubState.addAccount("13800000071", "secret", "Lena");
        SignIn.oneKey(main, "13800000071");

        assertEquals("Lena", openMeTab(main).getText().toString());
    }

    @Test
    public void signedOutTheHeaderAsksToLogInAndOpensTheLoginScreen() throws Exception {
        Activity main = SignedInStart.mainScreen();
        TextView name = openMeTab(main);

        assertEquals("登录", name.getText().toString());
        main.findViewById(R.id.user_info_rl).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
