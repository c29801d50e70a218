/*
 * Receives the result of a request for a list of TopicGeneral records and relays it to an
 * OnHttpResponseListenner2. Subscription and any non-null result list are forwarded as they
 * arrive. On failure the error is logged and its failure cause decides where the list handed to
 * onFailure comes from. The NO_INFO and WRONGSTATE causes use the failed response's own body.
 * Every other cause loads a stored copy through HttpCacheHelper for the topic/m-ts URL, keyed by
 * uid, mid, len and appType.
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

public final class TopicGeneralSendRecordObserver extends ApiObserver<BaseModle<List<TopicGeneral>>> {
    /**
     * Nullable; each callback skips it when null.
     */
    private final OnHttpResponseListenner2 listenner;
    /**
     * uid, mid, len and appType serve only to rebuild the cache lookup in onFailure.
     */
    private final long uid;
    private final long mid;
    private final int len;
    private final int appType;

    /**
     * Package-private constructor; showTip goes straight to ApiObserver.
     */
    TopicGeneralSendRecordObserver(OnHttpResponseListenner2 listenner, long uid, long mid, int len, int appType, boolean showTip) {
        super(showTip);
        this.listenner = listenner;
        this.uid = uid;
        this.mid = mid;
        this.len = len;
        this.appType = appType;
    }

    @Override
    public void onSubscribe(@NotNull Disposable d) {
        // Forwarding the Disposable lets the listener dispose of the request.
        if (listenner != null) {
            listenner.onSubscribe(d);
        }
    }

    @Override
    public void onSuccess(@NotNull BaseModle<List<TopicGeneral>> baseModule) {
        List<TopicGeneral> list = baseModule.getResInfo();
        // With a null resInfo nothing is forwarded, so the listener gets no callback for that
        // response.
        if (list != null && listenner != null) {
            listenner.onSuccsess(list);
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onFailure(@Nullable BaseModle<List<TopicGeneral>> baseModule, @NotNull Throwable e) {
        XlogApi.INSTANCE.e("TopicListModuleImp", "getTopicListThisUserSendTopicRecord onFailure e = " + Log.getStackTraceString(e));
        // Holds for the NO_INFO and WRONGSTATE causes only; the cached list is used exactly when
        // this is false.
        boolean needCache = Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO())
                || Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_WRONGSTATE());
        if (!needCache) {
            String url = HttpUrlUtils.Companion.getBaseUrl() + "topic/m-ts";
            // The same uid value is stored under both the uid and the lguid keys; the map and the
            // URL together are the lookup handed to HttpCacheHelper.
            Map<String, Object> map = MapsKt.mapOf(
                    TuplesKt.to("uid", uid),
                    TuplesKt.to("lguid", uid),
                    TuplesKt.to("mid", mid),
                    TuplesKt.to("len", len),
                    TuplesKt.to("appType", appType));
            if (listenner != null) {
                // The TypeToken carries the generic result type; if the helper returns null,
                // cacheList is null and the failure is still reported.
                BaseModle<List<? extends TopicGeneral>> cacheObject = (BaseModle<List<? extends TopicGeneral>>) HttpCacheHelper.getCacheObject(url, map, new TopicGeneralSendRecordTypeToken());
                List<? extends TopicGeneral> cacheList = cacheObject == null ? null : cacheObject.getResInfo();
                listenner.onFailure(cacheList, e);
            }
        } else {
            if (listenner != null) {
                // For the two named causes the list comes from the failed response, or is null
                // when there is no response body.
                listenner.onFailure((baseModule == null ? null : baseModule.getResInfo()), e);
            }
        }
    }
}
