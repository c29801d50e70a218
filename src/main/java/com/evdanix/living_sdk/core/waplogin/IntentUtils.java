/*
 * Builds login-free web URLs for class pages. Callers fill a WapLoginFree with class, schedule and
 * course ids and pass a URL-type string. getWapUrl stamps that type and app type 1, builds a user
 * object from the live-data holder and the phone's device id, and serializes both objects to JSON
 * through the instrumented Gson. The two JSON strings then go to WapLoginFreeUtis, which returns
 * the URL.
 */
package com.evdanix.living_sdk.core.waplogin;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evdanix.tool_core.helper.AppContextHolder;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import pay.freelogin.WapLoginFree;
import pay.freelogin.WapLoginFreeUser;
import pay.freelogin.WapLoginFreeUtis;

/**
 * 用于处理请求wap参数的地方
 */
@NBSInstrumented
public class IntentUtils {
    /**
     * The passed WapLoginFree is changed in place, since its URL type and app type are set on the
     * caller's object.
     */
    public static String getWapUrl(String url, WapLoginFree wapLoginFree) {
        TelephonyManager tm = (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        wapLoginFree.setUrlType(url);
        wapLoginFree.setAppType(1);
        WapLoginFreeUser wapLoginFreeUser;
        Gson gson = new Gson();
        int userId = LVDataTransfer.getInstance().getLvData().userID;
        String userPassWord = LVDataTransfer.getInstance().getLvData().userPassWord;
        // A null or empty password makes the request anonymous, with user id 0 and an empty
        // password, even if a user id is set.
        if(!TextUtils.isEmpty(userPassWord)){
             wapLoginFreeUser =new WapLoginFreeUser(userId, userPassWord,
                     tm.getDeviceId());
        }else{
             wapLoginFreeUser =new WapLoginFreeUser(0, "",
                     tm.getDeviceId());
        }
        // The user JSON comes first and the request JSON second.
        return WapLoginFreeUtis.getWapLoginFreeUrl(NBSGsonInstrumentation.toJson(gson, wapLoginFreeUser), NBSGsonInstrumentation.toJson(gson, wapLoginFree));
    }
    /**
     * 获取班级url地址
     * @param classId 班级id
     * @param scheduleId 日期id
     * @param unitNo 系列课id
     * @return  url地址
     */
    public static String getClassShareUrl(String classId , String scheduleId  , String unitNo ){
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setClassId(classId);
        wapLoginFree.setScheduleId(scheduleId);
        wapLoginFree.setCourseId(unitNo);
        // The class-share page is chosen by the type string "25", and the collected-replay page
        // below uses "26"; the fields filled in are the same.
        return getWapUrl("25", wapLoginFree);
    }

    /**
     * 获取收藏回放地址
     * @param context   上下文
     * @param classId       班级id
     * @param scheduleId    日期id
     * @param unitNo        系列课id
     * @return  返回url地址
     */
    public static String getSaveLiving(Context context, String classId, String scheduleId, String unitNo){
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setClassId(classId);
        wapLoginFree.setScheduleId(scheduleId);
        wapLoginFree.setCourseId(unitNo);
        return getWapUrl("26", wapLoginFree);
    }
}
