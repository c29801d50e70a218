/*
 * Receives the result of a search for TopicSpecial items and relays it to an
 * OnHttpResponseListenner2. Subscription and any non-null result list are forwarded unchanged. On
 * failure the error is logged and its failure cause is checked. For the NO_INFO and WRONGSTATE
 * causes the failed response's own list is reported. Any other cause reports a list loaded through
 * HttpCacheHelper for the share/search URL, keyed by lguid, gid, topic, idx and len.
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

public final class TopicSpecialSearchObserver extends ApiObserver<BaseModle<List<TopicSpecial>>> {
    /**
     * May be null; every callback checks before calling it.
     */
    private final OnHttpResponseListenner2 listenner;
    private final long lguid;
    private final long gid;
    /**
     * The topic string, with idx and len, is used only to rebuild the cache lookup in onFailure.
     */
    private final String topic;
    private final int idx;
    private final int len;

    /**
     * Package-private; showTip is forwarded to ApiObserver.
     */
    TopicSpecialSearchObserver(OnHttpResponseListenner2 listenner, long lguid, long gid, String topic, int idx, int len, boolean showTip) {
        super(showTip);
        this.listenner = listenner;
        this.lguid = lguid;
        this.gid = gid;
        this.topic = topic;
        this.idx = idx;
        this.len = len;
    }

    @Override
    public void onSubscribe(@NotNull Disposable d) {
        // The listener gets the Disposable so it can cancel the search.
        if (listenner != null) {
            listenner.onSubscribe(d);
        }
    }

    @Override
    public void onSuccess(@NotNull BaseModle<List<TopicSpecial>> baseModule) {
        List<TopicSpecial> list = baseModule.getResInfo();
        // If resInfo is null nothing is forwarded, so the listener receives no callback for that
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
        XlogApi.INSTANCE.e("TopicListModuleImp", "getTopicListSpecialSearch onFailure e = " + Log.getStackTraceString(e));
        // Holds only for the NO_INFO and WRONGSTATE causes; when it is false, the stored search
        // result is reported instead.
        boolean needCache = Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO())
                || Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_WRONGSTATE());
        if (!needCache) {
            String url = HttpUrlUtils.Companion.getBaseUrl() + "share/search";
            // Unlike the other list requests, this lookup uses the idx and topic keys; together
            // with the URL the map forms the lookup, so a different topic string asks for a
            // different result.
            Map<String, Object> map = MapsKt.mapOf(
                    TuplesKt.to("lguid", lguid),
                    TuplesKt.to("gid", gid),
                    TuplesKt.to("topic", topic),
                    TuplesKt.to("idx", idx),
                    TuplesKt.to("len", len));
            if (listenner != null) {
                // The TypeToken supplies the full generic type; a null from the helper still ends
                // in onFailure, with a null list.
                BaseModle<List<? extends TopicSpecial>> cacheObject = (BaseModle<List<? extends TopicSpecial>>) HttpCacheHelper.getCacheObject(url, map, new TopicSpecialSearchTypeToken());
                List<? extends TopicSpecial> cacheList = cacheObject == null ? null : cacheObject.getResInfo();
                listenner.onFailure(cacheList, e);
            }
        } else {
            if (listenner != null) {
                // For the two named causes the failed response's list is used, or null when there
                // is no body.
                listenner.onFailure((baseModule  == null ? null : baseModule.getResInfo()), e);
            }
        }
    }
}
