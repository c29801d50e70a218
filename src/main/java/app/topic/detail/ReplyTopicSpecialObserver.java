/*
 * Relays the outcome of every request sent by TopicDetailModuleImpl.publishReply, multipart or
 * plain, to an optional OnHttpResponseListenner. The showError flag goes to ApiObserver; the
 * listener gets null on both success and failure.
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

public final class ReplyTopicSpecialObserver extends ApiObserver<BaseModleNoinfo> {

    final OnHttpResponseListenner listener;

    /**
     * showError is passed to ApiObserver unchanged; publishReply always supplies true.
     */
    ReplyTopicSpecialObserver(final OnHttpResponseListenner aListener, final boolean showError) {
        super(showError);
        listener = aListener;
    }

    /**
     * No Disposable is kept, so only the lifecycle binding in publishReply can stop the request
     * early.
     */
    @Override
    public void onSubscribe(@NotNull final Disposable d) {

    }

    @Override
    public void onSuccess(@NotNull final BaseModleNoinfo baseModule) {
        if (listener !=null) {
            // Success is reported with a null payload.
            listener.onSuccsess(null);
        }
    }

    @Override
    public void onFailure(@Nullable final BaseModleNoinfo noinfo, @NotNull final Throwable e) {
        // The stack trace is logged first, whether or not a listener exists.
        XlogApi.INSTANCE.e("TopicDetailActivityModuleImps", "replyTopic onFailure e = " + Log.getStackTraceString(e));

        if (listener != null) {
            listener.onFailure(null, e);
        }
    }

    @Override
    public void onComplete() {

    }

}
