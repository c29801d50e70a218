/*
 * Relays the result of a TopicGeneral list request to an OnHttpResponseListenner2 and falls back
 * to a cached list on some failures. Successful responses are forwarded only when their list is
 * non-null. onFailure logs the error, and then no-info or wrong-state causes hand the listener the
 * failed response's list. Any other cause reads the topic/g-ques-list cache entry keyed by lguid,
 * gid, mid, len and type, and reports that list with the error. Every listener call is skipped
 * when the listener is null.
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

import kotlin.collections.MapsKt;

import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class TopicQiuZhuFixedObserver extends ApiObserver<BaseModle<List<TopicGeneral>>> {

    final OnHttpResponseListenner2<List<TopicGeneral>> listener;
    final long lguid;
    final long gid;
    final long mid;
    final int len;
    /**
     * type is used only as the value of the s entry in the cache lookup.
     */
    final int type;
    TopicQiuZhuFixedObserver(OnHttpResponseListenner2<List<TopicGeneral>> listener,
                        long lguid,
                        long gid,
                        long mid,
                        int len,
                        int type,
                        boolean isShowErrorToast) {
        super(isShowErrorToast);
        this.listener = listener;
        this.lguid = lguid;
        this.gid = gid;
        this.mid = mid;
        this.len = len;
        this.type = type;
    }
    @Override
    public void onSubscribe(@NotNull Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
        // A null listener is tolerated; the disposable is simply not handed on.
        if (listener != null){
            listener.onSubscribe(d);
        }
    }

    @Override
    public void onSuccess(@NotNull BaseModle<List<TopicGeneral>> baseModule) {
        Intrinsics.checkNotNullParameter(baseModule, "baseModule");
        List<TopicGeneral> resInfo = baseModule.getResInfo();
        // An empty list is still forwarded; only a null resInfo is dropped, and then neither
        // listener method runs.
        if (resInfo != null){
            if (listener != null){
                listener.onSuccsess(resInfo);
            }
        }
    }

    @Override
    public void onFailure(@Nullable BaseModle<List<TopicGeneral>> msg, @NotNull Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        XlogApi.INSTANCE.e("TopicListModuleImp", "getTopicListQiuZhuFixedNoFix onFailure e = " + Log.getStackTraceString(e));
        // Two causes are matched, and any other result of getHttpApiFailureCause takes the cache
        // branch.
        if (Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO()) ||
                Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_WRONGSTATE())
        ){
            //无数据或状态错误，不用缓存
            if (listener != null){
                // When msg is null the listener receives a null list with the error.
                listener.onFailure(msg == null?null:msg.getResInfo(),e);
            }
        }else {
            //其他，如网络错误等，用缓存
            String url = HttpUrlUtils.Companion.getBaseUrl() + "topic/g-ques-list";
            // Same URL as TopicQiuZhuObserver, but this lookup adds an s entry set to type, so the
            // two observers pass different parameter maps.
            final Map<String,Object> params = MapsKt.mapOf(TuplesKt.to("lguid",lguid),TuplesKt.to("gid",gid),TuplesKt.to("mid",mid),TuplesKt.to("len",len),TuplesKt.to("s",type));
            if (listener != null){
                List<TopicGeneral> cachedList = null;
                // The cache read happens only when a listener exists to receive the result.
                Object cached = HttpCacheHelper.getCacheObject(url,params,new TopicGeneralQiuZhuFixedToken());
                if (cached != null){
                    // Unchecked cast that trusts the cached object to match the token's BaseModle
                    // type.
                    BaseModle<List<TopicGeneral>> cachedModel = (BaseModle<List<TopicGeneral>>) cached;
                    cachedList = cachedModel.getResInfo();
                }
                // A cache miss leaves cachedList null, yet the listener is still told about the
                // failure with the original error.
                listener.onFailure(cachedList,e);
            }
        }
    }
    /**
     * Nothing to do on completion; results reach the listener through onSuccess or onFailure.
     */
    @Override
    public void onComplete() {

    }

}
