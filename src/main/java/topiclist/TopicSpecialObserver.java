/*
 * Receives the result of a request for a list of TopicSpecial items and relays it to an
 * OnHttpResponseListenner2. It forwards the subscription handle and any non-null result list. On
 * failure it logs the error and reads the failure cause. The NO_INFO and WRONGSTATE causes give
 * the listener the failed response's list. Any other cause gives it a list fetched through
 * HttpCacheHelper for the share/gs-t URL, keyed by lguid, gid, t, mid and len.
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

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class TopicSpecialObserver extends ApiObserver<BaseModle<List<TopicSpecial>>> {
    /**
     * Nullable; each use is guarded by a null check.
     */
    private final OnHttpResponseListenner2 listenner;
    /**
     * These five values exist only to rebuild the cache lookup in onFailure.
     */
    private final long lguid;
    private final long gid;
    private final int t;
    private final long mid;
    private final int len;

    /**
     * Package-private; showTip is given to ApiObserver as it is.
     */
    TopicSpecialObserver(OnHttpResponseListenner2 listenner, long lguid, long gid, int t, long mid, int len, boolean showTip) {
        super(showTip);
        this.listenner = listenner;
        this.lguid = lguid;
        this.gid = gid;
        this.t = t;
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
    public void onSuccess(@NotNull BaseModle<List<TopicSpecial>> baseModule) {
        List<TopicSpecial> list = baseModule.getResInfo();
        // No callback is made when resInfo is null, leaving the listener without any result for
        // that response.
        if (list != null && listenner != null) {
            listenner.onSuccsess(list);
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onFailure(@Nullable BaseModle<List<TopicSpecial>> baseModule, @NotNull Throwable e) {
        XlogApi.INSTANCE.e("TopicListModuleImp", "getTopicListSpecial onFailure e = " + Log.getStackTraceString(e));
        // Set only for the NO_INFO and WRONGSTATE causes; the stored list is read when it is
        // false.
        boolean needCache = Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO())
                || Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_WRONGSTATE());
        if (!needCache) {
            String url = HttpUrlUtils.Companion.getBaseUrl() + "share/gs-t";
            // These key/value pairs plus the URL are the lookup passed to HttpCacheHelper; values
            // are boxed as Long and Integer.
            Map<String, Object> map = MapsKt.mapOf(
                    TuplesKt.to("lguid", lguid),
                    TuplesKt.to("gid", gid),
                    TuplesKt.to("t", t),
                    TuplesKt.to("mid", mid),
                    TuplesKt.to("len", len));
            if (listenner != null) {
                // TopicSpecialListToken supplies the generic result type; a null from the helper
                // yields onFailure(null, e).
                BaseModle<List<? extends TopicSpecial>> cacheObject = (BaseModle<List<? extends TopicSpecial>>) HttpCacheHelper.getCacheObject(url, map, new TopicSpecialListToken());
                List<? extends TopicSpecial> cacheList = cacheObject == null ? null : cacheObject.getResInfo();
                listenner.onFailure(cacheList, e);
            }
        } else {
            if (listenner != null) {
                // Example: a NO_INFO failure with no response body ends as onFailure(null, e).
                listenner.onFailure((baseModule == null ? null : baseModule.getResInfo()), e);
            }
        }
    }
}
