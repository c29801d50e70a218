package com.evdanix.cet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.KeyboardUtils;
import com.evdanix.cet.activity.login.loginUser.LoginActivity_;

/** What the legacy account screens do as they are left. */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** Leaving the password reset: back to the login screen, which closed itself when it opened the reset. */
    public static void navigateBack(Context context) {
        beforeFinish(context);
        LoginActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
    }

    /** A screen is about to close: its soft keyboard goes first. */
    public static void beforeFinish(Context context) {
        if (context instanceof Activity) {
            KeyboardUtils.hideSoftInput((Activity) context);
        }
    }
}
