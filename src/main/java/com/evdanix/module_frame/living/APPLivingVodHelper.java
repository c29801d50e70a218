/*
 * Starts live or playback screens in the living SDK through reflection, so a failed method lookup
 * or invocation is logged rather than thrown to the caller. The two bean-based methods turn an
 * APPLivingVodBean into JSON with Gson and pass that single String to the matching method of
 * LivingVodHelper. jumpMNLivingSDK instead passes a ready-made JSON string to EventBusHelper.
 */
package com.evdanix.module_frame.living;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.core.helper.jump.LivingVodHelper;

import java.lang.reflect.Method;

import mnclass.EventBusHelper;

/**
 * <pre>
 *     Description：直播、回放跳转（反射调用）
 * </pre>
 */
@NBSInstrumented
public class APPLivingVodHelper {



    /**
     * 跳转回放
     */
    public static void jumpLivingHuiFang(APPLivingVodBean bean) {
        try{
            // The whole bean becomes the JSON, including the inherited APPLVDataBase fields. By
            // default Gson leaves out null fields, so unset strings are absent from the payload
            // rather than null.
            String json =NBSGsonInstrumentation.toJson(new Gson(),bean) ;
            // getDeclaredMethod finds only a method declared on LivingVodHelper itself with
            // exactly one String parameter. setAccessible is not called, so the method must be
            // reachable from here; otherwise invoke throws IllegalAccessException, which the catch
            // handles.
            Method method = LivingVodHelper.class.getDeclaredMethod("jumpLivingHuiFang", String.class);
            // The Class object is passed as the receiver, which invoke ignores only when the
            // target is static.
            method.invoke(duia.living.sdk.core.helper.jump.LivingVodHelper.class, json);
        }catch (Exception e){
            Log.e("jumpLivingHuiFang>>[lb]><><><><><><先挂载直播模块点击才能生效><><><><><><","",false,"APPLivingVodHelper>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            Log.e("jumpLivingHuiFang>>[lb]><><><><><><跳转回放反射失败><><><><><><","",false,"APPLivingVodHelper>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            e.printStackTrace();
        }
    }

    /**
     * 跳转直播
     */
    public static void jumpLivingSDK(APPLivingVodBean bean) {
        try {
            String json =NBSGsonInstrumentation.toJson(new Gson(),bean) ;
            Method method = LivingVodHelper.class.getDeclaredMethod("jumpLivingSDK", String.class);
            method.invoke(duia.living.sdk.core.helper.jump.LivingVodHelper.class, json);
        }catch (Exception e){
            Log.e("jumpLivingSDK>>[lb]><><><><><><先挂载直播模块点击才能生效><><><><><><","",false,"APPLivingVodHelper>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            Log.e("jumpLivingSDK>>[lb]><><><><><><跳转直播反射失败><><><><><><","",false,"APPLivingVodHelper>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            e.printStackTrace();
        }
    }

    /**
     * Unlike the two methods above, the caller supplies the JSON itself, so no bean is serialized
     * here.
     */
    public static void jumpMNLivingSDK(String jsonStr) {
        try {
            Method method = EventBusHelper.class.getDeclaredMethod("jumpLivingSDK", String.class);
            method.invoke(EventBusHelper.class, jsonStr);
        } catch (Exception e) {
            Log.e("APPLivingVodHelper", "(jumpMNLivingSDK:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><跳转小班课反射失败><><><><><><");
            e.printStackTrace();
        }
    }
}
