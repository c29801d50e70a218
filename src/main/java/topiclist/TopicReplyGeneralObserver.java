/*
 * Passes the result of a TopicGeneralRelyMe list request to an OnHttpResponseListenner2, with a
 * cache fallback for some failures. onSuccess forwards only a non-null list. onFailure logs the
 * error, then no-info and wrong-state causes hand on the failed response's list. Every other cause
 * reads the reply/f-m-replys cache entry keyed by uid, mid, len and appType and reports that list
 * along with the error. Each callback is skipped when the listener is null.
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
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class TopicReplyGeneralObserver extends ApiObserver<BaseModle<List<TopicGeneralRelyMe>>> {

    final OnHttpResponseListenner2<List<TopicGeneralRelyMe>> listener;
    final long uid;
    final long mid;
    final int len;
    /**
     * uid, mid, len and appType are read only in onFailure, to rebuild the cache lookup
     * parameters.
     */
    final int appType;
    TopicReplyGeneralObserver(OnHttpResponseListenner2<List<TopicGeneralRelyMe>> listener,
                               long uid,
                               long mid,
                               int len,
                               int appType,
                               boolean isShowErrorToast) {
        super(isShowErrorToast);
        this.listener = listener;
        this.uid = uid;
        this.mid = mid;
        this.len = len;
        this.appType = appType;
    }
    @Override
    public void onSubscribe(@NotNull Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
        // The listener is optional; a null one simply does not receive the disposable.
        if (listener != null){
            listener.onSubscribe(d);
        }
    }

    @Override
    public void onSuccess(@NotNull BaseModle<List<TopicGeneralRelyMe>> baseModule) {
        Intrinsics.checkNotNullParameter(baseModule, "baseModule");
        List<TopicGeneralRelyMe> resInfo = baseModule.getResInfo();
        // A null resInfo ends here with no listener call, so the caller is not notified.
        if (resInfo != null){
            if (listener != null){
                listener.onSuccsess(resInfo);
            }
        }
    }

    @Override
    public void onFailure(@Nullable BaseModle<List<TopicGeneralRelyMe>> msg, @NotNull Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        XlogApi.INSTANCE.e("TopicListModuleImp", "getTopicListRplyThisUserGeneral onFailure e = " + Log.getStackTraceString(e));
        // Matching either constant skips the cache; Intrinsics.areEqual handles a null cause
        // without throwing.
        if (Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO()) ||
                Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_WRONGSTATE())
        ){
            //无数据或状态错误，不用缓存
            if (listener != null){
                // msg may be null, giving the listener a null list alongside the error.
                listener.onFailure(msg == null?null:msg.getResInfo(),e);
            }
        }else {
            //其他，如网络错误等，用缓存
            String url = HttpUrlUtils.Companion.getBaseUrl() + "reply/f-m-replys";
            // This lookup uses uid rather than the lguid and gid pairs of the other observers,
            // plus appType.
            final Map<String,Object> params = MapsKt.mapOf(TuplesKt.to("uid", uid),TuplesKt.to("mid",mid),TuplesKt.to("len",len),TuplesKt.to("appType",appType));
            if (listener != null){
                List<TopicGeneralRelyMe> cachedList = null;
                // The cache is consulted only when a listener will receive the result.
                Object cached = HttpCacheHelper.getCacheObject(url,params,new TopicGeneralRelyMeToken());
                if (cached != null){
                    // Unchecked cast relying on the cache to return the BaseModle type described
                    // by TopicGeneralRelyMeToken.
                    BaseModle<List<TopicGeneralRelyMe>> cachedModel = (BaseModle<List<TopicGeneralRelyMe>>) cached;
                    cachedList = cachedModel.getResInfo();
                }
                // Failure is reported even on a cache miss, with cachedList left null.
                listener.onFailure(cachedList,e);
            }
        }
    }
    /**
     * No completion work; the listener hears only through onSuccess and onFailure.
     */
    @Override
    public void onComplete() {

    }
}
