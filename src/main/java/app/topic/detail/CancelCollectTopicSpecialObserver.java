/*
 * Relays the outcome of the cancelCollectTopic request made by TopicDetailModuleImpl.collectTopic
 * to an optional OnHttpResponseListenner. Both callbacks hand the listener null in place of the
 * response model, so it only learns whether the call succeeded.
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

public final class CancelCollectTopicSpecialObserver extends ApiObserver<BaseModleNoinfo> {

    final OnHttpResponseListenner listener;

    CancelCollectTopicSpecialObserver(final OnHttpResponseListenner aListener) {
        super();
        listener = aListener;
    }

    /**
     * The Disposable is not kept, so ending the request early relies on the lifecycle binding, if
     * any, applied before subscribing.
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
        // The log entry is written before the listener is told, and it is written even with no
        // listener.
        XlogApi.INSTANCE.e("TopicDetailActivityModuleImps", "cancelCollectTopicSpecial onFailure e = " + Log.getStackTraceString(e));

        if (listener != null) {
            listener.onFailure(null, e);
        }
    }

    @Override
    public void onComplete() {

    }
}
