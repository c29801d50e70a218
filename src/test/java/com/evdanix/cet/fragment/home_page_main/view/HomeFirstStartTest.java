/*
 * Tests the home's popups on a first start. It publishes version 99.0.0 on the stub server,
 * launches the app through its launch intent, taps through the consent and closes the placement
 * popup. The update dialog then shows; after it is dismissed, the home is left for the user-center
 * tab and shown again. That brings up the coupon popup, whose picture opens the register screen.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.tools.AppLauncher;

import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import stubserver.StubState;

/**
 * The home's popup queue on a first start: the update dialog of a newer version first, then the
 * register-coupon popup once the home shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFirstStartTest {
    @Before
    public void server() {
        StubServer.start();
        StubState.reset();
    }

    @Test
    public void theUpdateDialogThenTheCouponPopupWhichOpensRegister() throws Exception {
        // Version 99.0.0 is published with its notes and an apk URL; the update dialog's title
        // names this version.
        StubState.publishVersion(6, 1, "99.0.0", "修复若干问题", "http://img.test.example/a.apk", 1, 0);
        Application app = RuntimeEnvironment.getApplication();
        Activity main = AppLauncher.settle(AppLauncher.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())), 3000);
        // tv_guide_right accepts the consent on the launcher screen, and tv_ae_welcome_close then
        // closes the placement popup over the main screen.
        AppLauncher.tap(AppLauncher.findOnScreen(main, R.id.tv_guide_right));
        main = AppLauncher.settle(main, 3000);
        AppLauncher.tap(AppLauncher.findOnScreen(main, R.id.tv_ae_welcome_close));
        main = AppLauncher.settle(main, 3000);
        assertTrue(main instanceof MainActivity_);

        TextView later = (TextView) AppLauncher.findOnScreen(main, R.id.online_tv_cancel);
        assertEquals("以后再说", later.getText().toString());
        // The title is 发现新版本 followed directly by the published version.
        assertEquals("发现新版本99.0.0", ((TextView) AppLauncher.findOnScreen(main, R.id.online_tv_title)).getText().toString());
        AppLauncher.tap(later);
        AppLauncher.settle(main, 1000);
        // Once 以后再说 is tapped, the dialog's cancel view is gone, and findOnScreen returns null for
        // it.
        assertEquals(null, AppLauncher.findOnScreen(main, R.id.online_tv_cancel));
        // the queue goes on when the home shows again
        AppLauncher.tap(main.findViewById(R.id.cet_main_tab_user_center_rb));
        AppLauncher.settle(main, 1000);
        AppLauncher.tap(main.findViewById(R.id.cet_main_tab_home_rb));
        AppLauncher.settle(main, 1000);

        TextView login = (TextView) AppLauncher.findOnScreen(main, R.id.tv_gotologin);
        assertEquals("已有账号？去登录", login.getText().toString());
        View picture = AppLauncher.findOnScreen(main, R.id.sdv_conpousremind);
        // The picture must be laid out larger than 100 on both sides, not just present in the view
        // tree.
        assertTrue(picture.getWidth() > 100 && picture.getHeight() > 100);
        // The coupon text is the second child of the picture's parent.
        assertTrue(String.valueOf(((TextView) ((ViewGroup) picture.getParent()).getChildAt(1)).getText()).contains("领取专享优惠券"));

        AppLauncher.tap(picture);
        // Tapping the picture leaves RegisterActivity in front; classes are compared by name.
        assertEquals(RegisterActivity.class.getName(), AppLauncher.settle(main, 1000).getClass().getName());
    }
}
