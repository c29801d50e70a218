/*
 * Starts a Sobot customer-service chat: saves the launch arguments to shared preferences, then
 * fills a Sobot Information object with the app key, the target, the robot code, the logged-in
 * user id, the reception mode and an optional remark before launching.
 */
package app.helper;

import android.content.Context;

import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 *    万能智易通工具类
 *
 */
public class SobotChatHelper {
    /**
     * Read once, when the class loads.
     */
    public static String appKey = StringUtils2.getAppSecret();

    /**
     * 启动智易通客户端
     * <p>
     *
     * @param context
     * @param serviceKey 接待组key
     * @param keyType    非0:接待组ID方式(sobotgroupid)    0:指定客服方式(sobotcusid)
     */
    public static void startSobotChat(Context context, String serviceKey, int keyType, String robotId, int receptionMode, String remark) {
        // String values are written synchronously and the two ints asynchronously, all before the
        // chat starts.
        SharedPrefsHelper.putStringSync(context, "servicekey", serviceKey);
        SharedPrefsHelper.putStringSync(context, "robotId", robotId);
        SharedPrefsHelper.putIntAsync(context, "keytype", keyType);
        SharedPrefsHelper.putIntAsync(context, "receptionmode", receptionMode);
        SharedPrefsHelper.putStringSync(context, "remark", remark);
        Information information = new Information();
        information.setAppkey(appKey);
        // keyType 0 routes to one receptionist; any other value routes to a reception group.
        if (keyType == 0) {  //指定客服方式
            information.setReceptionistId(serviceKey);
        } else { //接待组方式
            information.setSkillSetId(serviceKey);
        }
        information.setRobotCode(robotId);
        information.setUid(LoginUserInfoHelper.getInstance().getUserId() + "");
        information.setInitModeType(receptionMode);
        if (!StringUtils2.isEmptyString(remark)) {
            information.setRemark(remark);
        }

        SobotApi.startSobotChat(context, information);
    }

}
