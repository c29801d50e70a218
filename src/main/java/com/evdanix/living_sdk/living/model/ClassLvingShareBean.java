/*
 * Builds the two DES-encrypted strings, u for the user and p for the class, that a classroom live
 * session is opened with. Each static method fills a login object and turns it into JSON with Gson
 * through the NBS instrumentation wrapper. It then trims the JSON and encrypts it with
 * Encrypt.encryptBasedDes, using the same key in both methods. The methods share no state, so they
 * may be called in any order.
 */
package com.evdanix.living_sdk.living.model;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.evdanix.tool_core.helper.AppContextHolder;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.Encrypt;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import pay.freelogin.WapLoginFree;
import pay.freelogin.WapLoginFreeUser;

@NBSInstrumented
public class ClassLvingShareBean {

    /**
     * 课堂直播用户uid
     */
    public static String getClassLivingU() {
        //获取Uid
        TelephonyManager tm = (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        Gson gson = new Gson();
        // User ID and password come from the current data of the LVDataTransfer singleton, so that
        // data has to be set before this runs. The device ID from TelephonyManager is added as the
        // third field.
        WapLoginFreeUser user = new WapLoginFreeUser(LVDataTransfer.getInstance().getLvData().userID,LVDataTransfer.getInstance().getLvData().userPassWord,tm.getDeviceId());
        String us = NBSGsonInstrumentation.toJson(gson, user).trim();
        String u = Encrypt.encryptBasedDes(us, "YOUR_DES_KEY");
        return u;
    }

    /**
     * 课堂直播用户参数p
     */
    public static String getClassLivingP(String classId, String scheduleId, String courseId) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setClassId(classId);
        wapLoginFree.setScheduleId(scheduleId);
        wapLoginFree.setCourseId(courseId);
        wapLoginFree.setUrlType("26");
        wapLoginFree.setAppType(1);
        Gson gson = new Gson();
        String ps = NBSGsonInstrumentation.toJson(gson, wapLoginFree).trim();
        String p = Encrypt.encryptBasedDes(ps, "YOUR_DES_KEY");
        return p;
    }

}
