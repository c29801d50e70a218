/*
 * Reports the outcome of one topic-list request to an OnHttpResponseListenner2. When the request
 * fails for any cause other than no data or a wrong state, it substitutes a cached copy of the
 * list. getFilteredTopics in TopicListModuleImp creates one per call, and the request values it
 * stores serve only to rebuild the URL and parameter map handed to HttpCacheHelper. The listener
 * first receives the Disposable, then onSuccsess with a non-null list or onFailure with a list
 * that may be null.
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

public final class FiltrateCategoryObserver extends ApiObserver<BaseModle<List<TopicGeneral>>> {

    /**
     * Nullable; each callback checks it, so with no listener the subscription still happens but
     * its results go nowhere.
     */
    final OnHttpResponseListenner2<List<TopicGeneral>> listenner;
    /**
     * These request values are read in this class only to rebuild the cache lookup in onFailure.
     */
    final long lguid;
    final int t;
    final long gid;
    final long cid;
    final int idx;
    final int len;

    FiltrateCategoryObserver(
            final OnHttpResponseListenner2<List<TopicGeneral>> listenner,
            final long lguid,
            final int t,
            final long gid,
            final long cid,
            final int idx,
            final int len,
            final boolean b) {
        // The flag is passed unchanged to ApiObserver; getFilteredTopics supplies false.
        super(b);

        this.listenner = listenner;
        this.lguid = lguid;
        this.t = t;
        this.gid = gid;
        this.cid = cid;
        this.idx = idx;
        this.len = len;
    }

    @Override
    public void onFailure(@Nullable final BaseModle<List<TopicGeneral>> baseModle,
            @NotNull final Throwable e) {
        XlogApi.INSTANCE.e("TopicListModuleImp",
                "getTopicListLunTanHomeMainFiltrateCategory onFailure e = " + Log.getStackTraceString(e));

        // Unless the server answered with no data or a wrong state, fall back to the cached response
        if (!Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e),
                HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO()) &&
                !Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e),
                        HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_WRONGSTATE())) {
            final String url =
                    HttpUrlUtils.Companion.getBaseUrl() + ("topic/search");

            // Together with the URL, this map of the stored field values under their own names is
            // the key handed to getCacheObject.
            final Map<String, Object> map = MapsKt.mapOf(
                    TuplesKt.to("lguid", lguid),
                    TuplesKt.to("t", t),
                    TuplesKt.to("gid", gid),
                    TuplesKt.to("cid", cid),
                    TuplesKt.to("idx", idx),
                    TuplesKt.to("len", len));

            final OnHttpResponseListenner<List<TopicGeneral>> listenner = this.listenner;
            if (listenner != null) {
                // The type token carries the generic type BaseModle<List<? extends TopicGeneral>>,
                // which a plain class literal cannot express.
                final BaseModle cacheObject =
                        (BaseModle) HttpCacheHelper
                                .getCacheObject(url, map, new FiltrateCategoryTypeToken());
                // A missing cache entry still yields onFailure, just with a null list.
                listenner.onFailure(cacheObject != null ? (List) cacheObject.getResInfo() : null, e);
            }
        } else {
            final OnHttpResponseListenner<List<TopicGeneral>> listenner = this.listenner;
            if (listenner != null) {
                // Here the cache is skipped, and the list carried by the failed response, if there
                // is one, is passed on.
                final List<TopicGeneral> resInfo = baseModle != null ? baseModle.getResInfo() : null;
                listenner.onFailure(resInfo, e);
            }
        }
    }

    @Override
    public void onSuccess(@NotNull final BaseModle<List<TopicGeneral>> baseModle) {
        // A null resInfo ends here with no callback at all, neither success nor failure.
        List<TopicGeneral> t = baseModle.getResInfo();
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
