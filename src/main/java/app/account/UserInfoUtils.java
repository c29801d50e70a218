/*
 * Static accessors for the logged-in user's data held by the user info API from UserInfoProxy:
 * login state, user, student and admin ids, names, picture, user type, session id, mobile number,
 * password and VIP status. Each call checks that an API is present and then fetches it again for
 * the value. Without an API, strings come back empty, ids and the type come back 0 and every flag
 * comes back false, so a missing API looks like a logged-out, non-VIP user.
 */
package app.account;

import app.frame.holder.UserInfoProxy;

public class UserInfoUtils {


    public static String getPassword() {
        return UserInfoProxy.getUserInfoApi() != null ? UserInfoProxy.getUserInfoApi().getPassWord() : "";
    }

    public static boolean isLogin2() {
        return UserInfoProxy.getUserInfoApi() != null ? UserInfoProxy.getUserInfoApi().isLogin() : false;
    }

    public static long getUserId2() {
        return UserInfoProxy.getUserInfoApi() != null ? UserInfoProxy.getUserInfoApi().getUserId() : 0L;
    }

    public static String getUserPic2() {
        return UserInfoProxy.getUserInfoApi() != null ? UserInfoProxy.getUserInfoApi().getUserPic() : "";
    }

    public static String getUserName2() {
        return UserInfoProxy.getUserInfoApi() != null ? UserInfoProxy.getUserInfoApi().getUserName() : "";
    }

    public static long getStudentId2() {
        return UserInfoProxy.getUserInfoApi() != null ? UserInfoProxy.getUserInfoApi().getStudentId() : 0L;
    }

    public static String getStudentName2() {
        return UserInfoProxy.getUserInfoApi() != null ? UserInfoProxy.getUserInfoApi().getStudentName() : "";
    }

    public static long getAdminId2() {
        return UserInfoProxy.getUserInfoApi() != null ? UserInfoProxy.getUserInfoApi().getAdminId() : 0L;
    }

    public static int getUserType2() {
        return UserInfoProxy.getUserInfoApi() != null ? UserInfoProxy.getUserInfoApi().getUserType() : 0;
    }

    public static String getSid2() {
        return UserInfoProxy.getUserInfoApi() != null ? UserInfoProxy.getUserInfoApi().getSid() : "";
    }

    public static String getMobile2() {
        return UserInfoProxy.getUserInfoApi() != null ? UserInfoProxy.getUserInfoApi().getMobile() : "";
    }

    /**
     * Asks whether the user is VIP for the SKU id j; false without an API.
     */
    public static boolean isSkuVip2(long j) {
        return UserInfoProxy.getUserInfoApi() != null ? UserInfoProxy.getUserInfoApi().isSkuVip(j) : false;
    }

    /**
     * Overall VIP flag, taking no SKU argument; false without an API.
     */
    public static boolean isVip2() {
        return UserInfoProxy.getUserInfoApi() != null ? UserInfoProxy.getUserInfoApi().isVip() : false;
    }
}
