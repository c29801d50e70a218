/*
 * Delivers the result of one home-main topic-list request to an OnHttpResponseListenner2. When the
 * request fails for any cause other than no data or a wrong state, it answers with the list cached
 * for the same URL and parameters instead. TopicListModuleImp.getTopicsWithReplies builds one per
 * call and subscribes it. The stored values exist only so onFailure can rebuild the cache key, and
 * that key carries no cursor. The listener gets onSubscribe first, then onSuccsess with a non-null
 * list or onFailure.
 */
package topiclist;

import android.util.Log;

import com.evdanix.duiba.base_core.api.xlog.XlogApi;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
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

public final class LunTanHomeMainObserver extends ApiObserver<BaseModle<List<TopicGeneral>>> {

    /**
     * Null is tolerated: every callback checks it before use.
     */
    final OnHttpResponseListenner2<List<TopicGeneral>> listenner;
    /**
     * Stored only to rebuild the cache lookup on failure; nothing else in this class reads them.
     */
    final long lguid;
    final long gid;
    final long mid;
    final int len;
    final int t;
    final long mmid;

    LunTanHomeMainObserver(
            final OnHttpResponseListenner2<List<TopicGeneral>> listenner,
            final long lguid,
            final long gid,
            final long mid,
            final int len,
            final int t,
            final long mmid,
            final boolean b) {
        // ApiObserver receives this flag as is; its caller here passes false.
        super(b);

        this.listenner = listenner;
        this.lguid = lguid;
        this.gid = gid;
        this.mid = mid;
        this.len = len;
        this.t = t;
        this.mmid = mmid;
    }

    @Override
    public void onFailure(@Nullable final BaseModle<List<TopicGeneral>> baseModle,
            @NotNull final Throwable e) {
        XlogApi.INSTANCE.e("TopicListModuleImp",
                "getTopicListLunTanHomeMain onFailure e = " + Log.getStackTraceString(e));

        // Unless the server answered with no data or a wrong state, fall back to the cached response
        if (!Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e),
                HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO()) &&
                !Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e),
                        HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_WRONGSTATE())) {
            // The base URL plus the path topic/g-t-list names the cached endpoint; the map below
            // completes the key.
            final String url =
                    HttpUrlUtils.Companion.getBaseUrl() + ("topic/g-t-list");

            // Each field goes in under its own name, so two requests that differ only in cursor
            // map to the same key.
            final Map<String, Object> map = MapsKt.mapOf(
                    TuplesKt.to("lguid", lguid),
                    TuplesKt.to("gid", gid),
                    TuplesKt.to("mid", mid),
                    TuplesKt.to("len", len),
                    TuplesKt.to("t", t),
                    TuplesKt.to("mmid", mmid));

            final OnHttpResponseListenner<List<TopicGeneral>> listenner = this.listenner;
            if (listenner != null) {
                // The token hands HttpCacheHelper the full generic response type, which a class
                // literal could not carry.
                final BaseModle cacheObject =
                        (BaseModle) HttpCacheHelper
                                .getCacheObject(url, map, new LunTanHomeMainTypeToken());
                // Even a cache miss reports failure, passing null as the list.
                listenner.onFailure(cacheObject != null ? (List) cacheObject.getResInfo() : null, e);
            }
        } else {
            final OnHttpResponseListenner<List<TopicGeneral>> listenner = this.listenner;
            if (listenner != null) {
                // No-data and wrong-state failures skip the cache; the failed response's own list,
                // or null, goes to the listener.
                final List<TopicGeneral> resInfo = baseModle != null ? baseModle.getResInfo() : null;
                listenner.onFailure(resInfo, e);
            }
        }
    }

    @Override
    public void onSuccess(@NotNull final BaseModle<List<TopicGeneral>> baseModule) {
        // No callback is made when resInfo is null, so such a response leaves the listener without
        // any answer.
        List<TopicGeneral> t = baseModule.getResInfo();
        if (t != null) {
            final OnHttpResponseListenner<List<TopicGeneral>> listenner = this.listenner;
            if (listenner != null) {
                listenner.onSuccsess(t);
            }
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(@NotNull final Disposable d) {
        final OnHttpResponseListenner2<List<TopicGeneral>> listenner = this.listenner;
        if (listenner != null) {
            listenner.onSubscribe(d);
        }
    }
}
