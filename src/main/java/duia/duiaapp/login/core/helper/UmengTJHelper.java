/*
 * Sends analytics events to the Umeng MobclickAgent through reflection, looking the class up by
 * name at run time. The four tj methods each build a two-entry map holding a fixed label and the
 * given subtype, and pass it with a fixed event key to UmengEvent.
 */
package duia.duiaapp.login.core.helper;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import com.evdanix.tool_core.helper.AppContextHolder;

import app.log.LogHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * @描述 其余友盟埋点相关，通过反射调用友盟统计
 */

public class UmengTJHelper {
    /**
     *
     * @desc 埋点
     * @param key   触发事件的关键词
     * @param map   事件的相关描述
     *
     */
    public static void UmengEvent(String key, Map<String,String> map) {
        // Returns only when both the key and the map are null; one null alone still reaches
        // onEvent.
        if(key==null&&map==null){return;}
        Application context= AppContextHolder.getApplication();
        Class<?> superClass=null;
        try {
            // If the library is absent at run time, ClassNotFoundException is printed and logged
            // and the event is dropped without any error reaching the caller.
            superClass = Class.forName("com.umeng.analytics.MobclickAgent");
            Method mMethod = null;
            mMethod = superClass.getMethod("onEvent", new Class[] { Context.class, String.class,Map.class});
            if(mMethod!=null){
                // onEvent is looked up as a public method taking Context, String and Map; the
                // class object is passed as receiver, which Method.invoke ignores for a static
                // method.
                mMethod.invoke(superClass, new Object[] { context, key,map });
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogHelper.log("Umeng:"+e.getLocalizedMessage() );
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            LogHelper.log("Umeng:"+e.getLocalizedMessage() );
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogHelper.log("Umeng:"+e.getLocalizedMessage() );
        } catch (InvocationTargetException e) {
            // Exceptions thrown inside onEvent arrive wrapped in InvocationTargetException and are
            // logged the same way as the lookup failures.
            e.printStackTrace();
            LogHelper.log("Umeng:"+e.getLocalizedMessage() );
        }
    }
    /**
     * 埋点注册成功统计
     */
    public static void tjRegisterSuccessUmg(@Nullable  String smallType){
        Map<String,String> map=new HashMap<>();
        map.put("v4_0_register_success_all","注册成功全部类型");
        // A null smallType is stored as a null value, which HashMap allows.
        map.put("v4_0_register_success_type",smallType);

        UmengEvent("v4_0_register_success",map);
    }
    /**
     * 埋点注册失败统计
     */
    public static void tjRegisterErrorUmg(@Nullable String smallType){
        Map<String,String> map=new HashMap<>();
        map.put("v4_0_register_fail","注册失败全部类型");
        map.put("v4_0_register_fail_type",smallType);

        UmengEvent("v4_0_register_fail",map);
    }
    /**
     * 埋点登录失败统计
     */
    public static void tjLoginErrorUmg(@Nullable  String smallType){
        Map<String,String> map=new HashMap<>();
        map.put("v4_0_login_fail_all","登录失败全部类型");
        map.put("v4_0_login_fail_type",smallType);
        UmengEvent("v4_0_login_fail",map);
    }
    /**
     * 埋点登录成功统计
     */
    public static void tjLoginSuccessUmg(@Nullable  String smallType){
        Map<String,String> map=new HashMap<>();
        map.put("v4_0_login_success","登录成功全部类型");
        map.put("v4_0_login_success_type",smallType);
        UmengEvent("v4_0_login_success",map);
    }
}
