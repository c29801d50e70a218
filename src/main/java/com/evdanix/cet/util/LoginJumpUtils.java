package com.evdanix.cet.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdanix.xn.MeiQiaActivity;

/**
 * Opens the customer-service consultation chat from the app's entries (home page, question bank,
 * course web pages). The flag, type and the two texts name the entry; the chat screen is the
 * same for all of them.
 */
public final class LoginJumpUtils {

    private LoginJumpUtils() {
    }

    public static void startConsult(Context context, boolean fromApp, int type, String title, String source) {
        Intent intent = new Intent(context, MeiQiaActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startCustomerService(Context context, boolean fromApp, int type, String title, String source) {
        startConsult(context, fromApp, type, title, source);
    }

    public static void goToApp(Context context, boolean fromApp, int type, String title, String source) {
        startConsult(context, fromApp, type, title, source);
    }

    /**
     * Unread messages of the chat. The chat SDK is a stand-in that keeps no conversation, so
     * there are none.
     */
    public static int getUnreadCount(Context context) {
        return 0;
    }
}
