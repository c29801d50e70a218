/*
 * Exposes the current user's name, id, token and membership status from UserInfoUtils through a
 * singleton, turning null strings into empty ones.
 */
package com.evdanix.qbank.api;

import android.util.Log;

import org.jetbrains.annotations.NotNull;

import app.account.UserInfoUtils;

public final class UserVipHelper {

    public static final UserVipHelper INSTANCE;

    private UserVipHelper() {
    }

    static {
        INSTANCE = new UserVipHelper();
    }

    @NotNull
    public final String getUserName() {
        String u = UserInfoUtils.getUserName2();
        return u != null ? u : "";
    }

    public final long getUserId() {
        return UserInfoUtils.getUserId2();
    }

    @NotNull
    public final String getUserToken() {
        String ut = UserInfoUtils.getUserName2();
        return ut != null ? ut : "";
    }

    /**
     * A stack frame's line number is read only to tag the log entry; the returned value is the SKU
     * membership check for QbankConfig's SKU id, while the isVip2 result is only logged.
     */
    public final boolean isUserVip() {
        Thread thread = Thread.currentThread();
        StackTraceElement stackTraceElement = thread.getStackTrace()[2];
        int line = stackTraceElement.getLineNumber();

        boolean isVip = UserInfoUtils.isVip2();

        Log.e("UserInfo", "(getUserVip:" + line + ") UserIsVip=" + isVip + "  isSkuVip" + UserInfoUtils.isSkuVip2(QbankConfig.INSTANCE.getSkuId()));

        return UserInfoUtils.isSkuVip2(QbankConfig.INSTANCE.getSkuId());
    }
}
