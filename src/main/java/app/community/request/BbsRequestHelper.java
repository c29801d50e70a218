/*
 * Issues forum item requests through the lazily obtained forum HTTP API. Each request runs on the
 * IO scheduler, delivers on the Android main thread, and is bound to the given fragment's
 * lifecycle before its results go to the caller's observer.
 */
package app.community.request;

import com.evdanix.duiba.base_core.http.BaseModleNoinfo;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

import app.forum.api.TalkServices;

public final class BbsRequestHelper {

    public void fetchItem(int pkid,  @NotNull RxFragment context,  @NotNull Observer<BaseModleNoinfo> subscriber) {
        TalkServices.services.getForumHttpApiLazy().fetchItem(pkid).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                compose(context.bindToLifecycle()).subscribe(subscriber);
    }

    public void fetchItemByType(int pkid, int type, @NotNull RxFragment rxFragment, @NotNull Observer<BaseModleNoinfo> subscriber) {
        TalkServices.services.getForumHttpApiLazy().fetchItemByType(pkid, type).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                compose(rxFragment.bindToLifecycle()).subscribe(subscriber);
    }
}
