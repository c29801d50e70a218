/*
 * Relays the reply to a top-three topic request to an optional listener. onSubscribe passes the
 * subscription on, and onSuccess forwards a non-null result list. onFailure logs the stack trace,
 * then picks the payload that goes with the error: the failed response's own payload for two
 * specific causes, or a cached response for the topic/top-list path with lguid and gid for every
 * other cause. Each callback checks the listener for null.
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
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class TopListObserver extends ApiObserver<BaseModle<List<TopicGeneralTop3>>> {
    final OnHttpResponseListenner2<List<TopicGeneralTop3>> listenner;
    /**
     * lguid and gid are used only to rebuild the cache key in onFailure.
     */
    final long lguid;
    final long gid;

    TopListObserver(OnHttpResponseListenner2<List<TopicGeneralTop3>> listenner, long lguid, long gid, boolean exposeError) {
        super(exposeError);
        this.listenner = listenner;
        this.lguid = lguid;
        this.gid = gid;
    }

    @Override
    public void onFailure(@Nullable BaseModle<List<TopicGeneralTop3>> baseModule, @NotNull Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");

        XlogApi.INSTANCE.e("TopicListModuleImp", "getTopicListTop onFailure e = " + Log.getStackTraceString(e));

        // For these two causes no cache is read, and the listener gets the failed response's
        // payload, or null when no response came with the error.
        if (Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO())
                || Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_WRONGSTATE())) {
            if (listenner != null)
                listenner.onFailure(baseModule == null ? null : baseModule.getResInfo(), e);
        } else {
            // other failures fall back to the cached response of the same request
            final String url = HttpUrlUtils.Companion.getBaseUrl() + "topic/top-list";
            // The cache is looked up by url plus this map, so the key names and values must match
            // those the entry was stored under.
            final Map<String, Object> params = MapsKt.mapOf(TuplesKt.to("lguid", lguid), TuplesKt.to("gid", gid));
            if (listenner != null) {
                // The type token supplies the generic target type; when nothing is cached, data is
                // null and the listener receives a null payload together with the error.
                BaseModle<List<TopicGeneralTop3>> data = (BaseModle<List<TopicGeneralTop3>>) HttpCacheHelper.getCacheObject(url, params, new TopicGeneralTop3TypeToken());
                listenner.onFailure(data == null ? null : data.getResInfo(), e);
            }
        }
    }

    @Override
    public void onSuccess(@NotNull BaseModle<List<TopicGeneralTop3>> baseModule) {
        Intrinsics.checkNotNullParameter(baseModule, "baseModule");

        // A success whose payload is null is dropped, so the listener gets neither onSuccsess nor
        // onFailure.
        List<TopicGeneralTop3> list = baseModule.getResInfo();
        if (list != null) {
            if (listenner != null)
                listenner.onSuccsess(list);
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(@NotNull Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");

        // Forwarded so the listener holds the Disposable and can cancel the request.
        if (listenner != null)
            listenner.onSubscribe(d);
    }
}
