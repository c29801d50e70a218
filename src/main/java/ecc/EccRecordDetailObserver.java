/*
 * Relays the outcome of an ECC record detail request to an optional OnHttpResponseListenner2. On
 * success it unwraps the payload with getResInfo, and on failure it passes only the throwable.
 * EccRecordRepository.fetchRecordDetail creates one per request and subscribes it, so each
 * callback reaches the listener on the main thread.
 */
package ecc;

import com.evdanix.cet.entity.ecc.ECCRecordDetail;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EccRecordDetailObserver extends ApiObserver<BaseModle<ECCRecordDetail>> {
	/**
	 * May be null; onFailure, onSubscribe and onSuccess each check it and skip the call when it is
	 * null.
	 */
	final OnHttpResponseListenner2<ECCRecordDetail> listener;

	EccRecordDetailObserver(OnHttpResponseListenner2<ECCRecordDetail> listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onFailure(@Nullable BaseModle<ECCRecordDetail> modle, @NotNull Throwable e) {
		OnHttpResponseListenner listener = this.listener;
		if (listener != null) {
			listener.onFailure(null, e);
		}
	}

	@Override
	public void onSubscribe(@NotNull Disposable d) {
		OnHttpResponseListenner2<ECCRecordDetail> listener = this.listener;
		if (listener != null) {
			listener.onSubscribe(d);
		}
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onSuccess(@NotNull BaseModle<ECCRecordDetail> baseModule) {
		OnHttpResponseListenner listener = this.listener;
		if (listener != null) {
			listener.onSuccsess(baseModule.getResInfo());
		}
	}
}
