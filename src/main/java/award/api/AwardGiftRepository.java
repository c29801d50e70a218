/*
 * Sends award-redemption requests to the clock API and passes each response to a listener the
 * caller supplies. All three methods fetch the API lazily from ClockApiProvider, run the call on
 * the RxJava io scheduler and deliver results on the Android main thread. They forward failure,
 * success and subscription to the listener and ignore completion. The two submit methods first
 * pack their fields into a map, sign it, encrypt the signed map to one string, and send that
 * string with the current time in milliseconds. No state is kept between calls.
 */
package award.api;

import com.evdanix.clockin.entity.ConvertedAward;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.BaseModleNoinfo;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.clockin.api.ClockApiProvider;
import requestsigning.RequestParamEncryptor;
import requestsigning.RequestParamSigner;
import kotlin.jvm.internal.Intrinsics;

public final class AwardGiftRepository implements AwardExchangeApi {

    @Override
    public void queryConvertedAward(long userId, long giftId, @NotNull OnHttpResponseListenner2<BaseModle<ConvertedAward>> onHttpResponseListenner2) {
        // Fails fast on a null listener before any request is built.
        Intrinsics.checkNotNullParameter(onHttpResponseListenner2, "onHttpResponseListenner2");
        // The ids are passed straight through, and the response keeps its BaseModle wrapper, so
        // the listener sees the full envelope.
        ClockApiProvider.INSTANCE.getClockApiLazy().fetchConvertedAward(userId, giftId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseModle<ConvertedAward>>(false) {
                    @Override
                    public void onFailure(@Nullable BaseModle<ConvertedAward> modle, @NotNull Throwable e) {
                        Intrinsics.checkNotNullParameter(e, "e");
                        // modle may be null here; it is forwarded unchanged with the error.
                        onHttpResponseListenner2.onFailure(modle, e);
                    }

                    @Override
                    public void onSuccess(@NotNull BaseModle<ConvertedAward> baseModule) {
                        Intrinsics.checkNotNullParameter(baseModule, "baseModule");
                        onHttpResponseListenner2.onSuccsess(baseModule);
                    }

                    @Override
                    public void onSubscribe(@NotNull io.reactivex.disposables.Disposable d) {
                        Intrinsics.checkNotNullParameter(d, "d");
                        // Handing the Disposable to the listener lets the caller dispose of the
                        // pending request.
                        onHttpResponseListenner2.onSubscribe(d);
                    }

                    // Completion carries no data, so nothing is forwarded.
                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public void submitAwardAddress(
            int skuId,
            long userId,
            long giftId,
            @NotNull String username,
            @NotNull String mobile,
            @NotNull String province,
            @NotNull String city,
            @NotNull String area,
            @NotNull String address,
            @NotNull OnHttpResponseListenner2<BaseModleNoinfo> onHttpResponseListenner2
    ) {
        // Every string field is checked before the map is built, so no null reaches signing.
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(mobile, "mobile");
        Intrinsics.checkNotNullParameter(province, "province");
        Intrinsics.checkNotNullParameter(city, "city");
        Intrinsics.checkNotNullParameter(area, "area");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(onHttpResponseListenner2, "onHttpResponseListenner2");

        // Keys are the field names the request carries; skuId is boxed as Integer and the two ids
        // as Long.
        Map<String, Object> data = MapsKt.mapOf(
                new Pair("skuId", skuId),
                new Pair("userId", userId),
                new Pair("giftId", giftId),
                new Pair("username", username),
                new Pair("mobile", mobile),
                new Pair("province", province),
                new Pair("city", city),
                new Pair("area", area),
                new Pair("address", address)
        );
        // The signed map replaces data, so the encryption below works on the signed fields rather
        // than the raw ones.
        data = RequestParamSigner.instance.signParams(data);
        // All fields collapse into one encrypted string, which is the only payload apart from the
        // timestamp.
        String params = RequestParamEncryptor.instance.encryptParams(data);
        // The timestamp is read at send time, after signing and encryption have finished.
        ClockApiProvider.INSTANCE.getClockApiLazy().convertGift(params, System.currentTimeMillis()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseModleNoinfo>(false) {
                    @Override
                    public void onFailure(@Nullable BaseModleNoinfo modle, @NotNull Throwable e) {
                        Intrinsics.checkNotNullParameter(e, "e");
                        // Failures are not reclassified here, unlike some calls in
                        // ClockInRepository.
                        onHttpResponseListenner2.onFailure(modle, e);
                    }

                    @Override
                    public void onSuccess(@NotNull BaseModleNoinfo baseModule) {
                        Intrinsics.checkNotNullParameter(baseModule, "baseModule");
                        // The success body is BaseModleNoinfo, so the listener gets no typed
                        // result object.
                        onHttpResponseListenner2.onSuccsess(baseModule);
                    }

                    @Override
                    public void onSubscribe(@NotNull io.reactivex.disposables.Disposable d) {
                        Intrinsics.checkNotNullParameter(d, "d");
                        // Forwarded so the caller can dispose of the pending request.
                        onHttpResponseListenner2.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Same flow as submitAwardAddress, but it carries mobile and qq instead of a postal address
     * and goes to convertGiftAgain.
     */
    @Override
    public void submitAwardInfo(
            int skuId,
            long userId,
            long giftId,
            @NotNull String mobile,
            @NotNull String qq,
            @NotNull OnHttpResponseListenner2<BaseModleNoinfo> onHttpResponseListenner2
    ) {
        // mobile and qq must be non-null; empty strings pass these checks unchanged.
        Intrinsics.checkNotNullParameter(mobile, "mobile");
        Intrinsics.checkNotNullParameter(qq, "qq");
        Intrinsics.checkNotNullParameter(onHttpResponseListenner2, "onHttpResponseListenner2");

        // Same sign-then-encrypt order as submitAwardAddress, with only contact fields.
        Map<String, Object> data = MapsKt.mapOf(
                new Pair("skuId", skuId),
                new Pair("userId", userId),
                new Pair("giftId", giftId),
                new Pair("mobile", mobile),
                new Pair("qq", qq)
        );
        data = RequestParamSigner.instance.signParams(data);
        String params = RequestParamEncryptor.instance.encryptParams(data);
        // Sent to convertGiftAgain rather than convertGift, with the same encrypted string and
        // time arguments.
        ClockApiProvider.INSTANCE.getClockApiLazy().convertGiftAgain(params, System.currentTimeMillis()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseModleNoinfo>(false) {
                    @Override
                    public void onFailure(@Nullable BaseModleNoinfo modle, @NotNull Throwable e) {
                        Intrinsics.checkNotNullParameter(e, "e");
                        // The error and the possibly null model reach the listener unchanged.
                        onHttpResponseListenner2.onFailure(modle, e);
                    }

                    @Override
                    public void onSuccess(@NotNull BaseModleNoinfo baseModule) {
                        Intrinsics.checkNotNullParameter(baseModule, "baseModule");
                        // Success passes through exactly as in submitAwardAddress.
                        onHttpResponseListenner2.onSuccsess(baseModule);
                    }

                    @Override
                    public void onSubscribe(@NotNull io.reactivex.disposables.Disposable d) {
                        Intrinsics.checkNotNullParameter(d, "d");
                        onHttpResponseListenner2.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {}
                });
    }
}
