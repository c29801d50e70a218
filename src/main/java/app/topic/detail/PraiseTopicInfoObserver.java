/*
 * Relays the PraiseTopicResInfo result of the cancelPraiseTopic request made by
 * TopicDetailModuleImpl.cancelPraiseTopic to an optional OnHttpResponseListenner2. Unlike the
 * observers for BaseModleNoinfo requests, it passes the Disposable to the listener, so the caller
 * can cancel the request itself. Success unwraps resInfo; failure logs the stack trace and
 * forwards the failed model's resInfo when there is one.
 */
package app.topic.detail;

import android.util.Log;

import com.evdanix.duiba.base_core.api.xlog.XlogApi;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PraiseTopicInfoObserver extends ApiObserver<BaseModle<PraiseTopicResInfo>> {

    final OnHttpResponseListenner2 listener;

    PraiseTopicInfoObserver(final OnHttpResponseListenner2 aListener) {
        super();
        listener = aListener;
    }

    @Override
    public void onSubscribe(@NotNull final Disposable d) {
        // RxJava calls onSubscribe before any result, so the listener holds the Disposable before
        // onSuccsess or onFailure can arrive.
        if (listener != null) {
            listener.onSubscribe(d);
        }
    }

    @Override
    public void onSuccess(@NotNull final BaseModle<PraiseTopicResInfo> baseModule) {
        PraiseTopicResInfo response = baseModule.getResInfo();

        // When resInfo is null, the result is dropped and the listener gets no callback.
        if(response != null){

            if (listener != null) {
                listener.onSuccsess(response);
            }

        }
    }

    @Override
    public void onFailure(@Nullable final BaseModle<PraiseTopicResInfo> praiseTopicResInfoBaseModle, @NotNull final Throwable e) {
        XlogApi.INSTANCE.e("TopicDetailActivityModuleImps", "praiseTopic onFailure e = " + Log.getStackTraceString(e));

        if (listener != null) {
            // A missing failure model gives null; otherwise its resInfo, which may itself be null,
            // is passed.
            listener.onFailure(praiseTopicResInfoBaseModle != null ? praiseTopicResInfoBaseModle.getResInfo() : null, e);
        }
    }

    @Override
    public void onComplete() {

    }
}
