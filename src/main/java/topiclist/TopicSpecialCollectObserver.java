/*
 * Receives the result of a request for a list of TopicSpecial items and relays it to an
 * OnHttpResponseListenner2. Subscription and any non-null result list pass straight through. On
 * failure the error is logged and its failure cause is checked. For the NO_INFO and WRONGSTATE
 * causes the listener gets the failed response's own list. For any other cause it gets a list
 * loaded through HttpCacheHelper for the share/c-ts URL, keyed by uid, lguid, t, mid and len.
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

public final class TopicSpecialCollectObserver extends ApiObserver<BaseModle<List<TopicSpecial>>> {
    /**
     * Can be null; all callbacks test it before calling.
     */
    private final OnHttpResponseListenner2 listenner;
    /**
     * uid, lguid, t, mid and len are used only to rebuild the cache lookup in onFailure.
     */
    private final long uid;
    private final long lguid;
    private final int t;
    private final long mid;
    private final int len;

    /**
     * Package-private; showTip is passed unchanged to ApiObserver.
     */
    TopicSpecialCollectObserver(OnHttpResponseListenner2 listenner, long uid, long lguid, int t, long mid, int len, boolean showTip) {
        super(showTip);
        this.listenner = listenner;
        this.uid = uid;
        this.lguid = lguid;
        this.t = t;
        this.mid = mid;
        this.len = len;
    }

    @Override
    public void onSubscribe(@NotNull Disposable d) {
        // Giving the listener the Disposable lets it cancel the request.
        if (listenner != null) {
            listenner.onSubscribe(d);
        }
    }

    @Override
    public void onSuccess(@NotNull BaseModle<List<TopicSpecial>> baseModule) {
        List<TopicSpecial> list = baseModule.getResInfo();
        // A null resInfo means no callback at all, so the listener is never told about that
        // response.
        if (list != null && listenner != null) {
            listenner.onSuccsess(list);
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onFailure(@Nullable BaseModle<List<TopicSpecial>> baseModule, @NotNull Throwable e) {
        XlogApi.INSTANCE.e("TopicListModuleImp", "getTopicListThisUserCellectSpecial onFailure e = " + Log.getStackTraceString(e));
        // True only for the NO_INFO and WRONGSTATE causes; when false, the stored copy is read
        // instead.
        boolean needCache = Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO())
                || Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_WRONGSTATE());
        if (!needCache) {
            String url = HttpUrlUtils.Companion.getBaseUrl() + "share/c-ts";
            // Five entries, including the int t, form the lookup together with the URL; values are
            // boxed, so changing a key or type changes the lookup.
            Map<String, Object> map = MapsKt.mapOf(
                    TuplesKt.to("uid", uid),
                    TuplesKt.to("lguid", lguid),
                    TuplesKt.to("t", t),
                    TuplesKt.to("mid", mid),
                    TuplesKt.to("len", len));
            if (listenner != null) {
                // The TypeToken supplies the generic result type; a null from the helper leads to
                // onFailure(null, e).
                BaseModle<List<? extends TopicSpecial>> cacheObject = (BaseModle<List<? extends TopicSpecial>>) HttpCacheHelper.getCacheObject(url, map, new TopicSpecialCollectTypeToken());
                List<? extends TopicSpecial> cacheList = cacheObject == null ? null : cacheObject.getResInfo();
                listenner.onFailure(cacheList, e);
            }
        } else {
            if (listenner != null) {
                // Example: a WRONGSTATE failure with a body whose resInfo holds two items passes
                // those two items to onFailure.
                listenner.onFailure((baseModule == null ? null : baseModule.getResInfo()), e);
            }
        }
    }
}
