package com.evdanix.session.core;

import android.content.Context;

import com.evdanix.qbank.api.UserVipHelper;

/**
 * The question bank's session: the signed-in user whose data its screens last showed. A session is
 * expired while nobody is signed in; a check tells its listener when another user has signed in since.
 */
public final class SessionManager {

    public interface SessionListener {
        void onSessionChanged(long userId);
    }

    private SessionManager() {
    }

    public static boolean isExpired(Context context) {
        return UserVipHelper.INSTANCE.getUserId() <= 0;
    }

    public static void checkSession(Context context, SessionListener listener) {
        long userId = UserVipHelper.INSTANCE.getUserId();
        long last = context.getSharedPreferences("qbank-session", Context.MODE_PRIVATE).getLong("userId", 0L);
        if (userId != last) {
            context.getSharedPreferences("qbank-session", Context.MODE_PRIVATE).edit().putLong("userId", userId).apply();
            listener.onSessionChanged(userId);
        }
    }
}
