/*
 * Relays the reply to a request for TopicSpecial items, keyed for caching by the share/g-j-st path
 * with uid, mid and len, to an optional listener. Subscription and non-null success lists are
 * passed straight through. On failure the stack trace is logged first. For the two failure causes
 * tested, the failed response's own payload goes to the listener with the error. For any other
 * cause, a cached response for the same url and parameters is read instead.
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
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class TopicSpecialObserver2 extends ApiObserver<BaseModle<List<TopicSpecial>>> {
    final OnHttpResponseListenner2<List<TopicSpecial>> listenner;
    /**
     * uid, mid and len are read only when building the cache-lookup parameters in onFailure.
     */
    final long uid;
    final long mid;
    final int len;

    TopicSpecialObserver2(OnHttpResponseListenner2<List<TopicSpecial>> listenner, long uid, long mid, int len, boolean exposeError) {
        super(exposeError);
        this.listenner = listenner;
        this.uid = uid;
        this.mid = mid;
        this.len = len;
    }

    @Override
    public void onFailure(@Nullable BaseModle<List<TopicSpecial>> baseModule, @NotNull Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");

        XlogApi.INSTANCE.e("TopicListModuleImp", "getTopicListUserJoinHuoDong onFailure e = " + Log.getStackTraceString(e));

        // These two causes skip the cache, and the listener gets the failed response's payload, or
        // null if none came with the error.
        if (Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO())
                || Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_WRONGSTATE())) {
            if (listenner != null)
                listenner.onFailure(baseModule == null ? null : baseModule.getResInfo(), e);
        } else {
            // other failures fall back to the cached response of the same request
            final String url = HttpUrlUtils.Companion.getBaseUrl() + "share/g-j-st";
            // Kotlin's mapOf lets a later pair with an equal key replace the earlier one, so the
            // repeated uid pair leaves three entries: uid, mid and len.
            final Map<String, Object> params = MapsKt.mapOf(
                    TuplesKt.to("uid", uid),
                    TuplesKt.to("uid", uid),
                    TuplesKt.to("mid", mid),
                    TuplesKt.to("len", len)
            );
            if (listenner != null) {
                // When no entry exists for this url and map, data is null and the listener
                // receives a null payload with the error.
                BaseModle<List<TopicSpecial>> data = (BaseModle<List<TopicSpecial>>) HttpCacheHelper.getCacheObject(url, params, new TopicSpecialTypeToken());
                listenner.onFailure(data == null ? null : data.getResInfo(), e);
            }
        }
    }

    @Override
    public void onSuccess(@NotNull BaseModle<List<TopicSpecial>> baseModule) {
        Intrinsics.checkNotNullParameter(baseModule, "baseModule");

        // A success with a null payload reaches no listener callback at all.
        List<TopicSpecial> list = baseModule.getResInfo();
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

        // Hands the Disposable to the listener so it can cancel the request.
        if (listenner != null)
            listenner.onSubscribe(d);
    }
}
