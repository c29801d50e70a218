/*
 * Turns the recent composition time response into ResultListener calls. A model whose state is 0
 * and whose state info is SUCCESS is treated as a result even when it arrives through onFailure.
 * Other failures are sorted by the cause attached to the throwable: no network calls onStart, a
 * wrong state reports the model's state code, and anything else reports 0.
 */
package ecc;

import app.http.ResultListener;
import com.evdanix.cet.entity.ECCTime;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EccTimeObserver extends ApiObserver<BaseModle<ECCTime>> {
	/**
	 * Not null-checked, so EccTimeService must pass a non-null callback.
	 */
	final ResultListener<ECCTime> callback;

	EccTimeObserver(ResultListener<ECCTime> resultListener) {
		super(false);
		this.callback = resultListener;
	}

	@Override
	public void onFailure(@Nullable BaseModle<ECCTime> modle, @NotNull Throwable e) {
		boolean stateOk = (modle != null && modle.getState() == 0);
		if (stateOk && Intrinsics.areEqual(modle.getStateInfo(), "SUCCESS")) {
			callback.onResult(modle.getResInfo(), false);
		} else {
			String throwableStrategy = HttpApiThrowableExtKt.getHttpApiFailureCause(e);
			if (Intrinsics.areEqual(throwableStrategy, HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_NET())) {
				callback.onStart();
			} else if (Intrinsics.areEqual(throwableStrategy, HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_WRONGSTATE())) {
				// For example, a wrong-state failure with state 5 reports 5, but with no model it
				// reports 0.
				callback.onStatusCode(modle != null ? modle.getState() : 0);
			} else {
				callback.onStatusCode(0);
			}
		}
	}

	@Override
	public void onSubscribe(@NotNull Disposable d) {
	}

	@Override
	public void onSuccess(@NotNull BaseModle<ECCTime> baseModule) {
		callback.onResult(baseModule.getResInfo(), false);
	}

	@Override
	public void onComplete() {
	}
}
