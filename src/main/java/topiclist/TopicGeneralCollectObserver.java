/*
 * Receives the result of a request for a list of TopicGeneral items and relays it to an
 * OnHttpResponseListenner2. The subscription handle and any non-null result list go straight
 * through. On failure the error is logged and its failure cause decides the list the listener
 * gets. For the NO_INFO and WRONGSTATE causes that list comes from the failed response itself. Any
 * other cause loads it through HttpCacheHelper for the topic/c-ts URL, keyed by the uid, lguid,
 * mid and len given to the constructor.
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

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class TopicGeneralCollectObserver extends ApiObserver<BaseModle<List<TopicGeneral>>> {
    /**
     * May be null; every callback checks it first, so a null listener turns the observer into a
     * logger of failures only.
     */
    private final OnHttpResponseListenner2 listenner;
    /**
     * uid, lguid, mid and len are kept only to rebuild the cache lookup parameters in onFailure.
     */
    private final long uid;
    private final long lguid;
    private final long mid;
    private final int len;

    /**
     * Package-private, so only code in topiclist can create it; showTip is handed to ApiObserver
     * unchanged.
     */
    TopicGeneralCollectObserver(OnHttpResponseListenner2 listenner, long uid, long lguid, long mid, int len, boolean showTip) {
        super(showTip);
        this.listenner = listenner;
        this.uid = uid;
        this.lguid = lguid;
        this.mid = mid;
        this.len = len;
    }

    @Override
    public void onSubscribe(@NotNull Disposable d) {
        // Passes the Disposable on so the listener can cancel the request.
        if (listenner != null) {
            listenner.onSubscribe(d);
        }
    }

    @Override
    public void onSuccess(@NotNull BaseModle<List<TopicGeneral>> baseModule) {
        List<TopicGeneral> list = baseModule.getResInfo();
        // A response whose resInfo is null produces no callback at all, so the listener hears
        // neither success nor failure in that case.
        if (list != null && listenner != null) {
            listenner.onSuccsess(list);
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onFailure(@Nullable BaseModle<List<TopicGeneral>> baseModule, @NotNull Throwable e) {
        XlogApi.INSTANCE.e("TopicListModuleImp", "getTopicListThisUserCellectGeneral onFailure e = " + Log.getStackTraceString(e));
        // True when the failure cause equals FAILURE_CAUSE_NO_INFO or FAILURE_CAUSE_WRONGSTATE;
        // the cache is read only when this is false, that is for every other cause.
        boolean needCache = Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO())
                || Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_WRONGSTATE());
        if (!needCache) {
            String url =  HttpUrlUtils.Companion.getBaseUrl() + "topic/c-ts";
            // Values are boxed as Long and Integer and, together with the URL, form the lookup
            // handed to HttpCacheHelper, so key names and value types here decide what is asked
            // for.
            Map<String, Object> map = MapsKt.mapOf(
                    TuplesKt.to("uid", uid),
                    TuplesKt.to("lguid", lguid),
                    TuplesKt.to("mid", mid),
                    TuplesKt.to("len", len));
            if (listenner != null) {
                // The TypeToken gives the helper the full generic type that erasure would drop
                // from a class literal; a null result from the helper becomes a null list, and
                // onFailure is still called.
                BaseModle<List<? extends TopicGeneral>> cacheObject = (BaseModle<List<? extends TopicGeneral>>) HttpCacheHelper.getCacheObject(url, map, new TopicGeneralCollectTypeToken());
                List<? extends TopicGeneral> cacheList = cacheObject == null ? null : cacheObject.getResInfo();
                listenner.onFailure(cacheList, e);
            }
        } else {
            if (listenner != null) {
                // Example: a failure with cause NO_INFO and a null baseModule ends as
                // onFailure(null, e).
                listenner.onFailure((baseModule == null ? null : baseModule.getResInfo()), e);
            }
        }
    }
}
