/*
 * Host-app facade over the live SDK: each static method calls one entry point of the large-class
 * or small-class live module through reflection, passing its arguments unchanged. Any Exception is
 * caught, logged under the APPReflect tag and printed, and the caller gets a fallback ("" from
 * getLivingToLoginPos, null from initLivingCycle) or nothing. Most targets are named only by
 * string, so a renamed class, method or parameter list fails at run time rather than at compile
 * time. Methods marked 必须 are initialisation steps, but nothing here enforces an order between
 * them.
 */
package com.evdanix.living_export;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.util.Log;

import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.utils.tongji.LivingTongjiUtil;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

public class APPReflect {

    /**
     * 获取直播跳转登录的位置
     *
     */
    public static String getLivingToLoginPos(String minute) {
        String xn = "";
        try {
            // getDeclaredMethod also finds non-public methods, but nothing calls setAccessible, so
            // invoke throws IllegalAccessException for a private target and "" is returned;
            // LivingTongjiUtil is a direct class reference, so if it is absent at run time the
            // NoClassDefFoundError is an Error that catch (Exception) lets through.
            Method method = LivingTongjiUtil.class.getDeclaredMethod("getLivingToLoginPos", String.class);
            // The cast assumes a String result; any other type throws ClassCastException, which is
            // caught as well.
            xn = (String) method.invoke(LivingTongjiUtil.class, minute);
        } catch (Exception e) {
            Log.e("APPReflect", "(getLivingToLoginPos:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><分享反射失败><><><><><");
            e.printStackTrace();
        }
        return xn;
    }

    /**
     * 大班初始化
     *
     * @param livingConfigs 初始化配置
     */
    public static void initLivingCreater(HashMap<String, Object> livingConfigs) {
        try {
            // Reflection matches parameter types exactly, so the target must declare HashMap
            // itself; a method taking Map would not be found.
            Method method = Class.forName("duia.living.sdk.core.helper.init.LivingCreater").getDeclaredMethod("reflectInit", HashMap.class);
            method.invoke(Class.forName("duia.living.sdk.core.helper.init.LivingCreater"), livingConfigs);
        } catch (Exception e) {
            Log.e("APPReflect", "(initLivingCreater:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><大班初始化失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * 初始化大班生命周期（必须）
     */
    public static Application.ActivityLifecycleCallbacks initLivingCycle(String actName) {
        // Stays null when reflection fails, so a caller must check for null before registering or
        // using the result.
        Application.ActivityLifecycleCallbacks back = null;
        try {
            Log.e("APPReflect", "(initLivingCycle:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> 绷定生命周期");
            Method method = Class.forName("duia.living.sdk.core.utils.LivingJumpAppUtils").getDeclaredMethod("reflectAppLifecycle", String.class);
            // A return value of another type raises ClassCastException inside the try and leaves
            // the result null.
            back = (Application.ActivityLifecycleCallbacks) method.invoke(Class.forName("duia.living.sdk.core.utils.LivingJumpAppUtils"), actName);
        } catch (Exception e) {
            Log.e("APPReflect", "(initLivingCycle:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><直播绑定生命周期失败><><><><><");
            e.printStackTrace();
        }
        return back;
    }

    /**
     * 初始化大班礼物（必须）
     */
    public static void initLivingGift() {
        try {
            Constructor[] constructors = Class.forName("duia.living.sdk.core.helper.init.chain.interceptor.ChatEmojiInterceptor").getDeclaredConstructors();
            // Lifts access checks on the whole array, private constructors included, so the
            // isAccessible test below passes for every constructor.
            AccessibleObject.setAccessible(constructors, true);
            for (Constructor constructor : constructors) {
                if (constructor.isAccessible()) {
                    // Called with no arguments for each constructor in array order; a constructor
                    // with parameters throws, the catch ends the loop, and reflectInit runs only
                    // for instances built before that point.
                    Object object = constructor.newInstance();
                    // getMethod finds only a public reflectInit, declared or inherited, unlike the
                    // getDeclaredMethod lookups elsewhere.
                    Method method = Class.forName("duia.living.sdk.core.helper.init.chain.interceptor.ChatEmojiInterceptor").getMethod("reflectInit");
                    method.invoke(object);
                }
            }
        } catch (Exception e) {
            Log.e("APPReflect", "(initLivingGift:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><礼物初始化失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * 初始化大班生命周期（必须）
     */
    public static void initLivingLifecycle(Application application, BroadcastReceiver receiver) {
        try {
            Method method = Class.forName("duia.living.sdk.core.utils.LivingJumpAppUtils").getDeclaredMethod(
                    "reflectInit", Application.class, BroadcastReceiver.class, String.class, String.class);
            // Two fixed strings follow the receiver: one activity name and a comma-separated list
            // of six activity names, handed over as plain text.
            method.invoke(Class.forName("duia.living.sdk.core.utils.LivingJumpAppUtils"), application, receiver, "PayWebViewActivity", "PayWebViewActivity,QbankAnswerActivity,QbankVideoActivity,VideoPlayActivity,ForumHomeActivity,RecordActivity");
        } catch (Exception e) {
            Log.e("APPReflect", "(initLivingLifecycle:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><直播周期反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * 初始化大班生命周期（必须）
     */
    public static void initLivingLifecycle(BroadcastReceiver receiver) {
        // Passes a null Application; the target receives it as is.
        initLivingLifecycle(null, receiver);
    }

    /**
     * 大班初始化SplashAct（必须）
     */
    public static void initLivingSplash(Activity splashActivity) {
        try {
            Method method = Class.forName("duia.living.sdk.core.utils.LivingJumpAppUtils").getDeclaredMethod("reflectSplashInit", Activity.class);
            method.invoke(Class.forName("duia.living.sdk.core.utils.LivingJumpAppUtils"), splashActivity);
        } catch (Exception e) {
            Log.e("APPReflect", "(initLivingSplash:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><直播初始化失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * 小班初始化
     */
    public static void initMNLivingCreater(String mnKey, String mnClass) {
        try {
            // Both strings go through unchanged; nothing here checks them for null or empty.
            Method method = Class.forName("mnclass.MnClassHelper").getDeclaredMethod("initMNClass", String.class, String.class);
            method.invoke(Class.forName("mnclass.MnClassHelper"), mnKey, mnClass);
        } catch (Exception e) {
            Log.e("APPReflect", "(initMNLivingCreater:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><小班初始化失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * 登录广播
     *
     */
    public static void livingLoginReceiver(Intent day, boolean isSuccess, int userId, String username, String userImg) {
        try {
            // Same target and signature as the Intent-based livingToLoginSuccess overload below,
            // so the two methods behave identically.
            Method method = Class.forName("duia.living.sdk.core.helper.common.LivingLoginHelper").getDeclaredMethod(
                    "livingToLoginSuccess", Intent.class, boolean.class, int.class, String.class, String.class);
            method.invoke(Class.forName("duia.living.sdk.core.helper.common.LivingLoginHelper"), day, isSuccess, userId, username, userImg);
        } catch (Exception e) {
            Log.e("APPReflect", "(livingLoginReceiver:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><登陆广播反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * 是否跳转小窗口权限界面
     */
    public static void livingShowFloatWindow(LivingFloatWindowListener livingFloatWindowListener) {
        try {
            // As with LivingTongjiUtil above, LivingUtils is a compile-time reference rather than
            // a name string.
            Method method = LivingUtils.class.getDeclaredMethod(
                    "showLivingFloatWindow", LivingFloatWindowListener.class);
            method.invoke(LivingUtils.class, livingFloatWindowListener);
        } catch (Exception e) {
            Log.e("APPReflect", "(livingShowFloatWindow:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><小窗口权限申请反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * 分享跳转
     *
     * @param content  //分享内容（没传null）
     */
    public static void onLivingShare(Intent content, String type) {
        try {
            // A null content Intent is forwarded unchanged; how it is handled is left to the
            // target.
            Method method = Class.forName("duia.living.sdk.core.share.LivingShareContentUtils").getDeclaredMethod(
                    "reflectLivingShare", Intent.class, String.class);
            method.invoke(Class.forName("duia.living.sdk.core.share.LivingShareContentUtils"), content, type);
        } catch (Exception e) {
            Log.e("APPReflect", "(onLivingShare:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><分享反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * 是否跳转登录界面
     */
    public static void livingToLoginSuccess(Intent day,  boolean isSuccess, int userId, String username, String userImg) {
        try {
            Method method = Class.forName("duia.living.sdk.core.helper.common.LivingLoginHelper").getDeclaredMethod("livingToLoginSuccess", Intent.class, boolean.class, int.class, String.class, String.class);
            method.invoke(Class.forName("duia.living.sdk.core.helper.common.LivingLoginHelper"), day,isSuccess, userId, username, userImg);
        } catch (Exception e) {
            Log.e("APPReflect", "(onLivingShare:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><分享反射失败><><><><><");
            e.printStackTrace();
        }
    }
    /**
     * 是否跳转登录界面
     */
    public static void livingToLoginSuccess(boolean isLogin, String reportPos, boolean iszhibo, int classId, String data, String token) {
        try {
            // Java picks this overload by argument types; it reaches a six-parameter
            // livingToLoginSuccess (boolean, String, boolean, int, String, String), a different
            // method from the Intent-based one.
            Method method = Class.forName("duia.living.sdk.core.helper.common.LivingLoginHelper").getDeclaredMethod("livingToLoginSuccess", boolean.class, String.class, boolean.class, int.class, String.class, String.class);
            method.invoke(Class.forName("duia.living.sdk.core.helper.common.LivingLoginHelper"), isLogin, reportPos, iszhibo, classId, data, token);
        } catch (Exception e) {
            Log.e("APPReflect", "(onLivingShare:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><分享反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * 小程序分享跳转
     *
     * @param type         //分享类型
     * @param iShareWachat
     */
    public static void onLivingShareXCX(Intent intent, String type, IShareWachat iShareWachat) {
        try {
            // Looks up onLivingShare rather than reflectLivingShare, and its third parameter must
            // be this file's APPReflect.IShareWachat type, since reflection matches parameter
            // types exactly.
            Method method = Class.forName("duia.living.sdk.core.share.LivingShareContentUtils").getDeclaredMethod("onLivingShare", Intent.class, String.class, IShareWachat.class);
            method.invoke(Class.forName("duia.living.sdk.core.share.LivingShareContentUtils"), intent, type, iShareWachat);
        } catch (Exception e) {
            Log.e("APPReflect", "(onLivingShare:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><分享反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * Callback handed to the share target by onLivingShareXCX; that target decides when
     * onShreWachat is called and with which title, description and path.
     */
    public interface IShareWachat {
        void onShreWachat(String title, String desc, String path);
    }

    /**
     * 关闭直播间
     */
    public static void shutLivingActivity() {
        try {
            // Takes no arguments; if the module is absent nothing closes, and only the log line
            // shows it.
            Method method = Class.forName("duia.living.sdk.core.utils.LivingJumpAppUtils").getDeclaredMethod("shutLivingActivity");
            method.invoke(Class.forName("duia.living.sdk.core.utils.LivingJumpAppUtils"));
        } catch (Exception e) {
            Log.e("APPReflect", "(shutLivingActivity:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><关闭失败><><><><><");
            e.printStackTrace();
        }
    }
}
