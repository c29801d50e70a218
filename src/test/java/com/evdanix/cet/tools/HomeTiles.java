package com.evdanix.cet.tools;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.evdanix.cet.R;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The main screen as a first-time user reaches it (privacy consent, placement offer closed), a tap
 * on a tile of its special-project grid, and the screens the app starts on its application context
 * (launch:// links), which the system resolves through the manifest.
 */
public final class HomeTiles {

    private HomeTiles() {
    }

    public static Activity mainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity a = AppLauncher.settle(AppLauncher.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())), 3000);
        for (int id : new int[]{R.id.tv_guide_right, R.id.tv_ae_welcome_close}) {
            View prompt = AppLauncher.findOnScreen(a, id);
            if (prompt != null) {
                AppLauncher.tap(prompt);
                a = AppLauncher.settle(a, 3000);
            }
        }
        return a;
    }

    /** A map of the given keys and values, in their order (k1, v1, k2, v2, ...), for seeding. */
    public static Map<String, Object> m(Object... kv) {
        Map<String, Object> x = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            x.put((String) kv[i], kv[i + 1]);
        }
        return x;
    }

    /** The first view under v that matches: v itself, else its children in turn, each searched through before the next. */
    public static View find(View v, Predicate<View> match) {
        if (match.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible text view under v whose text starts with text. */
    public static View text(View v, String text) {
        return find(v, x -> x instanceof TextView && x.getVisibility() == View.VISIBLE && ((TextView) x).getText().toString().startsWith(text));
    }

    /** The text view under v (shown or not) whose text is exactly text. */
    public static TextView withText(View v, String text) {
        return (TextView) find(v, x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()));
    }

    /** Taps the text's nearest clickable view (the row or button holding it). */
    public static void tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        AppLauncher.tap(v);
    }

    /** Taps the grid tile with this name on the main screen; returns the screen it opens. */
    public static Activity tile(Activity main, String name) throws Exception {
        View label = text(main.findViewById(R.id.main_page_special_project_fragment), name);
        AppLauncher.tap((View) label.getParent());
        return follow(main);
    }

    /**
     * Opens what was started (launch:// links on the application context too), as the system
     * would, before a settle could pass over a link; settles the last screen.
     */
    public static Activity follow(Activity a) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        if (next == null) {
            return AppLauncher.settle(a, 2000);
        }
        for (; next != null; next = Shadows.shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() == null) {
                ResolveInfo ri = app.getPackageManager().resolveActivity(next, 0);
                next.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
            }
            a = AppLauncher.settle(AppLauncher.start(next), 2000);
        }
        return a;
    }
}
