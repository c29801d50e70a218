/*
 * Passes the paper-fetch result to an optional listener. On success it unwraps the body; on
 * failure it sends null plus the error. The subscription's Disposable is forwarded so the caller
 * can cancel the request. The constructor's repository argument is not kept, and every callback
 * only forwards.
 */
package app.evaluation;

import com.evdanix.cet.entity.AbilityEvalutionPaper;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PaperObserver extends ApiObserver<BaseModle<AbilityEvalutionPaper>> {
    final OnHttpResponseListenner2<AbilityEvalutionPaper> onResponse;

    PaperObserver(OnHttpResponseListenner2<AbilityEvalutionPaper> onResponse, AbilityEvaluationRepository abilityEvaluationRepository) {
        super(false);
        this.onResponse = onResponse;
    }

    @Override
    public void onFailure(@Nullable BaseModle<AbilityEvalutionPaper> baseModule, @NotNull Throwable e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        OnHttpResponseListenner2 onResponse2 = this.onResponse;
        if (onResponse2 != null) {
            // The wrapper from the server is discarded, so the listener receives only the
            // Throwable.
            onResponse2.onFailure(null, e);
        }
    }

    @Override
    public void onSuccess(@NotNull BaseModle<AbilityEvalutionPaper> baseModule) {
        Intrinsics.checkParameterIsNotNull(baseModule, "baseModule");

        OnHttpResponseListenner2 onResponse2 = this.onResponse;
        if (onResponse2 != null) {
            // resInfo is forwarded as it stands and may be null when the wrapper carries no paper.
            onResponse2.onSuccsess(baseModule.getResInfo());
        }

    }


    @Override
    public void onSubscribe(@NotNull Disposable d) {
        Intrinsics.checkParameterIsNotNull(d, "d");
        OnHttpResponseListenner2 onResponse2 = this.onResponse;
        if (onResponse2 != null) {
            // This is skipped when the listener is null, and in that case nothing holds the
            // Disposable.
            onResponse2.onSubscribe(d);
        }
    }

    @Override
    public void onComplete() {
    }


}
