package helper;

import android.content.Context;

import app.helper.SharedPrefsHelper;
import app.helper.SobotChatHelper;

/**
 * Opens the customer-service chat from the live/video/forum broadcasts, with the reception
 * settings last saved by SobotChatHelper (keytype 1 and reception mode 3 when none were saved).
 */
public class VideoNavigator {

    public static void openCustomerService(Context context) {
        String serviceKey = SharedPrefsHelper.getString(context, "servicekey", "");
        String robotId = SharedPrefsHelper.getString(context, "robotId", "");
        int keyType = SharedPrefsHelper.getInt(context, "keytype", 1);
        int mode = SharedPrefsHelper.getInt(context, "receptionmode", 3);
        String remark = SharedPrefsHelper.getString(context, "remark", "");
        SobotChatHelper.startSobotChat(context, serviceKey, keyType, robotId, mode, remark);
    }
}
