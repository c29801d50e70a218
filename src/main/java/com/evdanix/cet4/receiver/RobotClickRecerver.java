/*
 * Starts a chat with a customer-service robot when the package-prefixed click action arrives,
 * using connection settings read back from preferences.
 */
package com.evdanix.cet4.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.cet4.util.PrefsUtil;
import com.evdanix.cet4.util.RobotUtil;
import com.evdanix.cet4.util.StringUtils;

/**
 * Description :  通知的消息，点击后会跳转到聊天并链接机器人
 */
public class RobotClickRecerver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // This is the action put on the notification tap in RobotUnReadReceiver; a null action is
        // ignored.
        if (action != null && action.equals(StringUtils.concat(context.getPackageName(), ".clickrobotmessage"))) {
            //从偏好设置中拿到机器人的servicekey
            String servicekey = PrefsUtil.getString(context, "servicekey", "");
            String robotId = PrefsUtil.getString(context, "robotId", "");
            // Missing entries default to key type 1 and reception mode 3, and to empty strings for
            // the rest.
            int type = PrefsUtil.getInt(context, "keytype", 1);
            int receptionmode = PrefsUtil.getInt(context, "receptionmode", 3);
            String remark = PrefsUtil.getString(context, "remark", "");
            RobotUtil.startRobotChat(context, servicekey, type, robotId, receptionmode, remark);
        }
    }
}
