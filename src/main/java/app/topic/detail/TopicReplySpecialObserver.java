/*
 * Receives the reply detail loaded by TopicDetailModuleImpl.loadReplyDetail and passes it to an
 * optional listener. Success forwards resInfo only when it is non-null. Failure forwards the
 * failed model's resInfo without logging or any cache fallback.
 */
package app.topic.detail;

import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.luntan.topicdetail.entity.TopicReplyDetailObject;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TopicReplySpecialObserver extends ApiObserver<BaseModle<TopicReplyDetailObject>> {

    final OnHttpResponseListenner listener;

    /**
     * showErrorView is handed to ApiObserver; loadReplyDetail always passes true.
     */
    TopicReplySpecialObserver(final OnHttpResponseListenner aListener, final boolean showErrorView) {
        super(showErrorView);
        listener = aListener;
    }

    /**
     * The Disposable is ignored, so early cancellation depends on the lifecycle binding.
     */
    @Override
    public void onSubscribe(@NotNull final Disposable d) {

    }

    @Override
    public void onSuccess(@NotNull final BaseModle<TopicReplyDetailObject> last) {
        TopicReplyDetailObject response = last.getResInfo();
        // A null resInfo leaves the listener without any callback.
        if (response != null) {

            if (listener != null) {
                listener.onSuccsess(response);
            }
        }
    }

    @Override
    public void onFailure(@Nullable final BaseModle<TopicReplyDetailObject> detailObjectBaseModle, @NotNull final Throwable e) {

        if (listener != null) {
            // With no failed model the listener gets null, otherwise that model's resInfo.
            listener.onFailure(detailObjectBaseModle != null ? detailObjectBaseModle.getResInfo() : null, e);
        }
    }

    @Override
    public void onComplete() {

    }

}
