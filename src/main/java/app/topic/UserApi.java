/*
 * Wraps TalkServices calls for phone verification, user info and picture-posting validation, and
 * keeps the outcome of that validation in two static fields. The requests that take an RxFragment
 * are bound to its lifecycle, run on a new thread and report on the main thread to the given
 * observer. validatePicCode instead hands its result to a ValidationObserver. That observer writes
 * validateType and validated through Companion before calling the optional callbacks, so readers
 * of these flags see the last successful check.
 */
package app.topic;

import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.BaseModleNoinfo;
import com.evdanix.duiba.luntan.sendtopic.entity.getUserInfo;
import com.evdanix.duiba.luntan.sendtopic.entity.getVerifyCode;
import com.trello.rxlifecycle2.components.support.RxFragment;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

import app.forum.api.TalkServices;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.functions.Function0;

public final class UserApi {
    /**
     * Companion forwards to the static accessors below, so both routes read and write the same two
     * fields.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static boolean isValidated() {
        return UserApi.validated;
    }

    public static int getValidateType() {
        return UserApi.validateType;
    }

    public static void setValidated(boolean validated) {
        UserApi.validated = validated;
    }

    public static void setValidateType(int validateType) {
        UserApi.validateType = validateType;
    }

    /**
     * Process-wide state, false and 0 until a picture validation succeeds; nothing shown resets
     * it.
     */
    private static boolean validated;
    private static int validateType;

    public void checkPhoneCode(@NotNull RxFragment context,
                               @NotNull ApiObserver<BaseModleNoinfo> observer,
                               @NotNull String code) {
        // Without a logged-in user or a stored mobile, an empty string is sent as the phone
        // number.
        UserInfoEntity userInfo = LoginUserInfoHelper.getInstance().getUserInfo();
        String mobile;
        if (userInfo == null || (mobile = userInfo.getMobile()) == null) {
            mobile = "";
        }
        // The user's code is checked against the mobile with the fixed constant 7, the same one
        // requestVerifyCode passes.
        TalkServices.services.getKeTangHttpApiLazy()
                .checkVerifyCode(mobile, code, 7)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(observer);
    }

    public void fetchUserInfo(@NotNull RxFragment context,
                              @NotNull ApiObserver<BaseModle<getUserInfo>> observer) {
        UserHelper userHelper = UserHelper.INSTANCE;
        // User info is fetched by the current user id from UserHelper.
        TalkServices.services.getKeTangHttpApiLazy()
                .fetchUserInfo(userHelper.getUSERID())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).compose(context.bindToLifecycle())
                .subscribe(observer);
    }

    public void validatePicCode(int type, @Nullable Function0<Unit> onSuccess, @Nullable Function0<Unit> onFailure) {
        // Takes no fragment, so this request is not bound to a lifecycle. The observer is built
        // with its boolean argument set to false.
        TalkServices.services.getForumHttpApiLazy().sendPicValidation(type).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ValidationObserver(onSuccess, onFailure, false));
    }

    public static void validatePicCode$default(UserApi userApi,
                                               int type,
                                               Function0 onSuccess,
                                               Function0 onFailure,
                                               int mask,
                                               Object handler) {
        // Bit 2 of mask drops onSuccess and bit 4 drops onFailure; for example, mask 6 calls
        // validatePicCode(type, null, null).
        userApi.validatePicCode(type, (mask & 2) != 0 ? null : onSuccess, (mask & 4) != 0 ? null : onFailure);
    }

    public void requestVerifyCode(@NotNull RxFragment context,
                                  @NotNull ApiObserver<BaseModle<getVerifyCode>> observer) {
        UserInfoEntity userInfo = LoginUserInfoHelper.getInstance().getUserInfo();
        String mobile;
        if (userInfo == null || (mobile = userInfo.getMobile()) == null) {
            mobile = "";
        }
        // Calls sendVerifyCode with the user's mobile, which is empty when unknown, and the fixed
        // constants 2 and 7.
        TalkServices.services.getKeTangHttpApiLazy()
                .sendVerifyCode(mobile, 2, 7)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(observer);
    }

    public void requestBindStatus(@NotNull RxFragment context, @NotNull ApiObserver<BaseModle<String>> observer) {
        // Calls updateUserInfo for the current user id with the fixed value 1.
        TalkServices.services.getKeTangHttpApiLazy().updateUserInfo(UserHelper.INSTANCE.getUSERID(), 1).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).compose(context.bindToLifecycle()).subscribe(observer);
    }

    public static final class Companion {
        public boolean isValidated() {
            return UserApi.isValidated();
        }

        public int getValidateType() {
            return UserApi.getValidateType();
        }

        public void setValidated(boolean validated) {
            UserApi.setValidated(validated);
        }

        public void setValidateType(int validateType) {
            UserApi.setValidateType(validateType);
        }

        private Companion() {
        }

        /* synthetic */ public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
