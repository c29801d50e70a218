/*
 * Receives the reply detail loaded by TopicDetailModuleImpl.loadReplyDetailPage and passes it to
 * an optional listener. Success forwards resInfo only when it is non-null. Failure forwards the
 * failed model's resInfo with no logging and no cache fallback.
 */
package app.topic.detail;

import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.luntan.topicdetail.entity.TopicReplyDetailObject;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TopicReplyGeneralObserver  extends ApiObserver<BaseModle<TopicReplyDetailObject>> {

    final OnHttpResponseListenner listener;

    /**
     * showErrorView goes to ApiObserver; loadReplyDetailPage passes true.
     */
    TopicReplyGeneralObserver(final OnHttpResponseListenner aListener, final boolean showErrorView) {
        super(showErrorView);
        listener = aListener;
    }

    /**
     * The Disposable is not kept; the lifecycle binding composed in the module ends the request
     * early.
     */
    @Override
    public void onSubscribe(@NotNull final Disposable d) {

    }

    @Override
    public void onSuccess(@NotNull final BaseModle<TopicReplyDetailObject> baseModule) {
        TopicReplyDetailObject response = baseModule.getResInfo();
        // When resInfo is null, the listener hears nothing.
        if (response != null) {

            if (listener != null) {
                listener.onSuccsess(response);
            }
        }
    }

    @Override
    public void onFailure(@Nullable final BaseModle<TopicReplyDetailObject> topicReplyDetailObjectBaseModle, @NotNull final Throwable e) {

        if (listener != null) {
            // The listener receives null when no failed model came back, otherwise that model's
            // resInfo.
            listener.onFailure(topicReplyDetailObjectBaseModle != null ? topicReplyDetailObjectBaseModle.getResInfo() : null, e);
        }
    }

    @Override
    public void onComplete() {

    }

}
