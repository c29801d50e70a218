/*
 * Requests Microsoft-backed ECC record details, evaluations and submissions, and marks two server
 * states on failures so listeners can tell them apart. A failure whose model has state -1 with
 * state info waiting... gets the failure cause ecc_ing. State -100 with the string from
 * cet_hw_essay_ecc_exception_by_server gets ecc_exception, and the throwable is then passed on.
 * Each request subscribes on the io scheduler and delivers on the main thread, and the optional
 * listener receives getResInfo on success.
 */
package ecc;

import android.content.Context;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.admissionticket.ECCResultMicrosoft;
import com.evdanix.cet.entity.ecc.ECCRecordDetailMicrosoft;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.http.RetrofitClients;
import io.reactivex.disposables.Disposable;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.schedulers.Schedulers;

public final class MicrosoftEccRepository {
	/**
	 * Loaded from a string resource in the constructor; onFailure compares it with the model's
	 * state info to detect the server exception case.
	 */
	private final String exceptionMessage;
	/**
	 * State code that, together with waitingText, means the correction is still in progress.
	 */
	private final int ingState;
	/**
	 * State code that, together with exceptionMessage, marks the server exception case.
	 */
	private final int exceptionState;
	@NotNull
	private final String waitingText;

	public MicrosoftEccRepository() {
		waitingText = "waiting...";

		ApplicationHelper.Companion companion = ApplicationHelper.Companion;
		Context mAppContext = companion.getMAppContext();
		// Needs ApplicationHelper's app context to be set before construction; a null context
		// would throw here.
		exceptionMessage = mAppContext.getString(R.string.cet_hw_essay_ecc_exception_by_server);

		ingState = -1;
		exceptionState = -100;
	}

	// Fetch Microsoft ECC record detail
	public void fetchMicrosoftRecordDetail(@Nullable String eccRecordId, @Nullable OnHttpResponseListenner2<ECCRecordDetailMicrosoft> listener) {
		ApiObserver<BaseModle<ECCRecordDetailMicrosoft>> observer = new ApiObserver<BaseModle<ECCRecordDetailMicrosoft>>(true) {

			@Override
			public void onFailure(@Nullable BaseModle<ECCRecordDetailMicrosoft> baseModle, @NotNull Throwable e) {
				// Both the state and the exact state info must match. State -1 with any other text
				// sets no cause, and the throwable keeps whatever cause it had.
				boolean isIng = (baseModle != null && baseModle.getState() == MicrosoftEccRepository.this.getIngState());
				if (isIng && Intrinsics.areEqual(MicrosoftEccRepository.this.getWaitingText(), baseModle == null ? null : baseModle.getStateInfo())) {
					// Setting the cause before forwarding matters: the listener only gets the
					// throwable, because the model is replaced by null.
					HttpApiThrowableExtKt.setHttpApiFailureCause(e, "ecc_ing");
				} else if ((baseModle != null && baseModle.getState() == MicrosoftEccRepository.this.getExceptionState()) && Intrinsics.areEqual(MicrosoftEccRepository.this.getExceptionMessage(), baseModle == null ? null : baseModle.getStateInfo())) {
					HttpApiThrowableExtKt.setHttpApiFailureCause(e, "ecc_exception");
				}
				OnHttpResponseListenner responseListener = listener;
				if (responseListener != null) {
					responseListener.onFailure(null, e);
				}
			}

			@Override
			public void onSubscribe(@NotNull Disposable d) {
				OnHttpResponseListenner2<ECCRecordDetailMicrosoft> responseListener = listener;
				if (responseListener != null) {
					responseListener.onSubscribe(d);
				}
			}

			@Override
			public void onComplete() {
			}

			@Override
			public void onSuccess(@NotNull BaseModle<ECCRecordDetailMicrosoft> baseModule) {
				OnHttpResponseListenner responseListener = listener;
				if (responseListener != null) {
					responseListener.onSuccsess(baseModule.getResInfo());
				}
			}
		};
		// eccRecordId is nullable and is passed to the service as is.
		RetrofitClients.englishService().getMicrosoftCompositionDetailById(eccRecordId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(observer);
	}

	/**
	 * Accessors used by the anonymous observers in this class through MicrosoftEccRepository.this.
	 */
	public final int getIngState() {
		return ingState;
	}

	public final int getExceptionState() {
		return exceptionState;
	}

	public final String getExceptionMessage() {
		return exceptionMessage;
	}

	@NotNull
	public final String getWaitingText() {
		return waitingText;
	}

	public void evaluateMicrosoftContent(@NotNull String content, @Nullable OnHttpResponseListenner2<ECCResultMicrosoft> listener) {
		// The 4 is passed as a fixed argument; MicrosoftEccResultObserver forwards the
		// ECCResultMicrosoft payload.
		RetrofitClients.englishService().analyzeCompositionMicrosoft(content, 4)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new MicrosoftEccResultObserver(listener));
	}

	public void submitMicrosoftEcc(@NotNull String content, @Nullable String eccRecordId, @NotNull String microsoftEccRecordIdId, @Nullable OnHttpResponseListenner2<ECCRecordDetailMicrosoft> listener) {
		ApiObserver<BaseModle<ECCRecordDetailMicrosoft>> observer = new ApiObserver<BaseModle<ECCRecordDetailMicrosoft>>() {

			@Override
			public void onFailure(@Nullable BaseModle<ECCRecordDetailMicrosoft> baseModle, @NotNull Throwable e) {
				// Same classification as in fetchMicrosoftRecordDetail, so a submit that is still
				// waiting also surfaces as ecc_ing.
				boolean isIng = (baseModle != null && baseModle.getState() == MicrosoftEccRepository.this.getIngState());
				if (isIng && Intrinsics.areEqual(MicrosoftEccRepository.this.getWaitingText(), baseModle == null ? null : baseModle.getStateInfo())) {
					HttpApiThrowableExtKt.setHttpApiFailureCause(e, "ecc_ing");
				} else if ((baseModle != null && baseModle.getState() == MicrosoftEccRepository.this.getExceptionState()) && Intrinsics.areEqual(MicrosoftEccRepository.this.getExceptionMessage(), baseModle == null ? null : baseModle.getStateInfo())) {
					HttpApiThrowableExtKt.setHttpApiFailureCause(e, "ecc_exception");
				}
				OnHttpResponseListenner responseListener = listener;
				if (responseListener != null) {
					responseListener.onFailure(null, e);
				}
			}

			@Override
			public void onSubscribe(@NotNull Disposable d) {
				OnHttpResponseListenner2<ECCRecordDetailMicrosoft> responseListener = listener;
				if (responseListener != null) {
					responseListener.onSubscribe(d);
				}
			}

			@Override
			public void onComplete() {
			}

			@Override
			public void onSuccess(@NotNull BaseModle<ECCRecordDetailMicrosoft> baseModule) {
				OnHttpResponseListenner responseListener = listener;
				if (responseListener != null) {
					responseListener.onSuccsess(baseModule.getResInfo());
				}
			}
		};
		// The sku and user id are read at call time and sent with either request.
		int skuId = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
		int userId = LoginUserInfoHelper.getInstance().getUserId();
		// A null eccRecordId selects the call that identifies the record by microsoftEccRecordIdId
		// alone; otherwise both ids are sent.
		if (eccRecordId == null) {
			RetrofitClients.englishService().getMicrosoftCompositionDetailByMicrosoftId(microsoftEccRecordIdId, content, skuId, userId)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(Schedulers.io())
					.subscribe(observer);
		} else {
			RetrofitClients.englishService().getMicrosoftCompositionDetail(eccRecordId, microsoftEccRecordIdId, content, skuId, userId)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(Schedulers.io())
					.subscribe(observer);
		}
	}
}
