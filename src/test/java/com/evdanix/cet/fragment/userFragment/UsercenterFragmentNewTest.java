/*
 * Checks what the Me tab header and VIP card show for a signed-in user, a member, a non-member and
 * a signed-out user. Each test opens the main screen through SignedInStart and seeds StubState or
 * the VIP endpoints. It signs in if needed, then opens the tab with openMeTab. tearDown forgets
 * the session after each test.
 */
package com.evdanix.cet.fragment.userFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.fragment.userFragment.view.VipInfoAnimTextView;
import com.evdanix.cet.tools.AppLauncher;
import app.live.SignedInStart;
import com.evdanix.cet.tools.SignIn;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import java.time.Duration;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;
import stubserver.StubState;
import stubserver.VipEndpoints;
import stubserver.VipGoodsEndpoints;

/**
 * The Me tab of the main screen, reached from the program's start as a user does it (privacy consent,
 * placement offer closed, the Me tab tapped): the signed-in user's name heads it; signed out, its
 * header asks to log in and opens the login screen; a member's VIP card tells the days the membership has left,
 * a non-member's the price and how many have joined.
 */
@RunWith(RobolectricTestRunner.class)
public class UsercenterFragmentNewTest {

    @After
    public void tearDown() {
        SignIn.forget();
    }

    private TextView openMeTab(Activity main) throws Exception {
        // Taps the Me tab's radio button, lets the screen settle, and fails with a message if
        // user_name is missing; callers get that view back to read the header.
        AppLauncher.tap(main.findViewById(R.id.cet_main_tab_user_center_rb));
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
    public void aMembersVipCardShowsTheDaysItsMembershipHasLeft() throws Exception {
        Activity main = SignedInStart.mainScreen();
        int id = StubState.addAccount("13800000072", "secret", "Mona");
        // Membership and VIP state are seeded under the sku that SkuHelper reports as current.
        int sku = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        StubState.setVip(id, sku, 0);
        // Expiry is 30 × 86,400,000 ms after now. The L suffix keeps the product a long, since
        // 2,592,000,000 is past the int range. The card's current view is then expected to show 30
        // days left.
        VipEndpoints.setMembership(id, sku, false, System.currentTimeMillis() + 30 * 86400000L);
        SignIn.oneKey(main, "13800000072");
        openMeTab(main);

        VipInfoAnimTextView card = main.findViewById(R.id.cet_vip_card_info_tv);
        assertEquals("会员剩余30天", ((TextView) card.getCurrentView()).getText().toString());
    }

    @Test
    public void aNonMembersVipCardShowsThePriceThenHowManyHaveJoined() throws Exception {
        Activity main = SignedInStart.mainScreen();
        StubState.addAccount("13800000073", "secret", "Nora");
        VipGoodsEndpoints.addVipGoods(SkuHelper.INSTANCE.getSKU_ID_CURRENT(), "四级会员", 198.0, 1200);
        SignIn.oneKey(main, "13800000073");
        openMeTab(main);

        VipInfoAnimTextView card = main.findViewById(R.id.cet_vip_card_info_tv);
        // The card switches between two texts. Idling the main looper for two seconds lets the
        // switch run, and the texts are compared as a set because the test does not fix which
        // child holds the price (198.0 shown as "¥198.0") and which holds the 1200 join count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Set.of("¥198.0", "1200人已开通会员"), Set.of(((TextView) card.getChildAt(0)).getText().toString(),
                ((TextView) card.getChildAt(1)).getText().toString()));
    }

    @Test
    public void signedOutTheHeaderAsksToLogInAndOpensTheLoginScreen() throws Exception {
        Activity main = SignedInStart.mainScreen();
        TextView name = openMeTab(main);

        assertEquals("登录", name.getText().toString());
        // The started intent is read right after the tap, with no settle, and must target
        // LoginActivity.
        AppLauncher.tap(main.findViewById(R.id.user_info_rl));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
