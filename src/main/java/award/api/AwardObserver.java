/*
 * Adapts an RxJava observer for an award-list response to a callback listener. Failures pass on
 * the throwable with a null model, success passes only the unwrapped result info, and the
 * subscription handle is forwarded so the caller can dispose it. Completion does nothing.
 */
package award.api;

import com.evdanix.clockin.entity.AcquiredAward;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

public final class AwardObserver extends ApiObserver<BaseModle<List<AcquiredAward>>> {
    final OnHttpResponseListenner2 listener;

    AwardObserver(OnHttpResponseListenner2 onHttpResponseListenner2) {
        super();
        this.listener = onHttpResponseListenner2;
    }

    @Override
    public void onFailure(@Nullable BaseModle<List<AcquiredAward>> baseModule, @NotNull Throwable e) {
        // The failed response model is dropped, so the listener gets null in its place.
        this.listener.onFailure(null, e);
    }

    @Override
    public void onSuccess(@NotNull BaseModle<List<AcquiredAward>> baseModule) {
        this.listener.onSuccsess(baseModule.getResInfo());
    }

    @Override
    public void onSubscribe(@NotNull Disposable disposable) {
        this.listener.onSubscribe(disposable);
    }

    @Override
    public void onComplete() {

    }
}
