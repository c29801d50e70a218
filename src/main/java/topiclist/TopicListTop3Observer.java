/*
 * Relays the result of a TopicSpecial list request to an OnHttpResponseListenner2, with a cache
 * fallback for some failures. onSuccess forwards the list only when the response carries one.
 * onFailure logs the stack trace, then branches on the failure cause: no-info and wrong-state
 * causes pass on the failed response's own list, and any other cause reads the share/g-s-h cache
 * entry for lguid and gid and reports that list. A null listener makes every callback a no-op.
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

public final class TopicListTop3Observer extends ApiObserver<BaseModle<List<TopicSpecial>>> {
    final OnHttpResponseListenner2<List<TopicSpecial>> listener;
    /**
     * lguid and gid are read only in onFailure, where they become the cache lookup parameters.
     */
    final long lguid;
    final long gid;


    TopicListTop3Observer(OnHttpResponseListenner2<List<TopicSpecial>> listener,
                                               long lguid,
                                               long gid,
                                               boolean isShowErrorToast){
        super(isShowErrorToast);
        this.listener = listener;
        this.lguid = lguid;
        this.gid = gid;
    }
    @Override
    public void onSubscribe(@NotNull Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
        // The listener may be null, so every callback checks it before forwarding.
        if (listener != null){
            listener.onSubscribe(d);
        }
    }

    @Override
    public void onSuccess(@NotNull BaseModle<List<TopicSpecial>> baseModule) {
        Intrinsics.checkNotNullParameter(baseModule, "baseModule");
        // A null resInfo drops the response without calling either listener method, so the caller
        // hears nothing.
        List<TopicSpecial> resInfo = baseModule.getResInfo();
        if (resInfo != null){
            if (listener != null){
                listener.onSuccsess(resInfo);
            }
        }
    }

    @Override
    public void onFailure(@Nullable BaseModle<List<TopicSpecial>> msg, @NotNull Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        XlogApi.INSTANCE.e("TopicListModuleImp", "getTopicListMainPageTop3 onFailure e = " + Log.getStackTraceString(e));
        // Intrinsics.areEqual is used so that a null cause on either side compares without
        // throwing.
        if (Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO()) ||
                Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_WRONGSTATE())
        ){
            //无数据或状态错误，不用缓存
            if (listener != null){
                // msg may be null, in which case the listener gets a null list alongside the
                // error.
                listener.onFailure(msg == null?null:msg.getResInfo(),e);
            }
        }else {
            //其他，如网络错误等，用缓存
            String url = HttpUrlUtils.Companion.getBaseUrl() + "share/g-s-h";
            // These pairs, together with url, form the lookup passed to
            // HttpCacheHelper.getCacheObject.
            final Map<String,Object> params = MapsKt.mapOf(TuplesKt.to("lguid",lguid),TuplesKt.to("gid",gid));
            if (listener != null){
                List<TopicSpecial> cachedList = null;
                // The token supplies the generic type the cached entry is read back as.
                Object cached = HttpCacheHelper.getCacheObject(url,params,new TopicSpecialTop3Token());
                if (cached != null){
                    // Unchecked cast that relies on the cache returning the BaseModle shape named
                    // by the token.
                    BaseModle<List<TopicSpecial>> cachedModel = (BaseModle<List<TopicSpecial>>) cached;
                    cachedList = cachedModel.getResInfo();
                }
                // Failure is always reported; cachedList stays null when nothing is cached, so callers
                // must treat the list as optional.
                listener.onFailure(cachedList,e);
            }
        }
    }

    /**
     * Left empty; all delivery to the listener happens in onSuccess or onFailure.
     */
    @Override
    public void onComplete() {

    }
}
