/*
 * Static wrappers around the TormeVelApi service calls that hand each server response to a
 * caller's callback, mostly on the schedulers set by RxSchedulers.compose(). The class-list
 * requests also keep the shared lists in the TormeVelFrameHelper singleton, and the copies saved
 * through DesUtils, in step with the server. They rewrite a list only when the new list is
 * non-empty and differs from the held one, and clear it when the server returns nothing usable.
 * The banner helpers build a NetCacheHelper key from a URL plus a parameter map, to read or clear
 * a cached banner response without a request. WeChat push is two chained requests: an access token
 * is fetched first, and only a non-empty token triggers the template push.
 */
package com.evdanix.cyleria.api;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import app.account.AppInfoUtils;
import app.account.UserInfoUtils;

import com.evdanix.cyleria.entity.ClassListTmpBean;
import com.evdanix.cyleria.entity.FeedbackBean;
import com.evdanix.cyleria.entity.MengKeLiveInfo;
import com.evdanix.cyleria.entity.OpenWeChatPushTemplateResult;
import com.evdanix.cyleria.entity.ProUpParamBean;
import com.evdanix.cyleria.entity.PushTemplate;
import com.evdanix.cyleria.hepler.DBHelper;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.mock.utils.AiMockStatistic;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;
import com.evdanix.module_frame.cyleria.RollCardInfoEntity;
import com.evdanix.module_frame.cyleria.SchoolInfoBean;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.NetCacheHelper;
import com.evdanix.tool_core.helper.ServerUrls;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.DesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import callback.AdCallback;
import callback.DataCallback;

import app.helper.StringUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state; every method is static, and a call only starts its request and returns
 * at once, except the two banner cache helpers.
 */
@NBSInstrumented
public class ReuseTormeVelApi {
    /**
     * Reads a cached banner response for skuId and position without going to the network. It
     * returns true only when the cache holds a parsable BaseModel with a non-empty banner list. In
     * every other case adCallback gets noDataAdCallBack and the result is false, so the caller can
     * fall back to a request.
     */
    public static boolean getBannerByCache(long skuId, int position, AdCallback adCallback){
        String baseUrl = ServerUrls.getKetangApiUrl() + "appBanner/findBannerList";
        Map<String, String> params = new HashMap<>();
        params.put("appType", String.valueOf(AppInfoUtils.getAppType2()));
        params.put("skuId", String.valueOf(skuId));
        params.put("position", position + "");
        // The key is derived from the URL and the three entries above, so the same appType, skuId
        // and position always map to one cache entry.
        String netCacheKey = NetCacheHelper.newKey2(baseUrl, params);
        String bannerJson = NetCacheHelper.getCachedString(netCacheKey);
        Gson gson = new Gson();
        try {
            // The anonymous TypeToken subclass keeps the full generic type, so Gson can build
            // BaseModel<List<BannerEntity>> rather than raw maps. When nothing is cached, Gson
            // returns null for a null string, getResInfo then throws, and the catch below turns
            // that into noData.
            BaseModel<List<BannerEntity>> baseModel = NBSGsonInstrumentation.fromJson(gson, bannerJson, new TypeToken<BaseModel<List<BannerEntity>>>() {
            }.getType());
            List<BannerEntity> bannerEntityList = baseModel.getResInfo();
            // An empty list counts as no data, the same as a null one.
            if (bannerEntityList != null && bannerEntityList.size() > 0) {
                adCallback.successAdCallBack(skuId, bannerEntityList);
                return true;
            } else {
                adCallback.noDataAdCallBack(skuId);
            }
        } catch (Exception e) {
            // Malformed JSON and a missing entry both end here, so the caller cannot tell them
            // apart.
            adCallback.noDataAdCallBack(skuId);
        }
        return false;
    }

    /**
     * Fetches the current class list (second argument false) and keeps the shared "work" list in
     * TormeVelFrameHelper in step with the server. The listener gets one of successCallBack,
     * noDataCallBack or noNetCallBack, always with the same code and false.
     */
    public static void getClassesByNet(DataCallback listener) {
        // Only the call's side effect matters here, because the returned instance is not kept.
        DBHelper.getInstance();
        // The long user id is narrowed to int, so only its low 32 bits are sent. Passing false
        // asks for the current classes, while getPastList passes true for past ones.
        ServiceGenerator.getService(TormeVelApi.class).getClassList((int) UserInfoUtils.getUserId2(), false)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ClassListTmpBean>() {
                    // Three cases count as empty and all clear the work list the same way: a null
                    // response, an empty server list, and a list that handleCustomClassList
                    // reduces to nothing.
                    @Override
                    protected void onSuccess(ClassListTmpBean classListTmpBean) {
                        if (classListTmpBean != null) {
                            if (StringUtils2.hasItems(classListTmpBean.getClassList())) {
                                List<ClassListBean> classLists = TormeVelFrameHelper.getInstance()
                                        .handleCustomClassList(classListTmpBean.getClassList());
                                if (StringUtils2.hasItems(classLists)) {
                                    List<ClassListBean> workList = TormeVelFrameHelper.getInstance().getWorkLists();
                                    // The new list is saved and stored only when there was no work
                                    // list or the lists differ by List.equals, which compares
                                    // element by element. An unchanged list avoids a rewrite of
                                    // the saved copy.
                                    if (!StringUtils2.hasItems(workList) || !workList.equals(classLists)) {
                                        // The list is saved under the "_work" suffix;
                                        // getClassesByNetOld uses "" and getPastList uses "_past",
                                        // so the three copies stay separate.
                                        DesUtils.saveCourseList(AppContextHolder.getContext(),
                                                NBSGsonInstrumentation.toJson(new Gson(), classLists), "_work");
                                        TormeVelFrameHelper.getInstance().setWorkLists(classLists);
                                        // setClassLists() is called after every change to the work
                                        // list, in the same way getPastList calls it after
                                        // changing the past list.
                                        TormeVelFrameHelper.getInstance().setClassLists();
                                    }
                                    // The listener is told of success even when the list was
                                    // unchanged and nothing was saved.
                                    listener.successCallBack(classLists, 16715793, false);
                                } else {
                                    // Only the in-memory work list is cleared in the empty cases;
                                    // the saved "_work" copy is left as it was.
                                    TormeVelFrameHelper.getInstance().setWorkLists(null);
                                    TormeVelFrameHelper.getInstance().setClassLists();
                                    listener.noDataCallBack(16715793, false);
                                }
                            } else {
                                TormeVelFrameHelper.getInstance().setWorkLists(null);
                                TormeVelFrameHelper.getInstance().setClassLists();
                                listener.noDataCallBack(16715793, false);
                            }
                        } else {
                            TormeVelFrameHelper.getInstance().setWorkLists(null);
                            TormeVelFrameHelper.getInstance().setClassLists();
                            listener.noDataCallBack(16715793, false);
                        }
                    }

                    // A transport error and a server-side failure both reach the listener as
                    // noNetCallBack, after BaseObserver's own handling runs through super.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listener.noNetCallBack(16715793, false);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        listener.noNetCallBack(16715793, false);
                    }
                });
    }

    /**
     * Uses the one-argument getClassList overload and compares against the static
     * TormeVelFrameHelper.getClassList() instead of the work list. Here the empty cases also wipe
     * the saved copies through clearCourseLists. They report onSuccess(null) rather than an error,
     * and listener may be null.
     */
    public static void getClassesByNetOld(MVPModelCallbacks listener) {
        ServiceGenerator.getService(TormeVelApi.class).getClassList((int) UserInfoUtils.getUserId2())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ClassListTmpBean>() {
                    @Override
                    protected void onSuccess(ClassListTmpBean classListTmpBean) {
                        if (classListTmpBean != null) {
                            if (StringUtils2.hasItems(classListTmpBean.getClassList())) {
                                List<ClassListBean> classLists = TormeVelFrameHelper.getInstance()
                                        .handleCustomClassList(classListTmpBean.getClassList());
                                if (StringUtils2.hasItems(classLists)) {
                                    // When the list is unchanged, the helper's list and the saved
                                    // copy are left untouched, but onSuccess still fires.
                                    List<ClassListBean> oldLists = TormeVelFrameHelper.getClassList();
                                    if (!StringUtils2.hasItems(oldLists) || !oldLists.equals(classLists)) {
                                        DesUtils.saveCourseList(AppContextHolder.getContext(),
                                                NBSGsonInstrumentation.toJson(new Gson(), classLists), "");
                                        TormeVelFrameHelper.getInstance().setClassLists(classLists);
                                    }
                                    if (listener != null) {
                                        listener.onSuccess(classLists);
                                    }
                                } else {
                                    TormeVelFrameHelper.getInstance().setClassLists(null);
                                    DesUtils.clearCourseLists(AppContextHolder.getContext());
                                    if (listener != null) {
                                        listener.onSuccess(null);
                                    }
                                }
                            } else {
                                TormeVelFrameHelper.getInstance().setClassLists(null);
                                DesUtils.clearCourseLists(AppContextHolder.getContext());
                                if (listener != null) {
                                    listener.onSuccess(null);
                                }
                            }
                        } else {
                            TormeVelFrameHelper.getInstance().setClassLists(null);
                            DesUtils.clearCourseLists(AppContextHolder.getContext());
                            if (listener != null) {
                                listener.onSuccess(null);
                            }
                        }
                    }

                    // Errors are passed on as they are, unlike getClassesByNet, which folds both
                    // failure paths into noNetCallBack.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (listener != null) {
                            listener.onException(baseModel);
                        }
                    }
                });
    }

    /**
     * Forwards the live info, the error or the failed BaseModel to callbacks without changes.
     * callbacks must not be null, because every path calls it unchecked.
     */
    public static void getMengKeLiveInfo(long skuId, String teacherId, MVPModelCallbacks<MengKeLiveInfo> callbacks) {
        ServiceGenerator.getService(TormeVelApi.class).getMengKeLiveInfo(skuId, teacherId)
                .compose(RxSchedulers.compose()).subscribe(new BaseObserver<MengKeLiveInfo>() {
            // This override only defers to BaseObserver.
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            protected void onSuccess(MengKeLiveInfo mengKeLiveInfo) {
                callbacks.onSuccess(mengKeLiveInfo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callbacks.onError(e);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callbacks.onException(baseModel);
            }
        });
    }

    /**
     * The extra info of a class lesson from the class (ketang) api; passed straight through to
     * callbacks, which must not be null.
     */
    public static void getCourseExtraInfo(long courseId, int classStudentId, int classTypeId, MVPModelCallbacks<CourseExtraInfoBean> callbacks) {
        // Uses getCustomService with the class api base URL instead of the default service, so
        // this request goes to a different host than the other calls.
        ServiceGenerator.getCustomService(ServerUrls.getKetangApiUrl(), TormeVelApi.class).getCourseExtraInfo(courseId, classStudentId, classTypeId)
                .compose(RxSchedulers.compose()).subscribe(new BaseObserver<CourseExtraInfoBean>() {
            @Override
            protected void onSuccess(CourseExtraInfoBean info) {
                callbacks.onSuccess(info);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callbacks.onError(e);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callbacks.onException(baseModel);
            }
        });
    }

    /**
     * Fetches past classes (second argument true) and keeps only those with courseType 0. For
     * example, a response with types 0, 1, 0 passes two entries to handleCustomClassList. The
     * filtered result is stored as the past list and saved under "_past".
     */
    public static void getPastList(MVPModelCallbacks<ClassListTmpBean> callbacks) {
        ServiceGenerator.getService(TormeVelApi.class).getClassList((int) UserInfoUtils.getUserId2(), true)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ClassListTmpBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(ClassListTmpBean classListTmpBean) {
                        if (classListTmpBean != null) {
                            // resultList starts as an empty list, so when the server list is empty
                            // the callback sees an empty list, not null. If handleCustomClassList
                            // returns null, resultList becomes null.
                            List<ClassListBean> resultList = new ArrayList<>();
                            if (StringUtils2.hasItems(classListTmpBean.getClassList())) {
                                List<ClassListBean> classLists = new ArrayList<>();
                                for (ClassListBean classList : classListTmpBean.getClassList()) {
                                    if (classList.getCourseType() == 0) {
                                        classLists.add(classList);
                                    }
                                }
                                resultList = TormeVelFrameHelper.getInstance().handleCustomClassList(classLists);
                                if (StringUtils2.hasItems(resultList)) {
                                    List<ClassListBean> pastList = TormeVelFrameHelper.getInstance().getPastLists();
                                    // The same rule as the work list applies: the list is saved
                                    // and stored only when the past list was empty or differs by
                                    // List.equals.
                                    if (!StringUtils2.hasItems(pastList) || !pastList.equals(resultList)) {
                                        DesUtils.saveCourseList(AppContextHolder.getContext(),
                                                NBSGsonInstrumentation.toJson(new Gson(), resultList), "_past");
                                        TormeVelFrameHelper.getInstance().setPastLists(resultList);
                                        TormeVelFrameHelper.getInstance().setClassLists();
                                    }
                                } else {
                                    TormeVelFrameHelper.getInstance().setPastLists(null);
                                    TormeVelFrameHelper.getInstance().setClassLists();
                                }
                            } else {
                                TormeVelFrameHelper.getInstance().setPastLists(null);
                                TormeVelFrameHelper.getInstance().setClassLists();
                            }
                            if (callbacks != null) {
                                // The response bean is changed in place: its class list is
                                // replaced by the filtered list before it is handed to callbacks.
                                classListTmpBean.setClassList(resultList);
                                callbacks.onSuccess(classListTmpBean);
                            }
                        } else {
                            // A null response clears the past list and reports onSuccess(null),
                            // not an error.
                            TormeVelFrameHelper.getInstance().setPastLists(null);
                            TormeVelFrameHelper.getInstance().setClassLists();
                            if (callbacks != null) {
                                callbacks.onSuccess(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callbacks != null) {
                            callbacks.onError(e);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callbacks != null) {
                            callbacks.onException(baseModel);
                        }
                    }
                });
    }

    /**
     * A successful response that is empty or equal to "0" shows a toast saying there is no
     * installment payment order. In that case callbacks is never called, so the caller gets no
     * reply at all; any other string is forwarded.
     */
    public static void getPayInfo(String classSource, MVPModelCallbacks<String> callbacks) {
        ServiceGenerator.getService(TormeVelApi.class).getPayInfo(classSource).compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        if (!StringUtils2.isNotEmpty(s) || "0".equals(s)) {
                            ToastUtil2.showToast("没有带分期支付订单");
                        } else {
                            callbacks.onSuccess(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }
                });
    }

    /**
     * Passes the long user id unchanged, with no int narrowing as in the class-list calls, and
     * forwards every outcome to callbacks, which must be non-null.
     */
    public static void getProUpParam(MVPModelCallbacks<ProUpParamBean> callbacks) {
        ServiceGenerator.getService(TormeVelApi.class).getProUpParam(UserInfoUtils.getUserId2())
                .compose(RxSchedulers.compose()).subscribe(new BaseObserver<ProUpParamBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            protected void onSuccess(ProUpParamBean proUpParamBean) {
                callbacks.onSuccess(proUpParamBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callbacks.onError(e);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callbacks.onException(baseModel);
            }
        });
    }

    /**
     * Forwards only a non-null success, and only when callbacks is non-null. Errors and server
     * failures stop at BaseObserver's handling, so a failed request leaves the caller without any
     * callback.
     */
    public static void getServiceFeedback(MVPModelCallbacks<FeedbackBean> callbacks) {
        ServiceGenerator.getService(TormeVelApi.class).getServiceFeedback(UserInfoUtils.getUserId2())
                .compose(RxSchedulers.compose()).subscribe(new BaseObserver<FeedbackBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            protected void onSuccess(FeedbackBean serviceFeedbackBean) {
                if (serviceFeedbackBean != null && callbacks != null) {
                    callbacks.onSuccess(serviceFeedbackBean);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
            }
        });
    }

    /**
     * The roll-card entity first updates the helper's user data and is then wrapped in a
     * SchoolInfoBean for the caller. The caller therefore sees a different type than the service
     * returns, and the helper is already updated when onSuccess runs.
     */
    public static void getStudentName(MVPModelCallbacks callbacks) {
        ServiceGenerator.getService(TormeVelApi.class).getStudentName(UserInfoUtils.getUserId2())
                .compose(RxSchedulers.compose()).subscribe(new BaseObserver<RollCardInfoEntity>() {
            @Override
            protected void onSuccess(RollCardInfoEntity rollCardInfoEntity) {
                TormeVelFrameHelper.getInstance().updateUseByRollCardInfo(rollCardInfoEntity);
                callbacks.onSuccess(new SchoolInfoBean(rollCardInfoEntity));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callbacks.onError(e);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callbacks.onException(baseModel);
            }
        });
    }

    /**
     * Sends the statistic through the AI service, with the request body built by
     * AiMockStatistic.buildRequestBody. callbacks is optional on every path.
     */
    public static void mockAIStatistic(AIMockStatisticRequestEntity aiMockStatisticRequestEntity, MVPModelCallbacks<String> callbacks) {
        ServiceGenerator.getAIService(TormeVelApi.class).mockAiStatistic(AiMockStatistic.buildRequestBody(aiMockStatisticRequestEntity))
                .compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callbacks != null) {
                    callbacks.onError(e);
                }
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                if (callbacks != null) {
                    callbacks.onException(baseModel);
                }
            }

            @Override
            protected void onSuccess(String response) {
                if (callbacks != null) {
                    callbacks.onSuccess(response);
                }
            }
        });
    }

    /**
     * 微信服务通知调取
     * 提醒状态（0：开启提醒。1：关闭提醒）
     */
    public static String WECHAT_REMIND_STATUS_OPEN = "0";
    public static String WECHAT_REMIND_STATUS_CLOSE = "1";

    /**
     * 推送通知
     *
     * @param pushTemplate
     */
    public static void pushWeChatMessage(PushTemplate pushTemplate, MVPModelCallbacks<OpenWeChatPushTemplateResult> callbacks, @Nullable CompositeDisposable mDisposable) {
        // Step one of the push: the token is requested per app type through
        // getAlwaysReleaseService. The disposable is added to mDisposable in onSubscribe, so
        // clearing that container cancels the request. callbacks must be non-null.
        ServiceGenerator.getAlwaysReleaseService(TormeVelApi.class).getAccessToken(AppInfoUtils.getAppType2())
                .compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                if (mDisposable != null) {
                    mDisposable.add(d);
                }
            }

            @Override
            protected void onSuccess(String s) {
                if (StringUtils2.isNotEmpty(s)) {
                    pushWeChatTemplate(s, pushTemplate, callbacks, mDisposable);
                } else {
                    // An empty token is reported as onException(null), so callbacks must cope with
                    // a null BaseModel.
                    callbacks.onException(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callbacks.onError(e);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callbacks.onException(baseModel);
            }
        });
    }

    /**
     * Subscribes with raw consumers on io and main-thread schedulers instead of a BaseObserver, so
     * callbacks receives the OpenWeChatPushTemplateResult exactly as returned. The lint warning is
     * suppressed because the Disposable that subscribe returns is dropped; the onSubscribe
     * consumer hands it to mDisposable instead.
     */
    @SuppressLint("CheckResult")
    private static void pushWeChatTemplate(String accessToken, PushTemplate pushTemplate,
                                           MVPModelCallbacks<OpenWeChatPushTemplateResult> callbacks,
                                           @Nullable CompositeDisposable mDisposable) {
        ServiceGenerator.getWeChatApiService(TormeVelApi.class).pushTemplate(accessToken, pushTemplate)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<OpenWeChatPushTemplateResult>() {
                    @Override
                    public void accept(OpenWeChatPushTemplateResult openWeChatPushtemplateResult) throws Exception {
                        callbacks.onSuccess(openWeChatPushtemplateResult);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callbacks.onError(throwable);
                    }
                },
                new Action() {
                    // The empty completion action is needed only to reach the four-argument
                    // subscribe overload; the result has already been delivered through onSuccess.
                    @Override
                    public void run() throws Exception {

                    }
                },
                new Consumer<Disposable>() {
                    // Runs at subscription, before any result, so a caller that clears mDisposable
                    // also stops the push request.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mDisposable != null) {
                            mDisposable.add(disposable);
                        }
                    }
                });
    }

    /**
     * Sends the evaluation without any callback; the Boolean result and any failure are only seen
     * by BaseObserver.
     */
    public static void saveServiceEvaluate(int clickEvent, int numberOfCallsEvent, int otherEvent
            , String description) {
        ServiceGenerator.getService(TormeVelApi.class).saveServiceEvaluate(UserInfoUtils.getUserId2()
                , clickEvent, numberOfCallsEvent, otherEvent, description)
                .compose(RxSchedulers.compose()).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
            }
        });
    }

    /**
     * Clears the cached banner response by storing null under a key built from the URL and
     * parameter map.
     */
    public static void delBannerCache(long skuId, int positon) {
        String baseUrl = ServerUrls.getKetangApiUrl() + "appBanner/findBannerList";
        Map<String, String> params = new HashMap<>();
        params.put("appType", String.valueOf(AppInfoUtils.getAppType2()));
        params.put("skuId", String.valueOf(skuId));
        params.put("position", positon + "");
        // The key also includes a vip flag, "2" for a vip user and "1" otherwise, so a user's vip
        // state selects which entry is cleared.
        params.put("vip", UserInfoUtils.isVip2()?"2":"1");
        String netCacheKey = NetCacheHelper.newKey2(baseUrl, params);
        NetCacheHelper.putCache(netCacheKey,null);
    }
}
