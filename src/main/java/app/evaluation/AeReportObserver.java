/*
 * Relays the ability-report response to its listener unchanged: the whole wrapper on success, and
 * the possibly null body with the error on failure. On subscription it registers the Disposable
 * with the owning AeReportSource before telling the listener.
 */
package app.evaluation;

import com.evdanix.cet.http.bean.cet.main.AEReport;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AeReportObserver extends ApiObserver<BaseModle<AEReport>> {
    /**
     * Never null-checked here; AeReportSource rejects a null listener before it builds this
     * observer.
     */
    final OnHttpResponseListenner2<BaseModle<AEReport>> onResponse;
    final AeReportSource source;

    AeReportObserver(OnHttpResponseListenner2<BaseModle<AEReport>> onResponse, AeReportSource accountInfoSource) {
        super(false);
        this.onResponse = onResponse;
        this.source = accountInfoSource;
    }

    @Override
    public void onFailure(@Nullable BaseModle<AEReport> baseModule, @NotNull Throwable e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        onResponse.onFailure(baseModule, e);
    }

    @Override
    public void onSuccess(@NotNull BaseModle<AEReport> baseModule) {
        Intrinsics.checkParameterIsNotNull(baseModule, "baseModule");
        onResponse.onSuccsess(baseModule);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(@NotNull Disposable d) {
        Intrinsics.checkParameterIsNotNull(d, "d");
        // source must be non-null, and the Disposable is tracked before the listener sees it.
        source.getDisposables().add(d);
        onResponse.onSubscribe(d);
    }
}
