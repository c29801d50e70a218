/*
 * Relays the outcome of the collectTopic request made by TopicDetailModuleImpl.unfollowTopic to an
 * optional OnHttpResponseListenner. Success and failure both reach the listener with a null
 * payload, so only the kind of callback carries information.
 */
package app.topic.detail;

import android.util.Log;

import com.evdanix.duiba.base_core.api.xlog.XlogApi;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModleNoinfo;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CollectTopicObserver extends ApiObserver<BaseModleNoinfo> {

    final OnHttpResponseListenner listener;

    CollectTopicObserver(final OnHttpResponseListenner aListener) {
        super();
        listener = aListener;
    }

    /**
     * The Disposable is ignored, so cancelling depends on the activity lifecycle binding on the
     * chain.
     */
    @Override
    public void onSubscribe(@NotNull final Disposable d) {

    }

    @Override
    public void onSuccess(@NotNull final BaseModleNoinfo baseModule) {
        if (listener != null) {
            // Success is reported with a null payload.
            listener.onSuccsess(null);
        }
    }

    @Override
    public void onFailure(@Nullable final BaseModleNoinfo noinfo, @NotNull final Throwable e) {
        // The full stack trace is logged before the listener hears of the failure.
        XlogApi.INSTANCE.e("TopicDetailActivityModuleImps", "collectTopic onFailure e = " + Log.getStackTraceString(e));

        if (listener != null) {
            listener.onFailure(null, e);
        }
    }

    @Override
    public void onComplete() {

    }
}
