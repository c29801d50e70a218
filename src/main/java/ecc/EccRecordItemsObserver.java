/*
 * Relays a paged ECC record list response to an optional listener. On success it hands over the
 * List of ECCRecordItem from getResInfo, and on failure only the throwable. Because it extends the
 * raw ApiObserver, the overrides taking Object cast the model and forward to the typed overloads.
 * EccRecordRepository.fetchRecordItems builds one per call.
 */
package ecc;

import com.evdanix.cet.entity.ecc.ECCRecordItem;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EccRecordItemsObserver extends ApiObserver {
	final OnHttpResponseListenner2<List<ECCRecordItem>> listener;

	EccRecordItemsObserver(OnHttpResponseListenner2<List<ECCRecordItem>> listener) {
		super(true);
		this.listener = listener;
	}

	public void onFailure(@Nullable BaseModle<List<ECCRecordItem>> modle, @NotNull Throwable e) {
		OnHttpResponseListenner listener = this.listener;
		if (listener != null) {
			listener.onFailure(null, e);
		}
	}

	@Override
	public void onSubscribe(@NotNull Disposable d) {
		OnHttpResponseListenner2<List<ECCRecordItem>> listener = this.listener;
		if (listener != null) {
			listener.onSubscribe(d);
		}
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onFailure(Object modle, Throwable e) {
		onFailure((BaseModle<List<ECCRecordItem>>) modle, e);
	}

	public void onSuccess(@NotNull BaseModle<List<ECCRecordItem>> baseModule) {
		OnHttpResponseListenner listener = this.listener;
		if (listener != null) {
			listener.onSuccsess(baseModule.getResInfo());
		}
	}

	@Override
	public void onSuccess(Object baseModule) {
		onSuccess((BaseModle<List<ECCRecordItem>>) baseModule);
	}
}
