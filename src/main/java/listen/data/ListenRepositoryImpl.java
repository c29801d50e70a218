/*
 * Implements the listening repository on Retrofit and RxJava. Each call builds a request from the
 * english service, runs it on an io thread, observes the result on the main thread and turns
 * ResultObserver callbacks into listener calls. The three load methods share one mapping: a
 * network error goes to onStart, a missing result to onFinish, a failed state to onStatusCode with
 * the server state, an exception to onStatusCode(0), and success to onResult with false. Their
 * subscriptions are collected in one CompositeDisposable that destroy disposes.
 */
package listen.data;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.entity.ListenArticle;
import com.evdanix.cet.entity.ListenIndex;
import com.evdanix.cet.entity.ListenPaper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;

import java.util.List;

import com.evdanix.tool_core.helper.AppContextHolder;

import app.http.ResultObserver;
import app.http.RetrofitClients;
import app.http.StatusListener;
import app.http.ResultListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ListenRepositoryImpl implements ListenRepository {

    /**
     * Collects the load requests' subscriptions so destroy can cancel them together. Once it is
     * disposed, anything added later is disposed at once, so loads started after destroy are
     * cancelled as soon as they subscribe.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void loadPapers(long courseId, int type, ResultListener<List<ListenPaper>> listener) {
        // listener must be non-null, because every callback below calls it directly.
        RetrofitClients.englishService()
                .getListenPapers(courseId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<BaseModle<List<ListenPaper>>>(AppContextHolder.getApplication(), true) {
                               @Override
                               public void onNetworkError() {
                                   // A network error is reported through onStart, not through a
                                   // status code.
                                   listener.onStart();
                               }

                               @Override
                               public void onNoResInfo() {
                                   listener.onFinish();
                               }

                               @Override
                               public void onStateFailed(BaseModle<List<ListenPaper>> model) {
                                   // The server's own state value is passed on, so the caller can
                                   // act on a specific code.
                                   listener.onStatusCode(model.getState());
                               }

                               @Override
                               public void onFailure(Throwable e, BaseModle<List<ListenPaper>> model) {
                                   // An exception carries no server state, so it is reported as
                                   // status code 0.
                                   listener.onStatusCode(0);
                               }

                               @Override
                               public void onSuccess(BaseModle<List<ListenPaper>> model) {
                                   // Delivers the resInfo payload, always paired with the flag
                                   // false.
                                   listener.onResult(model.getResInfo(), false);
                               }

                               @Override
                               public void onSubscribe(Disposable d) {
                                   // Registered so that destroy can cancel this request while it
                                   // is still running.
                                   disposables.add(d);
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );

    }

    @Override
    public void submitRecord(long indexId, long paperId, long currentTime, StatusListener listener) {
        // This call uses the no-argument ResultObserver and a response model without a result
        // payload, and it forwards its first two arguments to updateListenSentence in the order
        // received.
        RetrofitClients.englishService()
                .updateListenSentence(indexId, paperId, currentTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<BaseModleNoinfo>() {
                    @Override
                    public void onNetworkError() {
                        // Here the listener is optional, and each callback checks it for null.
                        if (listener != null) {
                            listener.onStart();
                        }

                    }

                    // A missing result is ignored for this call.
                    @Override
                    public void onNoResInfo() {

                    }

                    @Override
                    public void onStateFailed(BaseModleNoinfo entity) {
                        if (listener != null) {
                            listener.onStatusCode(entity.getState());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, BaseModleNoinfo entity) {
                        if (listener != null) {
                            listener.onStatusCode(0);
                        }
                    }

                    @Override
                    public void onSuccess(BaseModleNoinfo entity) {
                        if (listener != null) {
                            // Success is signalled through onFlag(false) rather than through a
                            // result value.
                            listener.onFlag(false);
                        }
                    }

                    // The subscription is not added to disposables, so destroy does not cancel a
                    // submit that is already running.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadIndex(long paperId, int papersize, ResultListener<ListenIndex> listener) {
        // Follows the same flow and mapping as loadPapers for one paper's index, passing paperId
        // and papersize through unchanged.
        RetrofitClients.englishService()
                .getListenPaperIndex(paperId, papersize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<BaseModle<ListenIndex>>(AppContextHolder.getApplication(), true) {
                    @Override
                    public void onNetworkError() {
                        listener.onStart();
                    }

                    @Override
                    public void onNoResInfo() {
                        listener.onFinish();
                    }

                    @Override
                    public void onStateFailed(BaseModle<ListenIndex> model) {
                        listener.onStatusCode(model.getState());
                    }

                    @Override
                    public void onFailure(Throwable e, BaseModle<ListenIndex> model) {
                        listener.onStatusCode(0);
                    }

                    @Override
                    public void onSuccess(BaseModle<ListenIndex> model) {
                        listener.onResult(model.getResInfo(), false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadArticles(int platformTag, long classCode, long skuId, ResultListener<List<ListenArticle>> listener) {
        // The first query value is the current SKU id from SkuHelper, followed by classCode and
        // skuId.
        RetrofitClients.englishService().getListenArticles(SkuHelper.INSTANCE.getSKU_ID_CURRENT(), classCode, skuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<BaseModle<List<ListenArticle>>>(AppContextHolder.getApplication(), true) {
                    @Override
                    public void onNetworkError() {
                        listener.onStart();
                    }

                    @Override
                    public void onNoResInfo() {
                        listener.onFinish();
                    }

                    @Override
                    public void onStateFailed(BaseModle<List<ListenArticle>> model) {
                        listener.onStatusCode(model.getState());
                    }

                    @Override
                    public void onFailure(Throwable e, BaseModle<List<ListenArticle>> model) {
                        listener.onStatusCode(0);
                    }

                    @Override
                    public void onSuccess(BaseModle<List<ListenArticle>> model) {
                        listener.onResult(model.getResInfo(), false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void destroy() {
        // Cancels every registered load that is still running and leaves the composite disposed
        // for good.
        disposables.dispose();
        disposables.clear();
    }
}
