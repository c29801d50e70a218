/*
 * Forwards a TopicGeneral list response to an OnHttpResponseListenner2, with a cached list as
 * fallback for some failures. A successful response reaches the listener only when its list is
 * non-null. onFailure logs the stack trace, then no-info or wrong-state causes pass on the failed
 * response's list. Other causes read the topic/g-c-list cache entry keyed by lguid, gid, mid and
 * len and report that list with the error. A null listener turns every callback into a no-op.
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

/**
 * 晒证
 */
public final class TopicShaiZhengObserver extends ApiObserver<BaseModle<List<TopicGeneral>>> {

    final OnHttpResponseListenner2<List<TopicGeneral>> listener;
    final long lguid;
    final long gid;
    /**
     * Holds the constructor's fixTime value and is sent under the mid key in the cache lookup.
     */
    final long mid;
    final int len;
    TopicShaiZhengObserver(OnHttpResponseListenner2<List<TopicGeneral>> listener,
                              long lguid,
                              long gid,
                              long fixTime,
                              int len,
                              boolean isShowErrorToast) {
        super(isShowErrorToast);
        this.listener = listener;
        this.lguid = lguid;
        this.gid = gid;
        // fixTime is stored here, so the cache parameter named mid carries the fixTime argument.
        this.mid = fixTime;
        this.len = len;
    }
    @Override
    public void onSubscribe(@NotNull Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
        // Null listener is allowed; the disposable is then dropped.
        if (listener != null){
            listener.onSubscribe(d);
        }
    }

    @Override
    public void onSuccess(@NotNull BaseModle<List<TopicGeneral>> baseModule) {
        Intrinsics.checkNotNullParameter(baseModule, "baseModule");
        List<TopicGeneral> resInfo = baseModule.getResInfo();
        // A null resInfo is swallowed: neither onSuccsess nor onFailure is called.
        if (resInfo != null){
            if (listener != null){
                listener.onSuccsess(resInfo);
            }
        }
    }

    @Override
    public void onFailure(@Nullable BaseModle<List<TopicGeneral>> msg, @NotNull Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        XlogApi.INSTANCE.e("TopicListModuleImp", "getTopicListShaiZheng onFailure e = " + Log.getStackTraceString(e));
        // Only these two causes skip the cache; Intrinsics.areEqual keeps a null cause from
        // throwing.
        if (Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO()) ||
                Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_WRONGSTATE())
        ){
            //无数据或状态错误，不用缓存
            if (listener != null){
                // With a null msg the listener receives a null list plus the error.
                listener.onFailure(msg == null?null:msg.getResInfo(),e);
            }
        }else {
            //其他，如网络错误等，用缓存
            String url = HttpUrlUtils.Companion.getBaseUrl() + "topic/g-c-list";
            // The parameter map plus url forms the lookup handed to
            // HttpCacheHelper.getCacheObject.
            final Map<String,Object> params = MapsKt.mapOf(TuplesKt.to("lguid",lguid),TuplesKt.to("gid",gid),TuplesKt.to("mid",mid),TuplesKt.to("len",len));
            if (listener != null){
                List<TopicGeneral> cachedList = null;
                // The lookup runs only when there is a listener, and the token names the type to
                // read the entry back as.
                Object cached = HttpCacheHelper.getCacheObject(url,params,new TopicGeneralShaiZhengToken());
                if (cached != null){
                    // Unchecked cast that assumes the cached object matches
                    // TopicGeneralShaiZhengToken's BaseModle type.
                    BaseModle<List<TopicGeneral>> cachedModel = (BaseModle<List<TopicGeneral>>) cached;
                    cachedList = cachedModel.getResInfo();
                }
                // onFailure always fires; cachedList is null when nothing is cached.
                listener.onFailure(cachedList,e);
            }
        }
    }
    /**
     * Empty because results reach the listener only through onSuccess or onFailure.
     */
    @Override
    public void onComplete() {

    }
}
