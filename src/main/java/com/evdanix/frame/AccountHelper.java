package com.evdanix.frame;

import app.account.SessionUtils;
import app.account.UserInfoUtils;

import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * The signed-in account as the modules see it, read from the app's user info (UserInfoUtils)
 * and session (SessionUtils).
 */
public class AccountHelper {

    public static long getUserId() {
        return UserInfoUtils.getUserId2();
    }

    public static long getAccountId() {
        return UserInfoUtils.getUserId2();
    }

    public static long getStudentId() {
        return UserInfoUtils.getStudentId2();
    }

    public static String getUserName() {
        return UserInfoUtils.getUserName2();
    }

    public static String getUserMobile() {
        return UserInfoUtils.getMobile2();
    }

    public static String getUserPhone() {
        return getUserMobile();
    }

    public static String getPhone() {
        return getUserMobile();
    }

    /** Whether the user holds VIP for the sku. */
    public static boolean getVipStatus(long skuId) {
        return UserInfoUtils.isSkuVip2(skuId);
    }

    /** Sku (subject) the user has chosen. */
    public static long getSkuId() {
        return SessionUtils.getSkuId2(AppContextHolder.getContext());
    }
}
