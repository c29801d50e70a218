/*
 * Routes app-side calls into living-SDK classes through reflection. Each wrapper looks up a method
 * by name and exact parameter types, invokes it, and on any Exception logs under the tag
 * APPReflect, prints the stack trace and carries on. Most wrappers pass the target's Class object
 * as the receiver, which suits static methods. initLivingGift instead builds ChatEmojiInterceptor
 * instances and calls reflectInit on each one. initLivingCycle falls back to null on failure and
 * getLivingToLoginPos to an empty string. Two static listener slots relay play-next and next-data
 * events: one side registers through a setter, another fires through playTheNext or
 * readyTheNextData, and the release methods clear the slot.
 */
package com.evdanix.module_frame.living;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.util.Log;

import com.evdanix.living_export.LivingFloatWindowListener;

import duia.living.sdk.core.helper.common.LivingLoginHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.helper.init.chain.interceptor.ChatEmojiInterceptor;
import duia.living.sdk.core.share.LivingShareContentUtils;
import duia.living.sdk.core.utils.LivingJumpAppUtils;
import duia.living.sdk.core.utils.tongji.LivingTongjiUtil;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import mnliving.MNHelper;

/**
 * <pre>
 *     Description：直播SDK 反射类(防止类不存在,造成的崩溃)
 * </pre>
 */
public class APPReflect {

    /**
     * App初始化（反射调用）
     */
    public static void initLivingCreater(final HashMap<String, Object> infoHashMap) {
        try {
            Class<?> aClass = LivingCreater.class;
            // The parameter type must match exactly. The lookup asks for HashMap, so a target
            // declared with Map would not be found and the call would only be logged.
            Method method = aClass.getDeclaredMethod("reflectInit", HashMap.class);
            method.invoke(aClass, infoHashMap);
        } catch (Exception e) {
            Log.e("APPReflect", "(initLivingCreater:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><大班初始化失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * App初始化（反射调用） 小班
     */
    public static void initMNLivingCreater(String info, String urlinfo) {
        try {
            int loadFlag = MNHelper.loadFlag;
            Class<?> aClass = MNHelper.class;
            // Both Strings are passed through unchanged, and a null stays null, because invoke
            // does not check reference arguments.
            Method method = aClass.getDeclaredMethod("initMNClass", String.class, String.class);
            method.invoke(aClass, info, urlinfo);
        } catch (Exception e) {
            Log.e("APPReflect", "(initMNLivingCreater:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><小班初始化失败><><><><><");
            e.printStackTrace();
        }
    }


    /**
     * 直播分享
     */
    public static void onLivingShare(Intent shareIntent, String liveId) {
        try {
            int shareType = LivingShareContentUtils.SHARE_TYPE_ID_GKK_LIVING;
            Class<?> aClass = LivingShareContentUtils.class;
            Method method = aClass.getDeclaredMethod("reflectLivingShare", Intent.class, String.class);
            // Forwards to reflectLivingShare. The XCX variant below targets onLivingShare instead.
            method.invoke(aClass, shareIntent, liveId);
        } catch (Exception e) {
            Log.e("APPReflect", "(onLivingShare:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><分享反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * 分享小程序
     */
    public static void onLivingShareXCX(Intent shareIntent, String liveId, IShareWachat wachat) {
        try {
            int shareType = LivingShareContentUtils.SHARE_TYPE_ID_GKK_LIVING;
            Class<?> aClass = LivingShareContentUtils.class;
            // Looks up the three-parameter onLivingShare, so the IShareWachat can be handed to the
            // target and it can report back through onShreWachat.
            Method method = aClass.getDeclaredMethod("onLivingShare", Intent.class, String.class,IShareWachat.class);
            method.invoke(aClass, shareIntent, liveId,wachat);
        } catch (Exception e) {
            Log.e("APPReflect", "(onLivingShare:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><分享反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * The callback handed to onLivingShareXCX. Implementations receive three Strings in title,
     * desc, shareUrl order.
     */
    public interface IShareWachat{
        void onShreWachat(String title,String desc,String shareUrl);
    }

    /**
     * 登陆到直播
     */
    public static void livingToLoginSuccess(Intent intent, boolean isApplet, int classRoomId, String uid, String avatar) {
        try {
            Class<?> aClass = LivingLoginHelper.class;
            // boolean.class and int.class name primitive parameters, and invoke unboxes the
            // Boolean and Integer it receives. A target declared with wrapper types would
            // therefore not match this lookup.
            Method method = aClass.getDeclaredMethod("livingToLoginSuccess", Intent.class, boolean.class, int.class, String.class, String.class);
            method.invoke(aClass, intent, isApplet, classRoomId, uid, avatar);
        } catch (Exception e) {
            Log.e("APPReflect", "(onLivingShare:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><分享反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * 登陆广播
     */
    public static void livingLoginReceiver(Intent intent, boolean isApplet, int classRoomId, String uid, String avatar) {
        try {
            Class<?> aClass = LivingLoginHelper.class;
            // Uses the same target and argument order as the five-argument livingToLoginSuccess;
            // only the log text differs on failure.
            Method method = aClass.getDeclaredMethod("livingToLoginSuccess", Intent.class, boolean.class, int.class, String.class, String.class);
            method.invoke(aClass, intent, isApplet, classRoomId, uid, avatar);
        } catch (Exception e) {
            Log.e("APPReflect", "(livingLoginReceiver:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><登陆广播反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * 登陆到直播
     */
    public static void livingToLoginSuccess(boolean isApplet, String uid, boolean bol, int classRoomId, String talkType, String avatar) {
        try {
            Class<?> aClass = LivingLoginHelper.class;
            // This overload maps to a different six-parameter target, (boolean, String, boolean,
            // int, String, String), in exactly this method's argument order.
            Method method = aClass.getDeclaredMethod("livingToLoginSuccess", boolean.class, String.class, boolean.class, int.class, String.class, String.class);
            method.invoke(aClass, isApplet, uid, bol, classRoomId, talkType, avatar);
        } catch (Exception e) {
            Log.e("APPReflect", "(onLivingShare:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><分享反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * The outcome passed to readyTheNextData listeners together with the bean.
     */
    public enum TheNextDataState {
        SUCCESS, ERROR
    }

    /**
     * Holds one listener at a time. Setting a listener replaces any earlier one, and the static
     * reference keeps it alive until releasePlayTheNextListener clears it.
     */
    static PlayTheNextListener playTheNextListener;

    public static void setPlayTheNextListener(PlayTheNextListener listener) {
        playTheNextListener = listener;
    }

    public static void releasePlayTheNextListener() {
        playTheNextListener = null;
    }

    public static void playTheNext() {
        // Does nothing when no listener is registered, so an event fired before
        // setPlayTheNextListener is lost rather than failing.
        if (playTheNextListener != null) playTheNextListener.playTheNext();
    }

    /**
     * The same single-slot pattern as playTheNextListener, used to hand over a bean and its
     * TheNextDataState.
     */
    static ReadyTheNextDataListener readyTheNextDataListener;

    public static void setReadyTheNextDataListener(ReadyTheNextDataListener listener) {
        readyTheNextDataListener = listener;
    }

    public static void releaseReadyTheNextDataListener() {
        readyTheNextDataListener = null;
    }

    public static void readyTheNextData(APPLivingVodBean vo, TheNextDataState state) {
        // vo and state are passed through unchanged. With no listener registered, the call is
        // dropped.
        if (readyTheNextDataListener != null) readyTheNextDataListener.theNextData(vo, state);
    }

    /**
     * 直播悬浮框权限申请
     */
    public static void livingShowFloatWindow(LivingFloatWindowListener windowListener) {
        try {
            Class<?> aClass = LivingUtils.class;
            // This method reports nothing itself, so any result can only arrive through
            // windowListener.
            Method method = aClass.getDeclaredMethod("showLivingFloatWindow", LivingFloatWindowListener.class);
            method.invoke(aClass, windowListener);
        } catch (Exception e) {
            Log.e("APPReflect", "(livingShowFloatWindow:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><小窗口权限申请反射失败><><><><><");
            e.printStackTrace();
        }
    }


    public static void initLivingSplash(Activity activity) {
        try {
            List<String> classNameList = LivingJumpAppUtils.classNameList;
            Method method = LivingJumpAppUtils.class.getDeclaredMethod("reflectSplashInit",Activity.class);
            method.invoke(LivingJumpAppUtils.class,activity);
        }catch (Exception e){
            Log.e("APPReflect", "(initLivingSplash:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><直播初始化失败><><><><><");
            e.printStackTrace();
        }
    }

    public static void initLivingLifecycle(Application application, BroadcastReceiver receiver){
        try {
            List<String> classNameList = LivingJumpAppUtils.classNameList;
            Method method = LivingJumpAppUtils.class.getDeclaredMethod("reflectInit", Application.class, BroadcastReceiver.class, String.class, String.class);
            // Besides the Application and the receiver, two fixed Strings are sent: one activity
            // name and a comma-separated list of six names. Editing either one changes what the
            // target receives.
            method.invoke(LivingJumpAppUtils.class,application, receiver, "PayWebViewActivity",
                    "PayWebViewActivity,QbankAnswerActivity,QbankVideoActivity,VideoPlayActivity,ForumHomeActivity,RecordActivity");
        }catch (Exception e){
            Log.e("APPReflect", "(initLivingLifecycle:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><直播周期反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * 获取直播的生命周期回调
     */
    public static Application.ActivityLifecycleCallbacks initLivingCycle(String classNames) {
        try {
            Log.e("APPReflect", "(initLivingCycle:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> \u7ef7\u5b9a\u751f\u547d\u5468\u671f");
            List<String> classNameList = LivingJumpAppUtils.classNameList;
            Method method = LivingJumpAppUtils.class.getDeclaredMethod("reflectAppLifecycle", String.class);
            // The result is cast to ActivityLifecycleCallbacks. A wrong return type throws
            // ClassCastException, which the catch turns into null like any other failure, so
            // callers must check for null before registering the result.
            return (Application.ActivityLifecycleCallbacks) method.invoke(LivingJumpAppUtils.class, classNames);
        } catch (Exception e) {
            Log.e("APPReflect", "(initLivingCycle:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><直播绑定生命周期失败><><><><><");
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 关闭所有
     */
    public static void shutLivingActivity() {
        try {
            List<String> classNameList = LivingJumpAppUtils.classNameList;
            // With no parameter types given, getDeclaredMethod matches only a zero-parameter
            // shutLivingActivity. The same applies to closeLivingAndRecord below.
            Method method = LivingJumpAppUtils.class.getDeclaredMethod("shutLivingActivity");
            method.invoke(LivingJumpAppUtils.class);
        } catch (Exception e) {
            Log.e("APPReflect", "(shutLivingActivity:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><关闭失败><><><><><");
            e.printStackTrace();
        }
    }


    /**
     * 关闭直播和回放
     */
    public static void closeLivingAndRecord() {
        try {

            List<String> classNameList = LivingJumpAppUtils.classNameList;
            Method method = LivingJumpAppUtils.class.getDeclaredMethod("closeLivingAndRecord");
            method.invoke(LivingJumpAppUtils.class);
        } catch (Exception e) {
            Log.e("APPReflect", "(initLivingSplash:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><直播回放关闭失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * 统计
     */
    public static String getLivingToLoginPos(String pos) {
        // Starts as the empty string, which is what gets returned if lookup or invocation fails.
        String method = "";
        try {
            Class<LivingTongjiUtil> aClass = LivingTongjiUtil.class;
            String r_xzbsmzc_livegregister = LivingTongjiUtil.r_xzbsmzc_livegregister;
            Method getLivingToLoginPos = aClass.getDeclaredMethod("getLivingToLoginPos", String.class);
            Object invoke = getLivingToLoginPos.invoke(aClass, pos);
            // A null result casts cleanly, so the caller can receive null as well as "". A
            // non-String result throws ClassCastException before the assignment, which leaves "".
            method = (String) invoke;
        } catch (Exception e) {
            Log.e("APPReflect", "(getLivingToLoginPos:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><分享反射失败><><><><><");
            e.printStackTrace();
        }
        return method;
    }

    /**
     * 礼物初始化
     */
    public static void initLivingGift(){
        try {
            Class<ChatEmojiInterceptor> interceptorClass = ChatEmojiInterceptor.class;
            // getDeclaredConstructors returns every constructor, whatever its access level, in no
            // fixed order.
            Constructor<?>[] constructors = interceptorClass.getDeclaredConstructors();
            // The bulk setAccessible marks each constructor accessible, so the isAccessible check
            // below passes for all of them.
            AccessibleObject.setAccessible(constructors, true);
            for (Constructor<?> constructor : constructors) {
                if (constructor.isAccessible()) {
                    // newInstance() is called with no arguments. A constructor that takes
                    // parameters throws IllegalArgumentException, which exits the loop into the
                    // catch, so any constructors after it are not tried.
                    Object newInstance = constructor.newInstance();
                    // getMethod finds only a public reflectInit, including one inherited from a
                    // superclass. It is called on each new instance.
                    Method method = interceptorClass.getMethod("reflectInit");
                    method.invoke(newInstance);
                }
            }
        }catch (Exception e){
            Log.e("APPReflect", "(initLivingGift:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><礼物初始化失败><><><><><");
            e.printStackTrace();
        }
    }

}
