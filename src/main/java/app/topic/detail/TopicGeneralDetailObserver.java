/*
 * Receives the general topic detail loaded by TopicDetailModuleImpl.loadGeneralTopicDetail and
 * passes it to an optional listener. On failure it logs the stack trace and then branches on the
 * failure cause. For the NO_INFO and WRONGSTATE causes it forwards the server's own resInfo. For
 * any other cause it reads a cached BaseModle for the same URL and uid/tid parameters and forwards
 * that detail instead. userId and topicId are held only to build that cache key.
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
import com.evdanix.duiba.luntan.topicdetail.entity.TopicGeneralDetail;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TopicGeneralDetailObserver extends ApiObserver<BaseModle<TopicGeneralDetail>> {

    final OnHttpResponseListenner listener;
    /**
     * Sent as "uid" in the cache lookup; loadGeneralTopicDetail fills it with syspicId.
     */
    final long userId;
    /**
     * Sent as "tid" in the cache lookup.
     */
    final long topicId;
    TopicGeneralDetailObserver(final OnHttpResponseListenner aListener, final long userId,
                               final long topicId,
                               final boolean showErrorView) {
        // showErrorView is passed to ApiObserver unchanged; the module always passes true.
        super(showErrorView);
        listener = aListener;
        this.userId = userId;
        this.topicId = topicId;
    }


    @Override
    public void onSubscribe(@NotNull final Disposable d) {

    }

    @Override
    public void onSuccess(@NotNull final BaseModle<TopicGeneralDetail> baseModule) {
        TopicGeneralDetail response = baseModule.getResInfo();
        // A null resInfo produces no callback at all.
        if (response != null) {

            if (listener != null) {
                listener.onSuccsess(response);
            }
        }
    }

    @Override
    public void onFailure(@Nullable final BaseModle<TopicGeneralDetail> generalTopicDetailResInfo, @NotNull final Throwable e) {
        XlogApi.INSTANCE.e("TopicDetailActivityModuleImp", "getTopicDetailGeneral onFailure e = " + Log.getStackTraceString(e));

        // The failure cause is read twice from the same Throwable and compared against the two
        // named states; a cause matching neither, or a null cause, goes to the cache branch.
        if (TextUtils.equals(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO())
                || TextUtils.equals(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_WRONGSTATE())) {
            // 返回结果出现异常，使用当前结果

            if (listener != null) {
                // The server's model may be null, and then the listener receives null.
                listener.onFailure(generalTopicDetailResInfo != null ? generalTopicDetailResInfo.getResInfo() : null, e);
            }
        } else {
            // 使用缓存

            final String url = HttpUrlUtils.Companion.getBaseUrl() + "topic/g-t-d";
            // The key is the base URL plus "topic/g-t-d" with uid and tid as Long values; for
            // example, userId 7 and topicId 42 give the parameters {uid=7, tid=42}.
            final Map<String, Long> paramsMap = kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to("uid", userId),
                    kotlin.TuplesKt.to("tid", topicId));

            if (listener != null) {
                // The cache is read only when a listener exists; the type token lets the helper
                // rebuild BaseModle<TopicGeneralDetail>, and a cache miss leads to null being
                // passed.
                final BaseModle cacheObject = (BaseModle) HttpCacheHelper.getCacheObject(url, paramsMap, new GeneralDetailTypeToken());
                listener.onFailure(cacheObject != null ? ((TopicGeneralDetail) cacheObject.getResInfo()) : null, e);
            }
        }
    }

    @Override
    public void onComplete() {

    }
}
