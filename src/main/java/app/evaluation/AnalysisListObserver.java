/*
 * Adapts the analysis-list response for a listener that expects the bare list, not the server
 * wrapper. On success it passes the wrapper's resInfo, which may itself be null. On failure it
 * passes null in place of the response body, together with the error. Every callback does nothing
 * when the listener is null, so a caller may leave it out. The repository argument given to the
 * constructor is not stored.
 */
package app.evaluation;

import com.evdanix.cet.entity.AbilityEvalutionAnaglysis;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import io.reactivex.disposables.Disposable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AnalysisListObserver extends ApiObserver<BaseModle<List<AbilityEvalutionAnaglysis>>> {
    final OnHttpResponseListenner2<List<AbilityEvalutionAnaglysis>> onResponse;

    AnalysisListObserver(OnHttpResponseListenner2<List<AbilityEvalutionAnaglysis>> onResponse, AbilityEvaluationRepository abilityEvaluationRepository) {
        super(false);
        this.onResponse = onResponse;
    }

    @Override
    public void onFailure(@Nullable BaseModle<List<AbilityEvalutionAnaglysis>> baseModule, @NotNull Throwable e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        OnHttpResponseListenner2 onResponse2 = this.onResponse;
        if (onResponse2 != null) {
            // Any body the server sent is dropped, so the listener has only the Throwable to work
            // with.
            onResponse2.onFailure(null, e);
        }
    }

    @Override
    public void onSuccess(@NotNull BaseModle<List<AbilityEvalutionAnaglysis>> baseModule) {
        Intrinsics.checkParameterIsNotNull(baseModule, "baseModule");

        final OnHttpResponseListenner2 onResponse2 = this.onResponse;
        if (onResponse2 != null) {
            // Only the unwrapped list is handed on, so any other fields of the wrapper do not
            // reach the caller.
            onResponse2.onSuccsess(baseModule.getResInfo());
        }

    }

    @Override
    public void onSubscribe(@NotNull Disposable d) {
        Intrinsics.checkParameterIsNotNull(d, "d");
        OnHttpResponseListenner2 onResponse2 = this.onResponse;
        if (onResponse2 != null) {
            // The Disposable lets the caller cancel the request; this class keeps no reference to
            // it.
            onResponse2.onSubscribe(d);
        }
    }

    @Override
    public void onComplete() {
    }

}
