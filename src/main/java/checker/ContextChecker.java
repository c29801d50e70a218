package checker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Tells whether a context can still be used for UI work: present, and not a finishing/destroyed activity. */
public final class ContextChecker {
    private ContextChecker() {
    }

    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        if (c instanceof Activity) {
            Activity a = (Activity) c;
            return !a.isFinishing() && !a.isDestroyed();
        }
        return true;
    }
}
