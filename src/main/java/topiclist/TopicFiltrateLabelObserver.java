/*
 * Receives the result of one "topic/search" request filtered by label and relays it to an
 * OnHttpResponseListenner2 that may be null, so each callback checks it. onSubscribe passes the
 * Disposable through and onSuccess delivers only a non-null payload. On failure the error is
 * logged, then the listener gets either the failed response's payload directly or a cached copy
 * found by rebuilding this request's url and parameter map and reading it through HttpCacheHelper
 * with FiltrateLabelTypeToken. The stored query fields exist only for that rebuild.
 */
package topiclist;

import android.util.Log;

import com.evdanix.duiba.base_core.api.xlog.XlogApi;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper;
import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

/**
 * 描述：获取筛选标签使用观察者
 */
public final class TopicFiltrateLabelObserver extends ApiObserver<BaseModle<List<TopicGeneral>>> {

    /**
     * Values of the original query, kept so the cache key can be rebuilt; lid is the field that
     * distinguishes this map from the other search observers.
     */
    private final long lguid;
    private final int type;
    private final long gid;
    private final long lid;
    private final int idx;
    private final int len;

    private final OnHttpResponseListenner2<List<TopicGeneral>> listener;

    /**
     * usedCache is passed to ApiObserver unchanged; everything else is stored as final.
     */
    TopicFiltrateLabelObserver(OnHttpResponseListenner2<List<TopicGeneral>> listener, long lguid, int type,
                               long gid, long lid, int idx, int len, boolean usedCache) {
        super(usedCache);
        this.listener = listener;
        this.lguid = lguid;
        this.type = type;
        this.gid = gid;
        this.lid = lid;
        this.idx = idx;
        this.len = len;
    }

    @Override
    public void onFailure(@Nullable BaseModle<List<TopicGeneral>> results, @NotNull Throwable e) {
        XlogApi.INSTANCE.e("TopicListModuleImp", "getTopicListLunTanHomeMainFiltrateLabel onFailure " +
                        "e = " + Log.getStackTraceString(e));
        //无数据或状态错误时直接回调，其他异常回调缓存数据
        String cause = HttpApiThrowableExtKt.getHttpApiFailureCause(e);
        HttpApiWrongState wrongState = HttpApiWrongState.INSTANCE;
        // For these two causes the method stops here without touching the cache; results may be
        // null, in which case the listener receives a null list.
        if (Intrinsics.areEqual(cause, wrongState.getFAILURE_CAUSE_NO_INFO())
                || Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), wrongState.getFAILURE_CAUSE_WRONGSTATE())) {
            if (listener != null) {
                listener.onFailure(results == null ? null : results.getResInfo(), e);
            }
            return;
        }
        //这里使用缓存的时候反弹出一次缓存数据
        String url = HttpUrlUtils.Companion.getBaseUrl() + "topic/search";
        // Six entries in insertion order, e.g. lguid=7, t=2, gid=3, lid=11, idx=20, len=20 for a
        // second page of twenty; boxed Long and Integer values must match what the cache holds.
        Map<String, Object> params = MapsKt.mapOf(TuplesKt.to("lguid", lguid), TuplesKt.to("t", type),
                TuplesKt.to("gid", gid), TuplesKt.to("lid", lid),
                TuplesKt.to("idx", idx), TuplesKt.to("len", len));
        if (listener != null) {
            // Raw BaseModle from the cache; its payload is cast unchecked to List<TopicGeneral>,
            // and when nothing is cached the listener gets null plus the original Throwable.
            BaseModle cacheObject = (BaseModle) HttpCacheHelper.getCacheObject(url, params,
                    new FiltrateLabelTypeToken());
            listener.onFailure(cacheObject == null ? null : (List<TopicGeneral>) cacheObject.getResInfo(), e);
        }
    }

    /**
     * Null payloads are dropped silently: no success and no failure callback fires.
     */
    @Override
    public void onSuccess(@NotNull BaseModle<List<TopicGeneral>> baseModule) {
        List<TopicGeneral> topicGeneralList = baseModule.getResInfo();
        if (topicGeneralList != null && listener != null) {
            listener.onSuccsess(topicGeneralList);
        }
    }

    /**
     * The listener receives the Disposable and can cancel the request.
     */
    @Override
    public void onSubscribe(@NotNull Disposable d) {
        if (listener != null) {
            listener.onSubscribe(d);
        }
    }

    @Override
    public void onComplete() {

    }
}
