package com.evdanix.duiba.luntan;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.HomeTiles;
import stubserver.StubState;

/**
 * Test helper of the forum and purchase tests: starts the app from the launcher as a first-time user
 * (privacy prompt agreed, placement-test offer closed), signs in the way the start command does (one-key
 * login for an account seeded in the stand-in server), and taps views.
 */
final class ForumSignIn {

    private ForumSignIn() {
    }

    static Activity launch() throws Exception {
        Activity a = HomeTiles.mainScreen();
        return a;
    }

    /** Seeds the account and signs it in the start command's way (one-key, from the main screen); returns its user id. */
    static int signIn(Activity main, String phone, String password, String name) throws Exception {
        int uid = StubState.addAccount(phone, password, name);
        com.evdanix.cet.tools.SignIn.oneKey(main, phone);
        return uid;
    }

    /** Taps the view of that id on the screen and returns the screen shown after it. */
    static Activity tap(Activity a, int id) throws Exception {
        View v = AppLauncher.findOnScreen(a, id);
        if (v == null) {
            throw new AssertionError("not on screen: " + a.getResources().getResourceEntryName(id));
        }
        AppLauncher.tap(v);
        return AppLauncher.settle(a, 3000);
    }

    /** The shown text view with that text, or null. */
    static TextView withText(View v, String text) {
        return (TextView) HomeTiles.find(v, x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()) && x.isShown());
    }

    /** Taps the shown text (or the nearest clickable view holding it) and returns the screen shown after it. */
    static Activity tapText(Activity a, String text) throws Exception {
        View v = withText(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on " + a.getClass().getSimpleName());
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        AppLauncher.tap(v);
        return AppLauncher.settle(a, 3000);
    }
}
