/*
 * Relays the Integer result of the getTopicCount request made by
 * TopicDetailModuleImpl.getTopicCount to an optional listener. On success it unwraps resInfo from
 * the BaseModle; on failure it logs the stack trace and forwards whatever Integer the error model
 * held.
 */
package app.topic.detail;

import android.util.Log;

import com.evdanix.duiba.base_core.api.xlog.XlogApi;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PraiseTopicCountObserver extends ApiObserver<BaseModle<Integer>> {

    final OnHttpResponseListenner listener;

    PraiseTopicCountObserver(final OnHttpResponseListenner aListener) {
        super();
        listener = aListener;
    }

    /**
     * The Disposable is not kept; the activity lifecycle binding is what ends the request early.
     */
    @Override
    public void onSubscribe(@NotNull final Disposable d) {

    }

    @Override
    public void onSuccess(@NotNull final BaseModle<Integer> baseModule) {
        Integer response = baseModule.getResInfo();

        // A null resInfo means the listener is told nothing at all, neither success nor failure.
        if(response != null){

            if (listener != null) {
                listener.onSuccsess(response);
            }
        }
    }

    @Override
    public void onFailure(@Nullable final BaseModle<Integer> imishIntegerBaseModle, @NotNull final Throwable e) {
        XlogApi.INSTANCE.e("TopicDetailActivityModuleImps", "praiseTopic onFailure e = " + Log.getStackTraceString(e));

        if (listener != null) {
            // The listener gets the Integer from the failed model when one came back, else null;
            // for example, a failed model holding 3 yields 3, while no model yields null.
            listener.onFailure(imishIntegerBaseModle != null ? imishIntegerBaseModle.getResInfo() : null, e);
        }
    }

    @Override
    public void onComplete() {

    }
}
