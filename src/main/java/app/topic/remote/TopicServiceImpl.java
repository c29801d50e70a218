/*
 * Implements the topic remote calls on the shared TalkServices client. Each method builds the
 * request observable with work on the io scheduler and results delivered on the Android main
 * thread. It subscribes to that observable here with an ApiObserver that unwraps resInfo for the
 * optional listener, then returns the same observable. Every failure is logged with its stack
 * trace before the listener hears of it, and onComplete does nothing in any observer.
 */
package app.topic.remote;

import android.util.Log;

import com.evdanix.duiba.base_core.api.xlog.XlogApi;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper;
import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail;
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

import app.forum.api.TalkServices;

import kotlin.jvm.internal.Intrinsics;

public final class TopicServiceImpl implements TopicService {

    @NotNull
    @Override
    public Observable<BaseModle<UserIntegral>> getUserIntegral(long userId, @Nullable OnHttpResponseListenner2<UserIntegral> listenner) {
        // subscribeOn moves the network call off the caller's thread; observeOn makes the success
        // and failure callbacks below run on the main thread.
        Observable<BaseModle<UserIntegral>> getUserIntegralObservable = TalkServices.Companion.getServices().getUserIntegral(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // The request starts inside this method, whether or not the caller ever subscribes to the
        // returned observable.
        getUserIntegralObservable.subscribe(new ApiObserver<BaseModle<UserIntegral>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                // With a null listener the request still runs; only its outcome goes nowhere.
                if (null != listenner) {
                    // Handing over the Disposable lets the caller cancel the request in flight.
                    listenner.onSubscribe(d);
                }
            }

            @Override
            public void onSuccess(@NotNull BaseModle<UserIntegral> baseModule) {
                UserIntegral userIntegral = baseModule.getResInfo();
                // A success whose resInfo is null triggers no listener callback at all, neither
                // success nor failure, so the caller sees only onSubscribe.
                if (null != userIntegral && null != listenner) {
                    listenner.onSuccsess(userIntegral);
                }
            }

            @Override
            public void onFailure(@Nullable BaseModle<UserIntegral> baseModule, @NotNull Throwable e) {
                XlogApi.INSTANCE.e("TopicDetailActivityModuleImp", "getUserIntegral onFailure e = " + Log.getStackTraceString(e));
                if (null != listenner) {
                    // The failed response itself may be null, so its resInfo is read only when
                    // present and the listener otherwise gets null with the error.
                    listenner.onFailure(baseModule == null ? null : baseModule.getResInfo(), e);
                }
            }

            @Override
            public void onComplete() {
            }

        });
        return getUserIntegralObservable;
    }

    @NotNull
    @Override
    public Observable<BaseModle<List<GoodsDetail>>> getGoodsListWithGoodsType(long userId, int goodsType,
                                                                              long minGoodsId, int goodsCount,
                                                                              @Nullable OnHttpResponseListenner2<List<GoodsDetail>> listenner) {
        // Same scheduling as getUserIntegral: the request runs on io and the callbacks run on the
        // main thread.
        Observable<BaseModle<List<GoodsDetail>>> getGoodsListWithGoodsTypeObservable = TalkServices.Companion.getServices().getGoodsList(userId, goodsType, minGoodsId, goodsCount)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        getGoodsListWithGoodsTypeObservable.subscribe(new ApiObserver<BaseModle<List<GoodsDetail>>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                if (null != listenner) {
                    listenner.onSubscribe(d);
                }
            }

            @Override
            public void onSuccess(@NotNull BaseModle<List<GoodsDetail>> baseModule) {
                List<GoodsDetail> goodsDetails = baseModule.getResInfo();
                if (null != goodsDetails && null != listenner) {
                    listenner.onSuccsess(goodsDetails);
                }
            }

            public void onFailure(@Nullable BaseModle<List<GoodsDetail>> baseModule, @NotNull Throwable e) {
                XlogApi.INSTANCE.e("TopicDetailActivityModuleImp", "getGoodsListWithGoodsType onFailure e = " + Log.getStackTraceString(e));
                // Only the NO_INFO and WRONGSTATE causes take the first branch, which passes on
                // whatever resInfo the failed response carried.
                String cause = HttpApiThrowableExtKt.getHttpApiFailureCause(e);
                HttpApiWrongState wrongState = HttpApiWrongState.INSTANCE;
                if (Intrinsics.areEqual(cause, wrongState.getFAILURE_CAUSE_NO_INFO())
                        || Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), wrongState.getFAILURE_CAUSE_WRONGSTATE())) {
                    if (null != listenner) {
                        listenner.onFailure(baseModule == null ? null : baseModule.getResInfo(), e);
                    }
                } else {
                    //其他失败原因时回退到缓存的礼品列表
                    String url = HttpUrlUtils.Companion.getBaseUrl() + "goods/g-list";
                    Map<String, Object> params = MapsKt.mapOf(TuplesKt.to("uid", userId),
                            TuplesKt.to("t", goodsType), TuplesKt.to("mid", minGoodsId),
                            TuplesKt.to("len", goodsCount));
                    // The cache is read only when a listener exists, because the cached list has
                    // nowhere else to go.
                    if (null != listenner) {
                        // The anonymous Gson TypeToken subclass keeps the full generic type, so
                        // the cached data can come back as a BaseModle of a GoodsDetail list; when
                        // the lookup yields null, the listener receives null alongside the error.
                        BaseModle<List<GoodsDetail>> bm = (BaseModle<List<GoodsDetail>>) HttpCacheHelper.getCacheObject(url, params, new TypeToken<BaseModle<List<GoodsDetail>>>() {
                        });
                        // Even when cached goods are found, the callback is onFailure, so the
                        // caller can show the older list while still knowing this request failed.
                        listenner.onFailure(bm == null ? null : bm.getResInfo(), e);
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        });
        return getGoodsListWithGoodsTypeObservable;
    }

    @NotNull
    @Override
    public Observable<BaseModle<Integer>> rewardsTopic(long topicId, long userId, long price, @Nullable OnHttpResponseListenner2<Integer> listener) {
        // The service takes userId before topicId, the reverse of this method's parameter order;
        // price is last in both.
        Observable<BaseModle<Integer>> rewardsTopicObservable = TalkServices.Companion.getServices().giveGiftToSharedTopic(userId, topicId, price)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        rewardsTopicObservable.subscribe(new ApiObserver<BaseModle<Integer>>() {
            // Unlike the other two methods, this one does not pass the Disposable to the listener,
            // so the caller cannot cancel the request through it.
            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onSuccess(@NotNull BaseModle<Integer> baseModule) {
                Integer m = baseModule.getResInfo();
                // A null resInfo on success is dropped with no listener call; otherwise the
                // Integer is unboxed and handed on unchanged.
                if (m != null) {
                    int surplus = m;
                    if (null != listener) {
                        listener.onSuccsess(surplus);
                    }
                }

            }

            @Override
            public void onFailure(@Nullable BaseModle<Integer> baseModule, @NotNull Throwable e) {
                // The error is logged with its full stack trace first, then forwarded as in
                // getUserIntegral, with the failed response's resInfo or null.
                XlogApi.INSTANCE.e("TopicDetailActivityModuleImps", "rewardsTopic onFailure e = " + Log.getStackTraceString(e));
                if (null != listener) {
                    listener.onFailure(baseModule == null ? null : baseModule.getResInfo(), e);
                }
            }

            @Override
            public void onComplete() {
            }

        });
        return rewardsTopicObservable;
    }
}
