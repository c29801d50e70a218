package com.evdanix.cet.customerservice;

import android.content.Context;

import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.xntongji.XnTongjiCall;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * Reports customer-service consultations. Opening the service (3-argument track) remembers where
 * it was opened from (scene, position) and the session's serial number, and reports the opening;
 * later messages and the close (see XNReceiver) are reported with the event type they give.
 */
public class CustomerServiceTracker {
    /** Where the current consultation was opened; empty when none is open. */
    public static String scene = "";
    public static String position = "";
    public static String serialNumber = "";

    /** A consultation is opened from scene/position. */
    public void track(String scene, String position, String serialNumber) {
        CustomerServiceTracker.scene = scene;
        CustomerServiceTracker.position = position;
        CustomerServiceTracker.serialNumber = serialNumber;
        track(scene, position, serialNumber, "consult");
    }

    /** One consultation event (type e.g. "econsult" a message sent, "oconsult" the service closed). */
    public void track(String scene, String position, String serialNumber, String type) {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        LoginUserInfoHelper user = LoginUserInfoHelper.getInstance();
        XnTongjiCall.consultation(context, SkuHelper.INSTANCE.getSKU_ID_CURRENT(), scene, position, type,
                String.valueOf(System.currentTimeMillis()), String.valueOf(user.getUserId()), user.getUserMobile(), "-1", 1);
    }
}
