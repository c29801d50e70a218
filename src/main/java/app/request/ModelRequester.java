/*
 * Requests the words for a book and word set from the forum HTTP API. The call runs on a
 * background scheduler, and results reach the subscriber on the main thread. The stream is bound
 * to the activity's lifecycle, so it ends with that activity.
 */
package app.request;

import com.evdanix.duiba.base_core.http.BaseModleNoinfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

import app.forum.api.TalkServices;

import mainthread.MainThreadSchedulers;
import schedulers.BackgroundSchedulers;

public final class ModelRequester {

    public void fetchWords(long bookId, long wordsId, @NotNull RxAppCompatActivity context, @NotNull Observer<BaseModleNoinfo> subscriber) {
        TalkServices.Companion.getForumHttpApiLazy().fetchWords(bookId, wordsId)

                .subscribeOn(BackgroundSchedulers.background())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(subscriber);
    }

}
