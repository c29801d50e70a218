/*
 * Bridges the question-bank module to callers that pass loose HashMap arguments. Launch methods
 * copy map entries into Intent extras and start activities from the application context. Fetch
 * methods build a request map, call the Retrofit service on the io scheduler and handle the result
 * on the main thread. Each result is sent on in one of two ways: as a JSON string posted on a
 * named LiveEventBus channel, where an empty string marks failure, or by reflectively calling a
 * static callback on QbankTransferHelper. Several fetches read sku and subject from QbankConfig at
 * call time instead of taking them as arguments.
 */
package com.evdanix.qbank.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.qbank.bean.ExportPdfVo;
import com.evdanix.cyleria.entity.HomeWorkEntity;
import com.evdanix.qbank.bean.PapersBrushEntity;
import com.evdanix.qbank.bean.answer.PaperEntity;
import com.evdanix.qbank.bean.chapter.TestChapterEntity;
import com.evdanix.qbank.bean.home.HomeExamInfosEntity;
import com.evdanix.qbank.bean.home.HomeSubjectEntity;
import com.evdanix.qbank.bean.home.HomeUserInfoEntity;
import com.evdanix.qbank.bean.list.PapersEntity;
import com.evdanix.qbank.bean.special.SpecialListEntity;
import com.evdanix.qbank.ui.chapter.QbankLv2ChapterActivity;
import com.evdanix.qbank.ui.home.QBankHomeSelectSubjectActivity;
import com.evdanix.qbank.ui.home.QbankHomeNActivity;
import com.evdanix.qbank.ui.list.QbankHistoryActivity;
import com.evdanix.qbank.ui.list.QbankPSCListActivity;
import com.evdanix.qbank.ui.wrongset.QbankCollectSetActivity;
import com.evdanix.qbank.ui.wrongset.QbankQuestionRecordActivity;
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity;
import com.evdanix.qbank.utils.OpenPdfActivity;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbankbase.ui.qbanklist.QbankReciteActivity;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qbank3.ApplicationProvider;
import qbank3.ExportPdfHelper;

import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;

@NBSInstrumented
public class QbankRouterHelper {
    public static void initQBank() {
        // Only delegates to the route event dispatcher; this class holds no state of its own.
        QbankRouteEventDispatcher.init();
    }

    public static void fetchExamInfos() {
        // Both ids are read from QbankConfig when the call is made, so the request follows
        // whichever subject is current in the session.
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("skuId", QbankConfig.INSTANCE.getSkuId());
        map.put("subId", QbankConfig.INSTANCE.getSubId());
        QbankRetrofit.INSTANCE.getQbankService().fetchExamInfos(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<ArrayList<HomeExamInfosEntity>>() {
                    @Override
                    public void publish(LoadState<ArrayList<HomeExamInfosEntity>> loadState) {
                        // status 1 is success, 0 is error
                        switch (loadState.getStatus()) {
                            case 1:
                                // The data list is serialized to JSON before posting, so listeners
                                // on this channel receive a String and must parse it themselves.
                                LiveEventBus.get("LiveEventBus-getExamInfos-result").post(NBSGsonInstrumentation.toJson(new Gson(), loadState.getData()));
                                break;
                            case 0:
                                // Failure posts an empty string rather than nothing, so a listener
                                // can tell a failed load from an empty result list, which
                                // serializes as "[]".
                                LiveEventBus.get("LiveEventBus-getExamInfos-result").post("");
                                break;
                        }
                    }
                });
    }

    public static void fetchSpecials(int specialId) {
        HashMap<String, Object> map = new HashMap<>(2);
        // An id of zero or below leaves specialId out of the request, so only the current subject
        // id is sent.
        if (specialId > 0) {
            map.put("specialId", specialId);
        }
        map.put("subId", QbankConfig.INSTANCE.getSubId());
        QbankRetrofit.INSTANCE.getQbankService().fetchSpecials(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<ArrayList<SpecialListEntity>>() {
                    @Override
                    public void publish(LoadState<ArrayList<SpecialListEntity>> loadState) {
                        switch (loadState.getStatus()) {
                            case 1:
                                LiveEventBus.get("LiveEventBus-getSpecials-result").post(NBSGsonInstrumentation.toJson(new Gson(), loadState.getData()));
                                break;
                            case 0:
                                LiveEventBus.get("LiveEventBus-getSpecials-result").post("");
                                break;
                        }
                    }
                });
    }

    public static void fetchChapters(int chapterId) {
        HashMap<String, Object> map = new HashMap<>(2);
        // As with specials, a chapterId of zero or below is omitted and only subId is sent.
        if (chapterId > 0) {
            map.put("chapterId", chapterId);
        }
        map.put("subId", QbankConfig.INSTANCE.getSubId());
        QbankRetrofit.INSTANCE.getQbankService().fetchChapters(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<ArrayList<TestChapterEntity>>() {
                    @Override
                    public void publish(LoadState<ArrayList<TestChapterEntity>> loadState) {
                        switch (loadState.getStatus()) {
                            case 1:
                                LiveEventBus.get("LiveEventBus-getTestChapter-result").post(NBSGsonInstrumentation.toJson(new Gson(), loadState.getData()));
                                break;
                            case 0:
                                LiveEventBus.get("LiveEventBus-getTestChapter-result").post("");
                                break;
                        }
                    }
                });
    }

    public static void goReciteActivity(HashMap map) {
        Context context = ApplicationProvider.getApplication();
        Intent intent = new Intent(context, QbankReciteActivity.class);
        // Only aiPointIds is read from the map; an absent key gives a null extra, and a non-String
        // value throws ClassCastException at this cast.
        intent.putExtra("QBANK_AI_POINT_IDS", (String) map.get("aiPointIds"));
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goChapter() {
        Context context = ApplicationProvider.getApplication();
        Intent intent = new Intent(context, QbankPSCListActivity.class);
        intent.putExtra("code", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goHistory() {
        Context context = ApplicationProvider.getApplication();
        Intent intent = new Intent(context, QbankHistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goLv2Chapter(Long chapterId) {
        Context context = ApplicationProvider.getApplication();
        Intent intent = new Intent(context, QbankLv2ChapterActivity.class);
        // chapterId is a boxed Long, so Java overload resolution selects the Serializable form of
        // putExtra.
        intent.putExtra("chapterId", chapterId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void fetchPapers(HashMap map) {
        // The caller's map is sent as the request parameters unchanged; no sku or subject id is
        // added here.
        QbankRetrofit.INSTANCE.getQbankService().fetchPapers(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<PapersEntity>() {
                    @Override
                    public void publish(LoadState<PapersEntity> loadState) {
                        switch (loadState.getStatus()) {
                            case 1:
                                LiveEventBus.get("LiveEventBus-getPapersList-result").post(NBSGsonInstrumentation.toJson(new Gson(), loadState.getData()));
                                break;
                            case 0:
                                LiveEventBus.get("LiveEventBus-getPapersList-result").post("");
                                break;
                        }
                    }
                });
    }

    public static void getHomeWorkList(int scheduleId, long classId) {
        // Unlike the list fetches above, homework results go to QbankTransferHelper through the
        // reflective helpers instead of the event bus.
        HashMap<String, Object> map = new HashMap<>();
        map.put("scheduleId", scheduleId);
        map.put("classId", classId);
        QbankRetrofit.INSTANCE.getQbankService().fetchHomeworkList(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<List<HomeWorkEntity>>() {
                    @Override
                    public void publish(LoadState<List<HomeWorkEntity>> loadState) {
                        switch (loadState.getStatus()) {
                            case 1:
                                onHomeWorkSuccess(NBSGsonInstrumentation.toJson(new Gson(), loadState.getData()));
                                break;
                            case 0:
                                onHomeWorkError();
                                break;
                        }
                    }
                });
    }

    public static void goOpenPDF(HashMap map) {
        Context context = ApplicationProvider.getApplication();
        Intent intent = new Intent(context, OpenPdfActivity.class);
        // Both values must be Strings or absent; absent keys become null extras.
        intent.putExtra("filePath", (String) map.get("filePath"));
        intent.putExtra("fileName", (String) map.get("fileName"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void qbankPapersBrushRequest(long subId) {
        HashMap<String, Object> map = new HashMap<>();
        // subId comes from the argument, not from QbankConfig, so the caller chooses which subject
        // is queried.
        map.put("subId", subId);
        QbankRetrofit.INSTANCE.getQbankService().fetchPapersBrush(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<PapersBrushEntity>() {
                    @Override
                    public void publish(LoadState<PapersBrushEntity> loadState) {
                        switch (loadState.getStatus()) {
                            case 1:
                                requestPapersBrushSuccess(NBSGsonInstrumentation.toJson(new Gson(), loadState.getData()));
                                break;
                            case 0:
                                requestPapersBrushError();
                                break;
                        }
                    }
                });
    }

    /**
     * Looks up the static onBrushSuccess(String) on QbankTransferHelper and invokes it; the class
     * object is passed as the receiver, which a static invoke ignores. Any failure, such as a
     * missing method, a non-public method or an exception thrown inside the callback (arriving
     * wrapped in InvocationTargetException), is caught, logged and swallowed, so the request
     * result is dropped without reaching the caller.
     */
    static void requestPapersBrushSuccess(String json) {
        try {
            Method method = QbankTransferHelper.class.getDeclaredMethod("onBrushSuccess", String.class);
            method.invoke(QbankTransferHelper.class, json);
        } catch (Exception e) {
            Log.e("QbankRouterHelper", "(requestPapersBrushSuccess:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取刷刷题成功反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * Same reflective pattern for the no-argument onBrushError callback.
     */
    static void requestPapersBrushError() {
        try {
            Method method = QbankTransferHelper.class.getDeclaredMethod("onBrushError");
            method.invoke(QbankTransferHelper.class);
        } catch (Exception e) {
            Log.e("QbankRouterHelper", "(requestPapersBrushError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取刷刷题失败反射失败><><><><><");
            e.printStackTrace();
        }
    }

    public static void qbankToAnswerPage(HashMap map) {
        // source and state are required: a missing key throws NullPointerException at toString,
        // and a non-numeric value throws NumberFormatException. The optional keys below fall back
        // to null for strings and -1 for numbers, which the builder receives as they are; for
        // example {source=1, state=0} yields examId -1, mockType -1 and paperName null.
        int source = Integer.parseInt(map.get("source").toString());
        int state = Integer.parseInt(map.get("state").toString());
        String id = map.get("id") != null ? map.get("id").toString() : null;
        String userPaperId = map.get("userPaperId") != null ? map.get("userPaperId").toString() : null;
        long lexamId = map.get("examId") != null ? Long.parseLong(map.get("examId").toString()) : -1;
        int mockType = map.get("mockType") != null ? Integer.parseInt(map.get("mockType").toString()) : -1;
        int classId = map.get("classId") != null ? Integer.parseInt(map.get("classId").toString()) : -1;
        // classInfo starts as an empty map, so the builder receives an empty map rather than null
        // when the key is absent.
        HashMap classInfo = new HashMap();
        classInfo = map.get("classInfo") != null ? (HashMap) map.get("classInfo") : classInfo;
        String classifyId = map.get("classifyId") != null ? map.get("classifyId").toString() : null;
        long examGameEndTime = map.get("examGameEndTime") != null ? Long.parseLong(map.get("examGameEndTime").toString()) : -1;
        String paperName = map.get("paperName") != null ? map.get("paperName").toString() : null;
        // The map key workClass feeds setWorkClassId, and the key type feeds setListPointType.
        int workClassId = map.get("workClass") != null ? Integer.parseInt(map.get("workClass").toString()) : -1;
        int type = map.get("type") != null ? Integer.parseInt(map.get("type").toString()) : -1;
        int topicId = map.get("topicId") != null ? Integer.parseInt(map.get("topicId").toString()) : -1;

        new QbankPaperIntentBuilder(ApplicationProvider.getApplication(), source, state)
                .setPaperId(id)
                .setUserPaperNumber(userPaperId)
                .setExamId(lexamId)
                .setMockType(mockType)
                .setClassId(classId)
                .setClassInfo(classInfo)
                .setClassifyId(classifyId)
                .setExamGameEndTime(examGameEndTime)
                .setPaperName(paperName)
                .setWorkClassId(workClassId)
                .setListPointType(type)
                .setTopicId(topicId)
                .start();
    }

    public static void getQrCodePaper(HashMap map) {
        // The map must carry the Activity that shows the dialogs and the QR payload as a JSON
        // String under pjson.
        Activity activity = (Activity) map.get("activity");
        String pjson = (String) map.get("pjson");

        Gson gson = new Gson();
        // If pjson is null, Gson returns null and the user id check below throws
        // NullPointerException, so callers must always supply the payload.
        ExportPdfVo mExportPdfVo = (ExportPdfVo) NBSGsonInstrumentation.fromJson(gson, pjson, new TypeToken<ExportPdfVo>() {
        }.getType());
        //当前登录用户与二维码试卷所持有的用户Id不匹配时，则不允许使用
        if (mExportPdfVo.getUserId() != UserVipHelper.INSTANCE.getUserId()) {
            ExportPdfHelper.showQrCodeAccountMismatchDialog(activity);
            return;
        }
        //判断二维码试卷有效期
        if (mExportPdfVo.getEndDateTime() < System.currentTimeMillis()) {
            ExportPdfHelper.showQrCodeExpiredDialog(activity);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // The paper is fetched by its user paper id with fixed modelType 2 and type 24; every
        // answer page opened below also uses source 24.
        params.put("id", mExportPdfVo.getUserPaperId());
        params.put("modelType", 2);
        params.put("type", 24);
        QbankRetrofit.INSTANCE.getQbankService().fetchPaper(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<PaperEntity>() {
                    @Override
                    public void publish(LoadState<PaperEntity> loadState) {
                        switch (loadState.getStatus()) {
                            case 1:
                                // "success" is posted whenever the request succeeds, before the
                                // paper status is checked, so it is posted even if no page is
                                // opened.
                                LiveEventBus.get("LiveEventBus-qrcodepager-result").post("success");

                                // Null data, status -1, or any status other than 0, 2 or 100 opens
                                // nothing. A handled status becomes the builder's state, so for
                                // example status 2 opens the answer page with source 24 and state
                                // 2.
                                if (loadState.getData() != null && loadState.getData().getStatus() != -1) {
                                    if (loadState.getData().getStatus() == 0) {
                                        new QbankPaperIntentBuilder(ApplicationProvider.getApplication(), 24, 0)
                                                .setUserPaperNumber(loadState.getData().getUserPaperId())
                                                .start();
                                    } else if (loadState.getData().getStatus() == 2) {
                                        new QbankPaperIntentBuilder(ApplicationProvider.getApplication(), 24, 2)
                                                .setUserPaperNumber(loadState.getData().getUserPaperId())
                                                .start();
                                    } else if (loadState.getData().getStatus() == 100) {
                                        new QbankPaperIntentBuilder(ApplicationProvider.getApplication(), 24, 100)
                                                .setUserPaperNumber(loadState.getData().getUserPaperId())
                                                .start();
                                    }
                                }
                                break;
                            case 0:
                                LiveEventBus.get("LiveEventBus-qrcodepager-result").post("");
                                break;
                        }
                    }
                });
    }

    public static void qbankToRecord() {
        Context context = ApplicationProvider.getApplication();
        // The intent carries no extras, only the new-task flag needed for an application-context
        // start.
        context.startActivity(new Intent(context, QbankQuestionRecordActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void qbankToCollectSet(HashMap map) {
        Context context = ApplicationProvider.getApplication();
        Bundle mBundle = new Bundle();
        // classInfo is optional, but mId and type are required and parsed from their string form,
        // so a missing key throws NullPointerException.
        if (map.get("classInfo") != null) {
            mBundle.putSerializable("info", (HashMap) map.get("classInfo"));
        }
        mBundle.putLong("mId", Long.parseLong(map.get("mId").toString()));
        mBundle.putInt("type", Integer.parseInt(map.get("type").toString()));
        context.startActivity(new Intent(context, QbankCollectSetActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(mBundle));
    }

    public static void qbankToWrongSet(HashMap map) {
        Context context = ApplicationProvider.getApplication();
        Bundle mBundle = new Bundle();
        // Same argument handling as qbankToCollectSet; only the target activity differs.
        if (map.get("classInfo") != null) {
            mBundle.putSerializable("info", (HashMap) map.get("classInfo"));
        }
        mBundle.putLong("mId", Long.parseLong(map.get("mId").toString()));
        mBundle.putInt("type", Integer.parseInt(map.get("type").toString()));
        context.startActivity(new Intent(context, QbankWrongTopicSetActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(mBundle));
    }

    public static void qbankToHomePage() {
        Context context = ApplicationProvider.getApplication();
        // A positive subject id opens the home page directly; zero or below routes to subject
        // selection first.
        if (QbankConfig.INSTANCE.getSubId() > 0) {
            context.startActivity(new Intent(context, QbankHomeNActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            context.startActivity(new Intent(context, QBankHomeSelectSubjectActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

    }

    public static void qbankSubjectDataRequest(long skuId) {
        HashMap<String, Object> map = new HashMap<>();
        // The sku comes from the argument, and the cache key below uses the same value.
        map.put("skuId", skuId);
        QbankRetrofit.INSTANCE.getQbankService().fetchSubjects(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<ArrayList<HomeSubjectEntity>>() {
                    @Override
                    public void publish(LoadState<ArrayList<HomeSubjectEntity>> loadState) {
                        switch (loadState.getStatus()) {
                            case 1:
                                // The callback receives the JSON before it is cached; if the
                                // reflective call fails, the data is still cached because the
                                // helper swallows its own exceptions.
                                requestSubjectDataSuccess(NBSGsonInstrumentation.toJson(new Gson(), loadState.getData()));
                                //缓存科目数据
                                SPUtils.getInstance("qbank-setting").put("qbank_transfer_subject_data_" + skuId, NBSGsonInstrumentation.toJson(new Gson(), loadState.getData()));
                                break;
                            case 0:
                                requestSubjectDataError();
                                break;
                        }
                    }
                });
    }

    /**
     * Same reflective pattern, targeting the static onSubjectDataSuccess(String).
     */
    static void requestSubjectDataSuccess(String json) {
        try {
            Method method = QbankTransferHelper.class.getDeclaredMethod("onSubjectDataSuccess", String.class);
            method.invoke(QbankTransferHelper.class, json);
        } catch (Exception e) {
            Log.e("QbankRouterHelper", "(requestSubjectDataSuccess:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取科目数据成功反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * Same reflective pattern for the no-argument onSubjectDataError.
     */
    static void requestSubjectDataError() {
        try {
            Method method = QbankTransferHelper.class.getDeclaredMethod("onSubjectDataError");
            method.invoke(QbankTransferHelper.class);
        } catch (Exception e) {
            Log.e("QbankRouterHelper", "(requestSubjectDataError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取科目数据失败反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * Same reflective pattern, targeting the static onHomeWorkSuccess(String).
     */
    static void onHomeWorkSuccess(String json) {
        try {
            Method method = QbankTransferHelper.class.getDeclaredMethod("onHomeWorkSuccess", String.class);
            method.invoke(QbankTransferHelper.class, json);
        } catch (Exception e) {
            Log.e("QbankRouterHelper", "(requestPapersBrushSuccess:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取家庭作业成功反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * Same reflective pattern for the no-argument onHomeWorkError.
     */
    static void onHomeWorkError() {
        try {
            Method method = QbankTransferHelper.class.getDeclaredMethod("onHomeWorkError");
            method.invoke(QbankTransferHelper.class);
        } catch (Exception e) {
            Log.e("QbankRouterHelper", "(requestPapersBrushError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取家庭作业失败反射失败><><><><><");
            e.printStackTrace();
        }
    }

    public static void pdfHomework(HashMap params) {
        HashMap<String, Object> httpParam = new HashMap<>();
        // courseIds and leNumIds are copied only when present, while attendClassId is always put,
        // even when it is null.
        if (params.get("courseIds") != null) {
            httpParam.put("courseIds", params.get("courseIds"));
        }
        if (params.get("leNumIds") != null) {
            httpParam.put("leNumIds", params.get("leNumIds"));
        }
        httpParam.put("attendClassId", params.get("attendClassId"));
        QbankRetrofit.INSTANCE.getQbankService().exportHomeworkPdf(httpParam)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<ExportPdfVo>() {
                    @Override
                    public void publish(LoadState<ExportPdfVo> loadState) {
                        switch (loadState.getStatus()) {
                            case 1:
                                // On success the caller's activity and extraData are passed to
                                // ExportPdfHelper together with the export result; only the
                                // failure path posts on the pdfhomework channel.
                                ExportPdfHelper.handleExportResult((Activity) params.get("activity"), loadState.getData(), (HashMap) params.get("extraData"));
                                break;
                            case 0:
                                // The failure dialog uses the same activity from the caller's map,
                                // so that entry must be present on both paths.
                                ExportPdfHelper.showExportFailedDialog((Activity) params.get("activity"));
                                LiveEventBus.get("LiveEventBus-pdfhomework-result").post("");
                                break;
                        }
                    }
                });
    }

    /**
     * Unlike fetchExamInfos, sku and subject come from the arguments rather than from QbankConfig.
     */
    public static void qbankUserInfoRequest(long skuid,long subId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("skuId", skuid);
        map.put("subId", subId);
        QbankRetrofit.INSTANCE.getQbankService().fetchUserInfo(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<HomeUserInfoEntity>() {
                    @Override
                    public void publish(LoadState<HomeUserInfoEntity> loadState) {
                        switch (loadState.getStatus()) {
                            case 1:
                                // The user info is serialized to JSON and handed to the reflective
                                // callback rather than posted on the event bus.
                                onUserInfoSuccess(NBSGsonInstrumentation.toJson(new Gson(), loadState.getData()));
                                break;
                            case 0:
                                onUserInfoError();
                                break;
                        }
                    }
                });
    }

    /**
     * Same reflective pattern, targeting the static onUserInfoSuccess(String).
     */
    static void onUserInfoSuccess(String json) {
        try {
            Method method = QbankTransferHelper.class.getDeclaredMethod("onUserInfoSuccess", String.class);
            method.invoke(QbankTransferHelper.class, json);
        } catch (Exception e) {
            Log.e("QbankRouterHelper", "(requestPapersBrushSuccess:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取用户信息成功反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * Same reflective pattern for the no-argument onUserInfoError.
     */
    static void onUserInfoError() {
        try {
            Method method = QbankTransferHelper.class.getDeclaredMethod("onUserInfoError");
            method.invoke(QbankTransferHelper.class);
        } catch (Exception e) {
            Log.e("QbankRouterHelper", "(requestPapersBrushError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取用户信息失败反射失败><><><><><");
            e.printStackTrace();
        }
    }
}
