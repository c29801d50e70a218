package com.living;

import android.content.Context;

/**
 * Names of the broadcasts that the live SDK and the app send each other: the app's package name
 * followed by the action's suffix, so that apps sharing the SDK don't hear each other.
 */
public final class LivingActions {

    private LivingActions() {
    }

    public static String action(Context context, String suffix) {
        return context.getPackageName() + suffix;
    }

    /** The live SDK's statistics event (its label in the "str_tongji" extra). */
    public static String tongjiAction(Context context) {
        return action(context, ".livingsdk.action.tongji");
    }
}
