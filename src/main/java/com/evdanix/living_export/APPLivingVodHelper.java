/*
 * Bridges to live-module entry points found by class name at run time, so this package compiles
 * without that module. Each method looks up a static method taking one String, invokes it, and on
 * any exception (class or method absent, or an exception thrown inside the target) only logs and
 * prints the stack trace, returning normally with no result for the caller.
 */
package com.evdanix.living_export;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Method;

@NBSInstrumented
public class APPLivingVodHelper {

    /**
     * 跳转回放
     *
     * @param livingVodBean 直播Bean
     */
    public static void jumpLivingHuiFang(APPLivingVodBean livingVodBean) {
        try {
            // Goes through the instrumentation wrapper around Gson; the target receives only this
            // JSON text, so only what Gson writes from the bean reaches it.
            String jsonBean = NBSGsonInstrumentation.toJson(new Gson(), livingVodBean);
            Method jumpLivingHuiFangMethod = Class.forName("duia.living.sdk.core.helper.jump.LivingVodHelper").getDeclaredMethod("jumpLivingHuiFang", String.class);
            // The Class object is passed as receiver; Method.invoke ignores it for a static
            // method, while an instance method would reject it and end in the catch.
            jumpLivingHuiFangMethod.invoke(Class.forName("duia.living.sdk.core.helper.jump.LivingVodHelper"), jsonBean);

        } catch (Exception e) {
            // The first message says the living module must be mounted before the tap takes
            // effect; the second names the failed reflection.
            Log.e("jumpLivingHuiFang>>[lb]><><><><><><先挂载直播模块点击才能生效><><><><><><", "", false, "APPLivingVodHelper>>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            Log.e("jumpLivingHuiFang>>[lb]><><><><><><跳转回放反射失败><><><><><><", "", false, "APPLivingVodHelper>>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            e.printStackTrace();
        }
    }

    /**
     * 跳转直播
     *
     * @param livingVodBean 直播Bean
     */
    public static void jumpLivingSDK(APPLivingVodBean livingVodBean) {
        try {
            String jsonBean = NBSGsonInstrumentation.toJson(new Gson(), livingVodBean);
            Method jumpLivingSDKMethod = Class.forName("duia.living.sdk.core.helper.jump.LivingVodHelper").getDeclaredMethod("jumpLivingSDK", String.class);
            jumpLivingSDKMethod.invoke(Class.forName("duia.living.sdk.core.helper.jump.LivingVodHelper"), jsonBean);
        } catch (Exception e) {
            Log.e("jumpLivingSDK>>[lb]><><><><><><先挂载直播模块点击才能生效><><><><><><", "", false, "APPLivingVodHelper>>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            Log.e("jumpLivingSDK>>[lb]><><><><><><跳转直播反射失败><><><><><><", "", false, "APPLivingVodHelper>>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            e.printStackTrace();
        }
    }

    /**
     * 小班课跳转直播
     *
     * @param liveBean 直播数据
     */
    public static void jumpMNLivingSDK(String liveBean) {
        // Passes liveBean through as given, with no Gson step, to the small-class helper.
        try {
            Method jumpLivingSDKMethod = Class.forName("mnclass.EventBusHelper").getDeclaredMethod("jumpLivingSDK", String.class);
            jumpLivingSDKMethod.invoke(Class.forName("mnclass.EventBusHelper"), liveBean);
        } catch (Exception e) {
            Log.e("APPLivingVodHelper", "(jumpMNLivingSDK:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><跳转小班课反射失败><><><><><><");
            e.printStackTrace();
        }
    }

}
