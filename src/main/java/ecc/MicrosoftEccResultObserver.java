/*
 * Relays a Microsoft content evaluation response to an optional listener. On success it delivers
 * the ECCResultMicrosoft from getResInfo, and on failure only the throwable.
 * MicrosoftEccRepository.evaluateMicrosoftContent subscribes one per request. Unlike the record
 * detail and submit observers there, it tags no failure cause, so in-progress or server exception
 * states reach the listener untagged.
 */
package ecc;

import com.evdanix.cet.entity.admissionticket.ECCResultMicrosoft;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MicrosoftEccResultObserver extends ApiObserver<BaseModle<ECCResultMicrosoft>> {
	/**
	 * Nullable; each callback that uses it checks it first.
	 */
	final OnHttpResponseListenner2<ECCResultMicrosoft> listener;

	MicrosoftEccResultObserver(OnHttpResponseListenner2<ECCResultMicrosoft> listener) {
		super(true);
		this.listener = listener;
	}

	@Override
	public void onFailure(@Nullable BaseModle<ECCResultMicrosoft> modle, @NotNull Throwable e) {
		OnHttpResponseListenner listener = this.listener;
		if (listener != null) {
			listener.onFailure(null, e);
		}
	}

	@Override
	public void onSubscribe(@NotNull Disposable d) {
		OnHttpResponseListenner2<ECCResultMicrosoft> listener = this.listener;
		if (listener != null) {
			listener.onSubscribe(d);
		}
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onSuccess(@NotNull BaseModle<ECCResultMicrosoft> baseModule) {
		OnHttpResponseListenner listener = this.listener;
		if (listener != null) {
			listener.onSuccsess(baseModule.getResInfo());
		}
	}
}
