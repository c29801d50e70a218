/*
 * Observes the picture-validation request. On success, it records the returned validation type and
 * sets the validated flag in UserApi's static state, then runs the optional success callback. On
 * failure, it only runs the optional failure callback, leaving earlier flags as they were.
 */
package app.topic;

import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.luntan.sendtopic.entity.SendPicIsValidationPhoneNo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ValidationObserver extends ApiObserver<BaseModle<SendPicIsValidationPhoneNo>> {
    final Function0 onSuccess;
    final Function0 onFailure;

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(@NotNull Disposable d) {
    }

    @Override
    public void onSuccess(@NotNull BaseModle<SendPicIsValidationPhoneNo> baseModule) {
        UserApi.Companion companion = UserApi.Companion;
        SendPicIsValidationPhoneNo resInfo = baseModule.getResInfo();
        int validateType;
        // A missing resInfo stores type 0 but still marks the check as validated.
        if (resInfo != null) {
            validateType = resInfo.getValidateMobile();
        } else {
            validateType = 0;
        }

        companion.setValidateType(validateType);
        companion.setValidated(true);
        // The flags are written first, so the callback can already read them.
        Function0 callback = this.onSuccess;
        if (callback != null) {
            callback.invoke();
        }

    }

    @Override
    public void onFailure(@Nullable BaseModle<SendPicIsValidationPhoneNo> baseModel, @NotNull Throwable e) {
        Function0 callback = this.onFailure;
        if (callback != null) {
            callback.invoke();
        }

    }

    ValidationObserver(Function0<Unit> onSuccess, Function0<Unit> onFailure, boolean showLoading) {
        // showLoading goes straight to ApiObserver; validatePicCode passes false.
        super(showLoading);
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }
}
