/*
 * Wraps one request for the user's ranking on an oral topic. It subscribes on the IO scheduler,
 * delivers on the main thread, and is bound to the given activity's lifecycle, so the stream is
 * cut off at the matching lifecycle event. Each outcome of the result observer becomes one
 * callback call.
 */
package na;

import android.app.Activity;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralDetailToptenInfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import app.http.RetrofitClients;
import http.ResultObserverCet;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import oa.RankLoadCallback;

/**
 * Loads the user's place in the ranking of one oral topic (rank, score, praise) and hands it to
 * the callback; the request ends with the activity's lifecycle.
 */
public class RankLoadTask {
    private final Activity activity;
    private final boolean showProgress;
    private final RankLoadCallback callback;

    public RankLoadTask(Activity activity, boolean showProgress, RankLoadCallback callback) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.callback = callback;
    }

    /**
     * spokenId names the topic and userId the user whose place is asked for. Every call starts a
     * new request, and nothing is cached.
     */
    public void load(long spokenId, long userId, RxAppCompatActivity lifecycle) {
        RetrofitClients.englishService().getSpokenRank(spokenId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.<BaseModle<OralDetailToptenInfo>>bindToLifecycle())
                .subscribe(new ResultObserverCet<BaseModle<OralDetailToptenInfo>>(activity, showProgress) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs when the subscription starts. The disposable is not kept, so the
                        // request can't be cancelled from here.
                        callback.onStartLoading();
                    }

                    @Override
                    public void onNetworkError() {
                        // Error types sent to the callback are network 3, server 1, business 2,
                        // and anything else 0. Only the last one carries a throwable.
                        callback.onLoadError(null, 3);
                    }

                    @Override
                    public void onServerError() {
                        callback.onLoadError(null, 1);
                    }

                    @Override
                    public void onBusinessError(BaseModle<OralDetailToptenInfo> model) {
                        callback.onLoadError(null, 2);
                    }

                    @Override
                    public void onError(Throwable e, BaseModle<OralDetailToptenInfo> model) {
                        callback.onLoadError(e, 0);
                    }

                    @Override
                    public void onSuccess(BaseModle<OralDetailToptenInfo> model) {
                        // The whole reply goes on, so the callback checks its status and reads the
                        // rank data itself.
                        callback.onRankLoaded(model);
                    }

                    @Override
                    public void onComplete() {
                        // Marks the end of the request for the callback, for example so it can
                        // hide its loading state.
                        callback.onLoadFinished();
                    }
                });
    }
}
