/*
 * Receives the result of one "topic/search" request for a filtered category and relays it to an
 * OnHttpResponseListenner2, which may be null, so every callback checks it first. onSubscribe
 * passes the Disposable on, and onSuccess passes on only a non-null payload. onFailure logs the
 * error, then either returns the failed response's payload as it is or rebuilds this request's url
 * and parameters to fetch a cached copy through HttpCacheHelper with FiltrateExampleTypeToken. The
 * query fields are held only for that rebuild.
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
 * 描述：获取筛选类目使用观察者
 */
public final class TopicFiltrateExampleObserver extends ApiObserver<BaseModle<List<TopicGeneral>>> {

    /**
     * Request parameters as sent, stored so onFailure can rebuild the cache lookup; long and int
     * fields box to Long and Integer in the map, so changing a field's type changes the lookup
     * values.
     */
    private final long lguid;
    private final int type;
    private final long gid;
    private final long eid;
    private final int idx;
    private final int len;

    private final OnHttpResponseListenner2<List<TopicGeneral>> listener;

    /**
     * usedCache goes straight to ApiObserver; the listener and the query values are fixed for the
     * life of this observer.
     */
    TopicFiltrateExampleObserver(OnHttpResponseListenner2<List<TopicGeneral>> listener, long lguid, int type, long gid,
                                 long eid, int idx, int len, boolean usedCache) {
        super(usedCache);
        this.listener = listener;
        this.lguid = lguid;
        this.type = type;
        this.gid = gid;
        this.eid = eid;
        this.idx = idx;
        this.len = len;
    }

    @Override
    public void onFailure(@Nullable BaseModle<List<TopicGeneral>> results, @NotNull Throwable e) {
        XlogApi.INSTANCE.e("TopicListModuleImp", "getTopicListLunTanHomeMainFiltrateExample onFailure " +
                "e = " + Log.getStackTraceString(e));
        //无数据或状态错误时直接回调，其他异常回调缓存数据
        String cause = HttpApiThrowableExtKt.getHttpApiFailureCause(e);
        HttpApiWrongState wrongState = HttpApiWrongState.INSTANCE;
        // Both causes take the early return, so the cache is never consulted for them; the
        // listener gets the failed response's own payload, or null when no response came back.
        if (Intrinsics.areEqual(cause, wrongState.getFAILURE_CAUSE_NO_INFO())
                || Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), wrongState.getFAILURE_CAUSE_WRONGSTATE())) {
            if (listener != null) {
                listener.onFailure(results == null ? null : results.getResInfo(), e);
            }
            return;
        }
        String url = HttpUrlUtils.Companion.getBaseUrl() + "topic/search";
        // Keys and values mirror the request: lguid=7, t=2, gid=3, eid=9, idx=0, len=20 gives a
        // six-entry map in that insertion order.
        Map<String, Object> params = MapsKt.mapOf(TuplesKt.to("lguid", lguid), TuplesKt.to("t", type),
                TuplesKt.to("gid", gid), TuplesKt.to("eid", eid), TuplesKt.to("idx", idx),
                TuplesKt.to("len", len));
        if (listener != null) {
            // The lookup result is a raw BaseModle; its payload is cast unchecked to
            // List<TopicGeneral>, and a miss hands the listener null along with the original
            // error.
            BaseModle cacheObject = (BaseModle) HttpCacheHelper.getCacheObject(url, params, new FiltrateExampleTypeToken());
            listener.onFailure(cacheObject == null ? null : (List<TopicGeneral>) cacheObject.getResInfo(), e);
        }
    }

    /**
     * A response whose payload is null produces no callback at all, so the listener hears neither
     * success nor failure in that case.
     */
    @Override
    public void onSuccess(@NotNull BaseModle<List<TopicGeneral>> baseModule) {
        List<TopicGeneral> topicGeneralList = baseModule.getResInfo();
        if (topicGeneralList != null && listener != null) {
            listener.onSuccsess(topicGeneralList);
        }
    }

    /**
     * Forwarding the Disposable lets the listener cancel the request.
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
