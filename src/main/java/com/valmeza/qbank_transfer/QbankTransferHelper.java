/*
 * Forwards requests to the class QbankRouterHelper, which it finds by name at run time and calls
 * through reflection, so there is no compile-time reference to it. The data requests first store
 * the caller's listener in a static field, then invoke the matching method. Results arrive later
 * when the on...Success and on...Error methods here are called, and they pass the result to the
 * stored listener if one is set. Each listener field holds only the latest caller. Reflection
 * failures are logged and swallowed, and the listener is not notified of them.
 */
package com.valmeza.qbank_transfer;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 题库--对外提供反射工具类
 *
 */

public class QbankTransferHelper {

    /**
     * Starts true. In this class only setQbankStatus and a successful toHomePage change it. The
     * field is a boxed Boolean, so setQbankStatus(null) makes the getter return null.
     */
    private static Boolean qbankStatus = true;
    /**
     * Each listener field is written only by its request method and read only by its callbacks. A
     * second request of the same kind replaces the first caller's listener, and an old listener
     * keeps receiving results until it is replaced.
     */
    private static QbankListener qbankListener; //在线获取数据
    private static UserInfoListener userInfoListener; //在线获取数据
    private static HomeWorkListener homeWorkListener;//家庭作业
    private static PapersBrushListener papersBrushListener; //在线获取刷题统计
    private static CountDownListener countDownListener; //在线获取数据

    public static Boolean getQbankStatus() {
        return qbankStatus;
    }

    public static void setQbankStatus(Boolean qbankStatus) {
        QbankTransferHelper.qbankStatus = qbankStatus;
    }

    /**
     * 返回到首页
     */
    public static void toHomePage(){
        try {
            // Passing the Class object as the receiver to invoke works only for static methods,
            // because Java ignores the receiver for static calls.
            Class clazz = Class.forName("com.evdanix.qbank.utils.transfer.QbankRouterHelper");
            Method method =clazz.getDeclaredMethod("qbankToHomePage");
            method.invoke(clazz);
            // This is set only after invoke returns normally; a failed lookup or invoke leaves the
            // flag as it was.
            qbankStatus = true;
        } catch (Exception e) {
            // Index 2 of the stack trace is the caller of this method: 0 is getStackTrace and 1 is
            // toHomePage itself. The logged line number is therefore the calling site.
            Log.e("QbankTransferHelper","(toHomePage:"+ Thread.currentThread().getStackTrace()[2].getLineNumber()+") --->><><><><><><题库->跳转首页反射失败><><><><><");
            e.printStackTrace();
        }
    }


    /**
     * 收藏页面
     */
    public static void toCollectSet(long subjectId, long courseId, int pageType, HashMap<String, Object> params) {
        try {
            Class clazz = Class.forName("com.evdanix.qbank.utils.transfer.QbankRouterHelper");
            // getDeclaredMethod matches declared parameter types exactly: two longs, an int and a
            // HashMap, not a Map. invoke unboxes the arguments to fit.
            Method method =clazz.getDeclaredMethod("qbankToCollectSet", long.class,long.class,int.class,HashMap.class);
            method.invoke(clazz,subjectId,courseId,pageType,params);
        } catch (Exception e) {
            Log.e("QbankTransferHelper","(toHomePage:"+ Thread.currentThread().getStackTrace()[2].getLineNumber()+") --->><><><><><><题库->跳转收藏列表页反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * 错题页面
     */
    public static void toWrongSet(long subjectId, long courseId, int pageType, HashMap<String, Object> params) {
        try {
            Class clazz = Class.forName("com.evdanix.qbank.utils.transfer.QbankRouterHelper");
            Method method =clazz.getDeclaredMethod("qbankToWrongSet", long.class,long.class,int.class,HashMap.class);
            method.invoke(clazz,subjectId,courseId,pageType,params);
        } catch (Exception e) {
            Log.e("QbankTransferHelper","(toHomePage:"+ Thread.currentThread().getStackTrace()[2].getLineNumber()+") --->><><><><><><题库->跳转错题列表页反射失败><><><><><");
            e.printStackTrace();
        }
    }


    public static void toAnswerPage(int courseId, int subjectId, String subjectName, String courseName,
                                      long sectionId, int isBuyMoNi, int pageType, HashMap<String, Object> params,
                                      String editionName,final long Vip,String study){
        try {
            Class clazz = Class.forName("com.evdanix.qbank.utils.transfer.QbankRouterHelper");
            // Eleven parameter types, in the same order as the arguments. Note that courseId comes
            // before subjectId here, unlike the collect and wrong-set methods.
            Method method =clazz.getDeclaredMethod("qbankToAnswerPage", int.class,int.class,String.class,String.class,long.class,int.class,
                                                   int.class,HashMap.class,String.class,long.class,String.class);
            method.invoke(clazz,courseId,subjectId,subjectName,courseName,sectionId,isBuyMoNi,pageType,params,editionName,Vip,study);
        } catch (Exception e) {
            Log.e("QbankTransferHelper","(toAnswerPage:"+ Thread.currentThread().getStackTrace()[2].getLineNumber()+") --->><><><><><><题库->跳转答题页面反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * 获取在线用户信息
     */
    public static void getUserInfoOnLine(long vipType, long skuId, UserInfoListener mlistener) {
        // The listener is stored before invoke, so it is already in place even if the result
        // callback fires during the reflective call.
        userInfoListener = mlistener;
        try {
            Class clazz = Class.forName("com.evdanix.qbank.utils.transfer.QbankRouterHelper");
            Method method =clazz.getDeclaredMethod("qbankUserInfoRequest",long.class,long.class);
            method.invoke(clazz,vipType,skuId);
        } catch (Exception e) {
            Log.e("QbankTransferHelper","(getSubjectDataOnLine:"+ Thread.currentThread().getStackTrace()[2].getLineNumber()+") --->><><><><><><题库->获取用户做题反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * 获取在线科目列表
     */
    public static void getSubjectDataOnLine(long skuId, QbankListener listener) {
            qbankListener = listener;
            try {
                Class clazz = Class.forName("com.evdanix.qbank.utils.transfer.QbankRouterHelper");
                Method method =clazz.getDeclaredMethod("qbankSubjectDataRequest",long.class);
                method.invoke(clazz,skuId);
            } catch (Exception e) {
                Log.e("QbankTransferHelper","(getSubjectDataOnLine:"+ Thread.currentThread().getStackTrace()[2].getLineNumber()+") --->><><><><><><题库->获取科目列表数据(online)反射失败><><><><><");
                e.printStackTrace();
            }
    }

    /**
     * 获取离线科目列表
     */
    public static String getSubjectDataOffLine(long skuId) {
        // Reads a cached string with no reflection. The key is the prefix plus the skuId; for
        // example, skuId 12 gives "qbank_transfer_subject_data_12" in the "qbank-setting" store.
        return SPUtils.getInstance("qbank-setting").getString("qbank_transfer_subject_data_"+skuId);
    }

    /**
     * 获取在线刷刷题统计
     */
    public static void getPapersBrushRequest(long skuId, PapersBrushListener listener) {
        papersBrushListener = listener;
        try {
            Class clazz = Class.forName("com.evdanix.qbank.utils.transfer.QbankRouterHelper");
            Method method =clazz.getDeclaredMethod("qbankPapersBrushRequest",long.class);
            method.invoke(clazz,skuId);
        } catch (Exception e) {
            Log.e("QbankTransferHelper","(getSubjectDataOnLine:"+ Thread.currentThread().getStackTrace()[2].getLineNumber()+") --->><><><><><><题库->获取刷刷题统计反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * 获取题库倒计时信息（旧版本）
     */
    public static void getCountDownTime(CountDownListener listener) {
        countDownListener = listener;
        try {
            Class clazz = Class.forName("com.evdanix.qbank.utils.transfer.QbankRouterHelper");
            // The target method takes no parameters, so the lookup passes no types and the result
            // comes back only through onCountDownSuccess or onCountDownError.
            Method method =clazz.getDeclaredMethod("qbankCountDownRequest");
            method.invoke(clazz);
        } catch (Exception e) {
            Log.e("QbankTransferHelper","(getCountDownTime:"+ Thread.currentThread().getStackTrace()[2].getLineNumber()+") --->><><><><><><题库->旧版本倒计时反射失败><><><><><");
            e.printStackTrace();
        }
    }


    /**
     *  初始化题库SDK的接口
     */
    public static void initQBank() {
        try {
            // Only makes the reflective call; no listener or status is touched.
            Class clazz = Class.forName("com.evdanix.qbank.utils.transfer.QbankRouterHelper");
            Method method =clazz.getDeclaredMethod("initQBank");
            method.invoke(clazz);
        } catch (Exception e) {
            Log.e("QbankTransferHelper","(getSyncData:"+ Thread.currentThread().getStackTrace()[2].getLineNumber()+") --->><><><><><><题库->同步数据反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * 获取家庭作业列表
     */
    public static void getHomeWorkList(int skuId, long subjectId, HomeWorkListener homeWorkListener) {
        // The parameter shadows the static field, so the field is assigned through the class name.
        QbankTransferHelper.homeWorkListener = homeWorkListener;
        try {
            Class clazz = Class.forName("com.evdanix.qbank.utils.transfer.QbankRouterHelper");
            Method method =clazz.getDeclaredMethod("getHomeWorkList",int.class,long.class);
            method.invoke(clazz,skuId,subjectId);
        } catch (Exception e) {
            Log.e("QbankTransferHelper","(getSyncData:"+ Thread.currentThread().getStackTrace()[2].getLineNumber()+") --->><><><><><><题库->获取家庭作业列表><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * Called from the reflected side with the result string. When no listener is stored, the
     * result is dropped.
     */
    public static void onSubjectDataSuccess(String  s){
        if(qbankListener!=null){
            qbankListener.onSuccess(s);
        }
    }

    /**
     * Error callbacks carry no details, so the listener learns only that the request failed.
     */
    public static void onSubjectDataError(){
        if(qbankListener!=null){
            qbankListener.onError();
        }
    }


    /**
     * Forwards the result to the listener saved by getCountDownTime.
     */
    public static void onCountDownSuccess(String  s){
        if(countDownListener!=null){
            countDownListener.onSuccess(s);
        }
    }

    public static void onCountDownError(){
        if(countDownListener!=null){
            countDownListener.onError();
        }
    }

    /**
     * Forwards the result to the listener saved by getPapersBrushRequest.
     */
    public static void onBrushSuccess(String  s){
        if(papersBrushListener!=null){
            papersBrushListener.onSuccess(s);
        }
    }

    public static void onBrushError(){
        if(papersBrushListener!=null){
            papersBrushListener.onError();
        }
    }

    /**
     * Forwards the result to the listener saved by getUserInfoOnLine.
     */
    public static void onUserInfoSuccess(String  s){
        if(userInfoListener!=null){
            userInfoListener.onSuccess(s);
        }
    }

    public static void onUserInfoError(){
        if(userInfoListener!=null){
            userInfoListener.onError();
        }
    }

    /**
     * 家庭作业success
     */
    public static void onHomeWorkSuccess(String data){
        // Forwards the data to the listener saved by getHomeWorkList.
        if (homeWorkListener != null){
            homeWorkListener.onSuccess(data);
        }
    }

    public static void onHomeWorkError() {
        if (homeWorkListener != null){
            homeWorkListener.onError();
        }
    }

}
