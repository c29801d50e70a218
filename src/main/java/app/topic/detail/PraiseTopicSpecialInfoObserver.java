/*
 * Relays the PraiseTopicResInfo result of the praiseTopic request made by
 * TopicDetailModuleImpl.praiseTopic to an optional OnHttpResponseListenner2. It hands the
 * Disposable to the listener on subscribe so the caller can cancel; this matters because
 * praiseTopic may be called without an activity and then has no lifecycle binding. Success unwraps
 * resInfo; failure is logged and the failed model's resInfo is forwarded.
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

public final class PraiseTopicSpecialInfoObserver extends ApiObserver<BaseModle<PraiseTopicResInfo>> {

    final OnHttpResponseListenner2 listener;

    PraiseTopicSpecialInfoObserver(final OnHttpResponseListenner2 aListener) {
        super();
        listener = aListener;
    }

    @Override
    public void onSubscribe(@NotNull final Disposable d) {
        // RxJava delivers onSubscribe first, so the listener has the Disposable before any result
        // arrives.
        if (listener != null) {
            listener.onSubscribe(d);
        }
    }

    @Override
    public void onSuccess(@NotNull final BaseModle<PraiseTopicResInfo> baseModule) {
        PraiseTopicResInfo response = baseModule.getResInfo();

        // When resInfo is null, no callback reaches the listener.
        if(response != null){

            if (listener != null) {
                listener.onSuccsess(response);
            }

        }
    }

    @Override
    public void onFailure(@Nullable final BaseModle<PraiseTopicResInfo> praiseTopicResInfoBaseModle, @NotNull final Throwable e) {
        XlogApi.INSTANCE.e("TopicDetailActivityModuleImps", "praiseTopicSpecial onFailure e = " + Log.getStackTraceString(e));

        if (listener != null) {
            // The listener receives null when no failure model came back, else that model's
            // resInfo.
            listener.onFailure(praiseTopicResInfoBaseModle != null ? praiseTopicResInfoBaseModle.getResInfo() : null, e);
        }
    }

    @Override
    public void onComplete() {

    }
}
