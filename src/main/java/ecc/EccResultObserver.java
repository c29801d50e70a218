/*
 * Forwards a content evaluation response to an optional listener: on success the ECCResult from
 * getResInfo, on failure only the throwable with null in place of the model.
 * EccRecordRepository.evaluateContent creates one per request. onSubscribe passes the Disposable
 * on to the listener.
 */
package ecc;

import com.evdanix.cet.entity.ecc.ECCResult;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EccResultObserver extends ApiObserver<BaseModle<ECCResult>> {
	/**
	 * Nullable; each forwarding method checks it once through a local copy and skips the call when
	 * it is absent.
	 */
	final OnHttpResponseListenner2<ECCResult> listener;

	EccResultObserver(OnHttpResponseListenner2<ECCResult> listener) {
		super(true);
		this.listener = listener;
	}

	@Override
	public void onFailure(@Nullable BaseModle<ECCResult> modle, @NotNull Throwable e) {
		OnHttpResponseListenner listener = this.listener;
		if (listener != null) {
			listener.onFailure(null, e);
		}
	}

	@Override
	public void onSubscribe(@NotNull Disposable d) {
		OnHttpResponseListenner2<ECCResult> listener = this.listener;
		if (listener != null) {
			listener.onSubscribe(d);
		}
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onSuccess(@NotNull BaseModle<ECCResult> baseModule) {
		OnHttpResponseListenner listener = this.listener;
		if (listener != null) {
			listener.onSuccsess(baseModule.getResInfo());
		}
	}
}
