package duia.living.sdk.core.helper.common;

import android.content.Intent;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;

/**
 * The app tells the live SDK (through APPReflect) that the user logged in from the live room: the
 * user goes into the room's data so that the room acts for the logged-in user.
 */
public class LivingLoginHelper {

    /** After the login receiver: user id, name and picture of the new user. */
    public static void livingToLoginSuccess(Intent intent, boolean isVip, int userId, String username, String userImg) {
        LivingVodBean lv = LVDataTransfer.getInstance().getLvData();
        if (lv == null) return;
        lv.isLogin = userId > 0;
        lv.userID = userId;
        lv.username = username;
        lv.picUrl = userImg;
    }

    /** After a login that the app reports with its token. */
    public static void livingToLoginSuccess(boolean isLogin, String reportPos, boolean iszhibo, int classId, String data, String token) {
        LivingVodBean lv = LVDataTransfer.getInstance().getLvData();
        if (lv == null) return;
        lv.isLogin = isLogin;
        if (token != null) lv.threeLoginToken = token;
    }
}
