/*
 * Receives the special topic detail loaded by TopicDetailModuleImpl.loadSpecialTopicDetail and
 * passes it to an optional listener. On failure it logs the stack trace and then branches on the
 * failure cause. The NO_INFO and WRONGSTATE causes forward the server's own resInfo. Any other
 * cause looks up a cached BaseModle under the "share/g-t-d" URL with uid/tid parameters and
 * forwards that detail. userId and topicId exist only for that cache key.
 */
package app.topic.detail;

import android.text.TextUtils;
import android.util.Log;

import com.evdanix.duiba.base_core.api.xlog.XlogApi;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper;
import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;
import com.evdanix.duiba.luntan.topicdetail.entity.TopicSpecialDetail;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TopicSpecialDetailObserver extends ApiObserver<BaseModle<TopicSpecialDetail>> {

    final OnHttpResponseListenner listener;
    /**
     * Sent as "uid" in the cache lookup; filled from syspicId by loadSpecialTopicDetail.
     */
    final long userId;
    /**
     * Sent as "tid" in the cache lookup.
     */
    final long topicId;

    TopicSpecialDetailObserver(final OnHttpResponseListenner aListener, final long userId,
                               final long topicId) {
        // No error-view flag is taken, so ApiObserver's default constructor applies.
        super();
        listener = aListener;
        this.userId = userId;
        this.topicId = topicId;
    }

    @Override
    public void onSubscribe(@NotNull final Disposable d) {

    }

    @Override
    public void onSuccess(@NotNull final BaseModle<TopicSpecialDetail> baseModule) {
        TopicSpecialDetail response = baseModule.getResInfo();
        // When resInfo is null, no callback is made.
        if (response != null) {

            if (listener != null) {
                listener.onSuccsess(response);
            }
        }
    }

    @Override
    public void onFailure(@Nullable final BaseModle<TopicSpecialDetail> specialTopicDetailResInfo, @NotNull final Throwable e) {
        XlogApi.INSTANCE.e("TopicDetailActivityModuleImp", "getTopicDetailSpecial onFailure e = " + Log.getStackTraceString(e));

        // A cause equal to neither named state, including a null cause, takes the cache branch.
        if(TextUtils.equals(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO())
                || TextUtils.equals(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_WRONGSTATE())){
            // 返回结果出现异常，使用当前结果

            if (listener != null) {
                // The listener receives null if the server sent no model.
                listener.onFailure(specialTopicDetailResInfo != null ? specialTopicDetailResInfo.getResInfo() : null, e);
            }
        }else {
            // 使用缓存

            final String url = HttpUrlUtils.Companion.getBaseUrl() + "share/g-t-d";
            // For example, userId 3 and topicId 11 give the parameters {uid=3, tid=11} on the base
            // URL plus "share/g-t-d".
            final Map<String, Long> paramsMap = kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to("uid", userId),
                    kotlin.TuplesKt.to("tid", topicId));

            if (listener != null) {
                // The cache is read only when a listener exists; SpecialDetailTypeToken supplies
                // the generic type, and a miss passes null on.
                final BaseModle cacheObject = (BaseModle) HttpCacheHelper.getCacheObject(url, paramsMap, new SpecialDetailTypeToken());
                listener.onFailure(cacheObject != null ? ((TopicSpecialDetail) cacheObject.getResInfo()) : null, e);
            }
        }
    }

    @Override
    public void onComplete() {

    }

}
