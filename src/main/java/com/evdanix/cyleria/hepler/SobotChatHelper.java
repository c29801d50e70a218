package com.evdanix.cyleria.hepler;

import android.content.Context;

import com.evdanix.cyleria.entity.SobotInfo;

/**
 * Opens the customer-service chat of a class (app.helper.SobotChatHelper) with the class's
 * reception settings; the user, phone and class are the remark the agent sees.
 */
public class SobotChatHelper {

    public static void openChat(Context context, SobotInfo info) {
        String remark = info.getUserName() + " " + info.getPhoneMsg() + " " + info.getClassId() + " " + info.getClassMsg();
        app.helper.SobotChatHelper.startSobotChat(context, info.getServerId(), info.getSobotType(), info.getRobotId(),
                info.getReceptionMode(), remark);
    }
}
