/*
 * Relays the outcome of the cancelCollectTopicSpecial request made by
 * TopicDetailModuleImpl.followTopic to an optional OnHttpResponseListenner. Neither the success
 * model nor the failure model is passed on, so the listener only learns which way the call ended.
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

public final class CancelCollectTopicObserver extends ApiObserver<BaseModleNoinfo> {

    final OnHttpResponseListenner listener;

    CancelCollectTopicObserver(final OnHttpResponseListenner aListener) {
        super();
        listener = aListener;
    }

    /**
     * The Disposable is dropped, so this observer cannot cancel the request; only the lifecycle
     * binding composed onto the chain can end it early.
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
        // The stack trace goes to the xlog error log even when no listener is set.
        XlogApi.INSTANCE.e("TopicDetailActivityModuleImps", "cancelCollectTopic onFailure e = " + Log.getStackTraceString(e));

        if (listener != null) {
            listener.onFailure(null, e);
        }
    }

    @Override
    public void onComplete() {

    }
}
