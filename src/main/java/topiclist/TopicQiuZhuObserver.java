/*
 * Delivers a TopicGeneral list response to an OnHttpResponseListenner2 and, for some failures,
 * substitutes a cached copy. onSuccess forwards the list only if the response holds one. onFailure
 * logs the stack trace, then checks the failure cause: no-info and wrong-state causes send the
 * failed response's list straight to the listener. Other causes look up the topic/g-ques-list
 * cache entry for lguid, gid, mid and len and pass its list with the error. A null listener
 * silences all callbacks.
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

public final class TopicQiuZhuObserver extends ApiObserver<BaseModle<List<TopicGeneral>>> {

    final OnHttpResponseListenner2<List<TopicGeneral>> listener;
    final long lguid;
    final long gid;
    /**
     * mid and len, like lguid and gid, matter only for rebuilding the cache lookup in onFailure.
     */
    final long mid;
    final int len;
    TopicQiuZhuObserver(OnHttpResponseListenner2<List<TopicGeneral>> listener,
                          long lguid,
                          long gid,
                          long mid,
                          int len,
                          boolean isShowErrorToast) {
        super(isShowErrorToast);
        this.listener = listener;
        this.lguid = lguid;
        this.gid = gid;
        this.mid = mid;
        this.len = len;
    }
    @Override
    public void onSubscribe(@NotNull Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
        // Forwarding the disposable is the only subscription work; nothing is kept on this object.
        if (listener != null){
            listener.onSubscribe(d);
        }
    }

    @Override
    public void onSuccess(@NotNull BaseModle<List<TopicGeneral>> baseModule) {
        Intrinsics.checkNotNullParameter(baseModule, "baseModule");
        List<TopicGeneral> resInfo = baseModule.getResInfo();
        // A response whose resInfo is null is ignored entirely; the listener gets neither success
        // nor failure.
        if (resInfo != null){
            if (listener != null){
                listener.onSuccsess(resInfo);
            }
        }
    }

    @Override
    public void onFailure(@Nullable BaseModle<List<TopicGeneral>> msg, @NotNull Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        XlogApi.INSTANCE.e("TopicListModuleImp", "getTopicListQiuZhu onFailure e = " + Log.getStackTraceString(e));
        // The cause is compared with Intrinsics.areEqual against two constants; a match skips the
        // cache.
        if (Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO()) ||
                Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_WRONGSTATE())
        ){
            //无数据或状态错误，不用缓存
            if (listener != null){
                // The list from the failed response is passed as is, or null when msg itself is
                // null.
                listener.onFailure(msg == null?null:msg.getResInfo(),e);
            }
        }else {
            //其他，如网络错误等，用缓存
            String url = HttpUrlUtils.Companion.getBaseUrl() + "topic/g-ques-list";
            // Unlike TopicQiuZhuFixedObserver, no s entry is included, so this lookup uses four
            // parameters on the same URL.
            final Map<String,Object> params = MapsKt.mapOf(TuplesKt.to("lguid",lguid),TuplesKt.to("gid",gid),TuplesKt.to("mid",mid),TuplesKt.to("len",len));
            if (listener != null){
                List<TopicGeneral> cachedList = null;
                // TopicGeneralQiuZhuToken gives the helper the BaseModle type to read the entry
                // back as.
                Object cached = HttpCacheHelper.getCacheObject(url,params,new TopicGeneralQiuZhuToken());
                if (cached != null){
                    // Unchecked cast; it assumes the cached object has the shape named by the
                    // token.
                    BaseModle<List<TopicGeneral>> cachedModel = (BaseModle<List<TopicGeneral>>) cached;
                    cachedList = cachedModel.getResInfo();
                }
                // cachedList stays null on a cache miss, but onFailure is still called with the original
                // error.
                listener.onFailure(cachedList,e);
            }
        }
    }
    /**
     * Left empty because every listener notification happens in onSuccess or onFailure.
     */
    @Override
    public void onComplete() {

    }

}
