/*
 * Connects callers to the question-bank module in three ways: static methods of QbankRouterHelper
 * called by reflection, request maps posted on one shared LiveEventBus channel with replies on a
 * separate result channel per request, and a local broadcast for the home page. Each reflective
 * request stores the caller's listener in a static field. The module later reports back through
 * the matching success or error method, such as onSubjectDataSuccess, so a result reaches only the
 * most recently registered listener. Bus requests register a one-shot observer on the result
 * channel first, then post a map holding an integer "key" and a "value", and decode the JSON reply
 * with Gson. getInstance separately builds, on first use, a dynamic proxy around a
 * QbankTransferImpl created by reflection.
 */
package com.evdanix.qbank_transfer;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.qbank.api.QbankRouterHelper;
import com.evdanix.qbank_transfer.bean.HomeExamInfosEntity;
import com.evdanix.qbank_transfer.bean.SpecialListEntity;
import com.evdanix.qbank_transfer.bean.TestChapterEntity;
import com.evdanix.qbank_transfer.bean.list.PapersEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.tencent.mars.xlog.Log;

import app.qbank.impl.QbankTransferImpl;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;

public class QbankTransferHelper {

    /**
     * Delegate created by initInterFace. It stays null if creation fails, and getInstance tries
     * again on each call while it is null, but a proxy that already exists keeps the handler it
     * was built with.
     */
    static QbankHomeDataSource aExportHelper;
    /**
     * Cached proxy returned by every later getInstance call; it is built once, with whatever
     * delegate existed at that moment.
     */
    static QbankHomeDataSource proxy = null;

    /**
     * One slot per request type: each request call replaces the previous listener, so when two
     * requests overlap only the latest caller receives the result. A listener is not cleared after
     * it fires.
     */
    private static QbankCallback<String> userInfoListener;
    private static QbankCallback<String> qbankListener;
    private static QbankCallback<String> homeWorkListener;
    private static QbankCallback<String> papersBrushListener;

    /**
     * Returns the cached proxy, creating the delegate and the proxy on first use. Any exception
     * during creation is printed and null is returned, so callers must handle a null result.
     */
    public static QbankHomeDataSource getInstance() {
        try {
            if (aExportHelper == null) {
                aExportHelper = initInterFace();
            }

            if (proxy == null) {
                // The proxy implements only QbankHomeDataSource, and every call on it goes to a
                // ProxyInvocationHandler that was given the delegate, which may be null.
                proxy = (QbankHomeDataSource) Proxy.newProxyInstance(
                        QbankHomeDataSource.class.getClassLoader(),
                        new Class[]{QbankHomeDataSource.class},
                        new ProxyInvocationHandler(aExportHelper == null ? null : aExportHelper)
                );
            }

            return proxy;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates QbankTransferImpl through its no-argument constructor and casts it to
     * QbankHomeDataSource. If creation or the cast fails, the error is printed and null is
     * returned instead of an exception.
     */
    public static QbankHomeDataSource initInterFace() {
        QbankHomeDataSource factory = null;
        try {
            factory = (QbankHomeDataSource) QbankTransferImpl.class.newInstance();
        } catch (Exception e) {
            e.printStackTrace();

        }

        return factory;
    }

    /**
     * Called by the question-bank side to deliver user info. Does nothing if no getUserInfoOnLine
     * call has registered a listener yet. The success and error pairs below follow the same rule
     * for their own listener.
     */
    public static void onUserInfoSuccess(String info){
        if(userInfoListener != null){
            userInfoListener.onSuccess(info);
        }
    }

    public static void onUserInfoError(){
        if(userInfoListener != null){
            userInfoListener.onError();
        }
    }


    /**
     * Completes a getSubjectDataOnLine request.
     */
    public static void onSubjectDataSuccess(String data){
        if(qbankListener != null){
            qbankListener.onSuccess(data);
        }
    }

    public static void onSubjectDataError(){
        if(qbankListener != null){
            qbankListener.onError();
        }
    }

    /**
     * Completes a getHomeWorkList request.
     */
    public static void onHomeWorkSuccess(String data){
        if(homeWorkListener != null){
            homeWorkListener.onSuccess(data);
        }
    }

    public static void onHomeWorkError(){
        if(homeWorkListener != null){
            homeWorkListener.onError();
        }
    }
    /**
     * Completes a getPapersBrushRequest request.
     */
    public static void onBrushSuccess(String data){
        if(papersBrushListener != null){
            papersBrushListener.onSuccess(data);
        }
    }

    public static void onBrushError(){
        if(papersBrushListener != null){
            papersBrushListener.onError();
        }
    }

    /**
     * Reads cached subject data from the "qbank-setting" preferences file under a key for each
     * user; for userId 42 the key is "qbank_transfer_subject_data_42". No network or reflection is
     * involved.
     */
    public static String getSubjectDataOffLine(long userId){//获取离线缓存的科目信息
        return SPUtils.getInstance("qbank-setting").getString("qbank_transfer_subject_data_" + userId);
    }

    public static void getSubjectDataOnLine(long subjectId, QbankCallback<String> listener){//获取线上的科目信息
        // The listener is stored before the invoke so that a result delivered during the invoke
        // still finds it.
        qbankListener = listener;
        try {
            // Looks up the static method by name with one primitive long parameter. invoke ignores
            // the target argument for static methods, and subjectId is boxed into a Long that
            // invoke unboxes again.
            Method method = QbankRouterHelper.class.getDeclaredMethod("qbankSubjectDataRequest", new Class[]{Long.TYPE});
            method.invoke(QbankRouterHelper.class,subjectId);
        }catch (Exception e){
            // Any lookup, access or invocation failure ends here and is only logged. qbankListener
            // stays set, but this path calls neither callback, so the caller receives no error
            // signal.
            Log.e("QbankTransferHelper", "(getSubjectDataOnLine:"+ Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><>" +
                    "<题库->获取科目列表数据(online)反射失败><><><><><");
            e.printStackTrace();
        }
    }


    public static void getUserInfoOnLine(long keToId, long subjectId, QbankCallback<String> listener){//获取线上的用户信息
        userInfoListener = listener;
        try {
            // The two primitive long parameter types must match qbankUserInfoRequest's signature
            // exactly; otherwise NoSuchMethodException is thrown and handled below like any other
            // failure.
            Method method = QbankRouterHelper.class.getDeclaredMethod("qbankUserInfoRequest", new Class[]{Long.TYPE,Long.TYPE});
            method.invoke(QbankRouterHelper.class,keToId,subjectId);
        }catch (Exception e){
            Log.e("QbankTransferHelper", "(getUserInfoOnLine:"+ Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><>" +
                    "<题库->获取用户做题反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * Same reflective pattern with an int and a long parameter; customerId and skuId are passed in
     * that order.
     */
    public static void getHomeWorkList(int customerId,long skuId,QbankCallback<String> listener){//获取家庭作业列表
        homeWorkListener = listener;
        try {
            Method method = QbankRouterHelper.class.getDeclaredMethod("getHomeWorkList", new Class[]{Integer.TYPE,Long.TYPE});
            method.invoke(QbankRouterHelper.class,customerId,skuId);
        }catch (Exception e){
            Log.e("QbankTransferHelper", "(getSyncData:"+ Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><>" +
                    "<题库->获取家庭作业列表><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * Stores the listener served by onBrushSuccess and onBrushError, then invokes
     * qbankPapersBrushRequest with keToId.
     */
    public static void getPapersBrushRequest(long keToId,QbankCallback<String> listener){//获取刷刷题卷子数量统计
        papersBrushListener = listener;
        try {
            Method method = QbankRouterHelper.class.getDeclaredMethod("qbankPapersBrushRequest", new Class[]{Long.TYPE});
            method.invoke(QbankRouterHelper.class,keToId);
        }catch (Exception e){
            Log.e("QbankTransferHelper", "(getSubjectDataOnLine:"+ Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><>" +
                    "<题库->获取刷刷题统计反射失败><><><><><");
            e.printStackTrace();
        }
    }


    /**
     * Sends params under key 3 and delivers the reply from the getPapersList result channel,
     * parsed as one PapersEntity. Returns without registering or posting if owner is already
     * destroyed.
     */
    public static void getPapersList(@NonNull LifecycleOwner owner, HashMap params, QbankCallback<PapersEntity> result){
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        // The observer is registered before the request is posted, so a reply published right away
        // is not missed. observeForever is not bound to owner, which is why the callback checks
        // the lifecycle itself.
        LiveEventBus.get("LiveEventBus-getPapersList-result", String.class).observeForever( new Observer<String>() {
            @Override
            public void onChanged(@Nullable String response) {
                // Removing itself on the first delivery makes the observer one-shot. Because every
                // caller uses the same channel name, two overlapping calls both receive the first
                // reply and are both removed.
                LiveEventBus.get("LiveEventBus-getPapersList-result", String.class).removeObserver(this);
                // 注意在监听方法中做生命周期的判断
                if(response.isEmpty()){
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        result.onError();
                    }
                }else{
                    // Gson builds the PapersEntity from the JSON reply through the TypeToken.
                    // Parsing happens before the lifecycle check, so it is done even when the
                    // result is then dropped.
                    PapersEntity papersEntity = NBSGsonInstrumentation.fromJson(new Gson(),response,new TypeToken<PapersEntity>(){}.getType());
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        result.onSuccess(papersEntity);
                    }
                }
            }
        });

        // Request envelope for the receiver of "LiveEventBus-request": "key" selects the operation
        // and "value" carries its argument; here it is key 3 with the caller's params map.
        HashMap sendMap = new HashMap(2);
        sendMap.put("key",3);
        sendMap.put("value",params);
        LiveEventBus
                .get("LiveEventBus-request")
                .post(sendMap);
    }

    /**
     * Same one-shot bus exchange, using key 2 with chapterId as the value; the reply is parsed
     * from a JSON array into a list of TestChapterEntity.
     */
    public static void getTestChapter(@NonNull LifecycleOwner owner,int chapterId, QbankCallback<List<TestChapterEntity>> result){
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        LiveEventBus.get("LiveEventBus-getTestChapter-result", String.class).observeForever( new Observer<String>() {
            @Override
            public void onChanged(@Nullable String response) {
                LiveEventBus.get("LiveEventBus-getTestChapter-result", String.class).removeObserver(this);
                // 注意在监听方法中做生命周期的判断
                if(response.isEmpty()){
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        result.onError();
                    }
                }else{
                    // The TypeToken keeps the List element type, so Gson produces
                    // TestChapterEntity objects rather than untyped maps.
                    List<TestChapterEntity> testChapterEntity = NBSGsonInstrumentation.fromJson(new Gson(),response,new TypeToken<List<TestChapterEntity>>(){}.getType());
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        result.onSuccess(testChapterEntity);
                    }
                }
            }
        });

        HashMap sendMap = new HashMap(2);
        sendMap.put("key",2);
        sendMap.put("value",chapterId);
        LiveEventBus
                .get("LiveEventBus-request")
                .post(sendMap);
    }

    /**
     * Uses key 1 with the method name as a fixed value, since this request takes no argument; the
     * reply becomes a list of HomeExamInfosEntity.
     */
    public static void getExamInfos(@NonNull LifecycleOwner owner, QbankCallback<List<HomeExamInfosEntity>> result){
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        LiveEventBus.get("LiveEventBus-getExamInfos-result", String.class).observeForever( new Observer<String>() {
            @Override
            public void onChanged(@Nullable String response) {
                LiveEventBus.get("LiveEventBus-getExamInfos-result", String.class).removeObserver(this);
                // 注意在监听方法中做生命周期的判断
                if(response.isEmpty()){
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        result.onError();
                    }
                }else{
                    List<HomeExamInfosEntity> papersEntity = NBSGsonInstrumentation.fromJson(new Gson(),response,new TypeToken<List<HomeExamInfosEntity>>(){}.getType());
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        result.onSuccess(papersEntity);
                    }
                }
            }
        });

        HashMap sendMap = new HashMap(2);
        sendMap.put("key",1);
        sendMap.put("value","getExamInfos");
        LiveEventBus
                .get("LiveEventBus-request")
                .post(sendMap);
    }

    /**
     * The reply body is never parsed: any non-empty reply reports the fixed string "success", and
     * an empty one calls onError.
     */
    public static void getQrCodePager(@NonNull LifecycleOwner owner, String param, QbankCallback<String> result){
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        LiveEventBus.get("LiveEventBus-qrcodepager-result", String.class).observeForever( new Observer<String>() {
            @Override
            public void onChanged(@Nullable String response) {
                LiveEventBus.get("LiveEventBus-qrcodepager-result", String.class).removeObserver(this);
                // 注意在监听方法中做生命周期的判断
                if(response.isEmpty()){
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        result.onError();
                    }
                }else{
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        result.onSuccess("success");
                    }
                }
            }
        });

        HashMap sendMap = new HashMap(2);
        // Key 16 carries a nested map that holds the activity and the raw param string under
        // "pjson".
        sendMap.put("key",16);
        HashMap paramsMap = new HashMap();
        // owner must be an Activity here; any other LifecycleOwner makes this cast throw
        // ClassCastException before anything is posted.
        paramsMap.put("activity",(Activity)owner);
        paramsMap.put("pjson",param);
        sendMap.put("value",paramsMap);

        LiveEventBus
                .get("LiveEventBus-request")
                .post(sendMap);
    }

    /**
     * Passes the map unchanged to qbankToCollectSet. There is no callback, and a failure is only
     * logged.
     */
    public static void toCollectSet(HashMap map){//toCollectSet
        try {
            Method method = QbankRouterHelper.class.getDeclaredMethod("qbankToCollectSet", new Class[]{HashMap.class});
            method.invoke(QbankRouterHelper.class,map);
        }catch (Exception e){
            Log.e("QbankTransferHelper", "(toCollectSet:"+ Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><>" +
                    "<题库->跳转收藏列表页反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as toCollectSet, calling qbankToWrongSet.
     */
    public static void toWrongSet(HashMap map){//toWrongSet
        try {
            Method method = QbankRouterHelper.class.getDeclaredMethod("qbankToWrongSet", new Class[]{HashMap.class});
            method.invoke(QbankRouterHelper.class,map);
        }catch (Exception e){
            Log.e("QbankTransferHelper", "(toWrongSet:"+ Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><>" +
                    "<题库->跳转错题列表页反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * getDeclaredMethod with no parameter types matches only the zero-parameter qbankToRecord.
     */
    public static void toRecord(){//toRecord
        try {
            Method method = QbankRouterHelper.class.getDeclaredMethod("qbankToRecord");
            method.invoke(QbankRouterHelper.class);
        }catch (Exception e){
            Log.e("QbankTransferHelper", "(toRecord:"+ Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><>" +
                    "<题库->跳转错题列表页反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * Passes the map unchanged to qbankToAnswerPage; a failure is only logged.
     */
    public static void toAnswerPage(HashMap map){//toAnswerPage
        try {
            Method method = QbankRouterHelper.class.getDeclaredMethod("qbankToAnswerPage", new Class[]{HashMap.class});
            method.invoke(QbankRouterHelper.class,map);
        }catch (Exception e){
            Log.e("QbankTransferHelper", "(toAnswerPage:"+ Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><>" +
                    "<题库->跳转答题页面反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * Takes one of two routes. When QbankConfig reports the question-bank app as enabled, it sends
     * a local broadcast; otherwise it calls qbankToHomePage by reflection.
     */
    public static void toHomePage(){
        if (QbankConfig.getInstance(AppContextHolder.getContext()).isQbankAppEnabled()) {
            Intent intent = new Intent();
            // The action is the app's package name followed by the configured prefix, so only
            // receivers registered with LocalBroadcastManager in this process for that exact
            // action get the intent. The type extra is set to getTypeMax().
            intent.setAction(AppContextHolder.getContext().getPackageName() + QbankActionKeys.actionKeys.getActionPrefix());
            intent.putExtra(QbankActionKeys.actionKeys.getActionTypeKey(), QbankActionKeys.actionKeys.getTypeMax());
            LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
        }else{
            try {
                Method method = QbankRouterHelper.class.getDeclaredMethod("qbankToHomePage");
                method.invoke(QbankRouterHelper.class);
            }catch (Exception e){
                Log.e("QbankTransferHelper", "(toHomePage:"+ Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><>" +
                        "<题库->跳转首页反射失败><><><><><");
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts key 5 with chapterId and expects no reply, so no result observer is registered.
     * goChapter (key 4) and goHistory (key 6) work the same way with a fixed string value.
     */
    public static void goLv2Chapter(@NonNull LifecycleOwner owner, Long chapterId) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED){
            return;
        }
        HashMap map = new HashMap(2);
        map.put("key",5);
        map.put("value",chapterId);
        LiveEventBus
                .get("LiveEventBus-request")
                .post(map);
    }

    /**
     * The value is only a label, since this request needs no argument.
     */
    public static void goChapter(@NonNull LifecycleOwner owner) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED){
            return;
        }
        HashMap map = new HashMap(2);
        map.put("key",4);
        map.put("value","goChapter");
        LiveEventBus
                .get("LiveEventBus-request")
                .post(map);
    }

    public static void goHistory(@NonNull LifecycleOwner owner) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED){
            return;
        }
        HashMap map = new HashMap(2);
        map.put("key",6);
        map.put("value","goHistory");
        LiveEventBus
                .get("LiveEventBus-request")
                .post(map);
    }

    /**
     * Key 7 with classId; the reply is parsed into a list of SpecialListEntity.
     */
    public static void getSpecials(@NonNull LifecycleOwner owner, int classId, QbankCallback<List<SpecialListEntity>> result) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED){
            return;
        }
        LiveEventBus.get("LiveEventBus-getSpecials-result", String.class).observeForever( new Observer<String>() {
            @Override
            public void onChanged(@Nullable String response) {
                LiveEventBus.get("LiveEventBus-getSpecials-result", String.class).removeObserver(this);
                // 注意在监听方法中做生命周期的判断
                if(response.isEmpty()){
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        result.onError();
                    }
                }else{
                    List<SpecialListEntity> papersEntity = NBSGsonInstrumentation.fromJson(new Gson(),response,new TypeToken<List<SpecialListEntity>>(){}.getType());
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        result.onSuccess(papersEntity);
                    }
                }
            }
        });
        HashMap sendMap = new HashMap(2);
        sendMap.put("key",7);
        sendMap.put("value",classId);
        LiveEventBus
                .get("LiveEventBus-request")
                .post(sendMap);
    }

    /**
     * Posts the TextDownTaskInfo object itself under key 8; no reply is awaited.
     */
    public static void addDownload(@NonNull LifecycleOwner owner, TextDownTaskInfo taskInfo) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED){
            return;
        }
        HashMap map = new HashMap(2);
        map.put("key",8);
        map.put("value",taskInfo);
        LiveEventBus
                .get("LiveEventBus-request")
                .post(map);
    }

    /**
     * Key 9 with a single task; pauseOrContinueAll below uses key 10 with a boolean instead.
     */
    public static void pauseOrContinueDownload(@NonNull LifecycleOwner owner, TextDownTaskInfo taskInfo) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED){
            return;
        }
        HashMap map = new HashMap(2);
        map.put("key",9);
        map.put("value",taskInfo);
        LiveEventBus
                .get("LiveEventBus-request")
                .post(map);
    }

    /**
     * isStart is boxed into the map as a Boolean.
     */
    public static void pauseOrContinueAll(@NonNull LifecycleOwner owner, boolean isStart) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED){
            return;
        }
        HashMap map = new HashMap(2);
        map.put("key",10);
        map.put("value",isStart);
        LiveEventBus
                .get("LiveEventBus-request")
                .post(map);
    }

    /**
     * Key 11; the reply is parsed into a list of TextDownTaskInfo. Its result channel name differs
     * from getDownlondList's, so the two requests can run at the same time without taking each
     * other's reply.
     */
    public static void getDownlondingList(@NonNull LifecycleOwner owner, QbankCallback<List<TextDownTaskInfo>> result) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED){
            return;
        }
        LiveEventBus.get("LiveEventBus-getDownlondingList-result", String.class).observeForever( new Observer<String>() {
            @Override
            public void onChanged(@Nullable String response) {
                LiveEventBus.get("LiveEventBus-getDownlondingList-result", String.class).removeObserver(this);
                // 注意在监听方法中做生命周期的判断
                if(response.isEmpty()){
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        result.onError();
                    }
                }else{
                    List<TextDownTaskInfo> downTaskInfos = NBSGsonInstrumentation.fromJson(new Gson(),response,new TypeToken<List<TextDownTaskInfo>>(){}.getType());
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        result.onSuccess(downTaskInfos);
                    }
                }
            }
        });

        HashMap sendMap = new HashMap(2);
        sendMap.put("key",11);
        sendMap.put("value","getDownlondingList");
        LiveEventBus
                .get("LiveEventBus-request")
                .post(sendMap);
    }

    /**
     * Key 12; the reply is parsed into a list of TextDownBean.
     */
    public static void getDownlondList(@NonNull LifecycleOwner owner, QbankCallback<List<TextDownBean>> result) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED){
            return;
        }
        LiveEventBus.get("LiveEventBus-getDownlondList-result", String.class).observeForever( new Observer<String>() {
            @Override
            public void onChanged(@Nullable String response) {
                LiveEventBus.get("LiveEventBus-getDownlondList-result", String.class).removeObserver(this);
                // 注意在监听方法中做生命周期的判断
                if(response.isEmpty()){
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        result.onError();
                    }
                }else{
                    List<TextDownBean> textDownBeans = NBSGsonInstrumentation.fromJson(new Gson(),response,new TypeToken<List<TextDownBean>>(){}.getType());
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        result.onSuccess(textDownBeans);
                    }
                }
            }
        });

        HashMap sendMap = new HashMap(2);
        sendMap.put("key",12);
        sendMap.put("value","getDownlondList");
        LiveEventBus
                .get("LiveEventBus-request")
                .post(sendMap);
    }

    /**
     * Key 13 with the list of tasks; delDownlondList below uses key 14 with the same list type.
     */
    public static void delDownlondingList(@NonNull LifecycleOwner owner, List<TextDownTaskInfo> taskInfos) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED){
            return;
        }
        HashMap map = new HashMap(2);
        map.put("key",13);
        map.put("value",taskInfos);
        LiveEventBus
                .get("LiveEventBus-request")
                .post(map);
    }

    public static void delDownlondList(@NonNull LifecycleOwner owner, List<TextDownTaskInfo> textDownBeans) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED){
            return;
        }
        HashMap map = new HashMap(2);
        map.put("key",14);
        map.put("value",textDownBeans);
        LiveEventBus
                .get("LiveEventBus-request")
                .post(map);
    }

    /**
     * Key 15. The inner map renames the arguments: skuIds becomes "courseIds", homeworkIds
     * "leNumIds", keToId "attendClassId" and ueStatParams "extraData". owner must be an Activity
     * for the cast, and the reply is reduced to "success" or onError.
     */
    public static void pdfHomework(@NonNull LifecycleOwner owner,String skuIds, String homeworkIds, int keToId, HashMap<String, Object> ueStatParams, QbankCallback<String> result) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED){
            return;
        }
        LiveEventBus.get("LiveEventBus-pdfhomework-result", String.class).observeForever( new Observer<String>() {
            @Override
            public void onChanged(@Nullable String response) {
                LiveEventBus.get("LiveEventBus-pdfhomework-result", String.class).removeObserver(this);
                // 注意在监听方法中做生命周期的判断
                if(response.isEmpty()){
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        result.onError();
                    }
                }else{
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        result.onSuccess("success");
                    }
                }
            }
        });

        HashMap sendMap = new HashMap(2);
        sendMap.put("key",15);
        HashMap paramsMap = new HashMap();
        paramsMap.put("activity",(Activity)owner);
        paramsMap.put("courseIds",skuIds);
        paramsMap.put("leNumIds",homeworkIds);
        paramsMap.put("attendClassId",keToId);
        paramsMap.put("extraData",ueStatParams);
        sendMap.put("value",paramsMap);

        LiveEventBus
                .get("LiveEventBus-request")
                .post(sendMap);
    }

    /**
     * Key 17, sending fileName and url as "fileName" and "filePath". Unlike the other nested-map
     * requests, no activity is sent, so any LifecycleOwner works.
     */
    public static void openQbankPdf(@NonNull LifecycleOwner owner,String fileName,String url, QbankCallback<String> result) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED){
            return;
        }
        LiveEventBus.get("LiveEventBus-openqbankpdf-result", String.class).observeForever( new Observer<String>() {
            @Override
            public void onChanged(@Nullable String response) {
                LiveEventBus.get("LiveEventBus-openqbankpdf-result", String.class).removeObserver(this);
                // 注意在监听方法中做生命周期的判断
                if(response.isEmpty()){
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        result.onError();
                    }
                }else{
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        result.onSuccess("success");
                    }
                }
            }
        });

        HashMap sendMap = new HashMap(2);
        sendMap.put("key",17);
        HashMap paramsMap = new HashMap();
        paramsMap.put("fileName",fileName);
        paramsMap.put("filePath",url);
        sendMap.put("value",paramsMap);

        LiveEventBus
                .get("LiveEventBus-request")
                .post(sendMap);
    }

    /**
     * Key 18. Here sendMap is the inner map, holding knowledges under "aiPointIds", and paramsMap
     * is the outer envelope, the reverse of the naming in the methods above.
     */
    public static void goReciteActivity(@NonNull LifecycleOwner owner, String knowledges){
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED){
            return;
        }
        HashMap sendMap = new HashMap();
        sendMap.put("aiPointIds", knowledges);
        HashMap paramsMap = new HashMap(2);
        paramsMap.put("key",18);
        paramsMap.put("value",sendMap);
        LiveEventBus
                .get("LiveEventBus-request")
                .post(paramsMap);
    }
}
