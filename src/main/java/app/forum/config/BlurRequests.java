/*
 * Starts two Rx requests for an activity: a compressed bitmap for a URL, and a share list from the
 * forum API. Each does its work on the IO scheduler, delivers on the main thread, and is bound to
 * the activity lifecycle, so delivery stops at the matching lifecycle end event.
 */
package app.forum.config;

import android.graphics.Bitmap;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

import app.forum.api.TalkServices;

import share2.ShareInfo2;

import kotlin.jvm.internal.Intrinsics;

public final class BlurRequests {
    public  void loadBlurBitmap(@NotNull String netUrl, @NotNull RxAppCompatActivity context, @NotNull Observer<Bitmap> blurview) {
        Intrinsics.checkParameterIsNotNull(netUrl, "netUrl");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(blurview, "blurview");
        // RxJava 2's map rejects a null result, so a null bitmap from the loader reaches the
        // observer as onError, not onNext.
        Observable.just(netUrl).map(BitmapLoader.instance).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(context.bindToLifecycle()).subscribe(blurview);
    }

    public  void loadItems(int appType, int shareTypeId, @NotNull RxAppCompatActivity context, @NotNull Observer<BaseModle<ShareInfo2>> subscriber) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(subscriber, "subscriber");
        TalkServices.Companion.getKeTangHttpApiLazy().findCommonShareList(appType, shareTypeId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(context.bindToLifecycle()).subscribe(subscriber);
    }

}
