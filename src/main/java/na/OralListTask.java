/*
 * Wraps one paged request for the user's oral recordings. The constructor fixes the activity,
 * whether progress shows, and the callback. load subscribes on the IO scheduler and delivers on
 * the main thread. It is bound to the given activity's lifecycle, so the stream is cut off at the
 * matching lifecycle event. Each outcome of the result observer is forwarded to the callback as a
 * single call.
 */
package na;

import android.app.Activity;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralListInfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import app.http.RetrofitClients;
import http.ResultObserverCet;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import oa.OralLoadCallback;

/**
 * Loads one page of the user's own oral recordings of a sku and hands it to the callback; the
 * request ends with the activity's lifecycle.
 */
public class OralListTask {
    private final Activity activity;
    private final boolean showProgress;
    private final OralLoadCallback callback;

    public OralListTask(Activity activity, boolean showProgress, OralLoadCallback callback) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.callback = callback;
    }

    /**
     * pageIndex and pageSize pass straight to the service. This class keeps no paging state, so
     * the caller tracks which page comes next.
     */
    public void load(int skuId, long userId, int pageIndex, int pageSize, RxAppCompatActivity lifecycle) {
        RetrofitClients.englishService().getMySpokens(skuId, userId, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.<BaseModle<List<OralListInfo>>>bindToLifecycle())
                .subscribe(new ResultObserverCet<BaseModle<List<OralListInfo>>>(activity, showProgress) {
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
                    public void onBusinessError(BaseModle<List<OralListInfo>> model) {
                        callback.onLoadError(null, 2);
                    }

                    @Override
                    public void onError(Throwable e, BaseModle<List<OralListInfo>> model) {
                        callback.onLoadError(e, 0);
                    }

                    @Override
                    public void onSuccess(BaseModle<List<OralListInfo>> model) {
                        // The whole reply goes on, not just its list, so the callback reads status
                        // and data itself.
                        callback.onListLoaded(model);
                    }

                    @Override
                    public void onComplete() {
                        callback.onLoadFinished();
                    }
                });
    }
}
