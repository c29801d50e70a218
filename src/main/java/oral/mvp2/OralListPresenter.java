/*
 * Loads one page of oral entries through OralListLoader for an OralListView. loadOralList shows a
 * loading state, then passes the type, exercise id, page number and page size to the loader with
 * an observer. Each observer callback calls one view method. Failures become onLoadError with kind
 * 3 for network, 2 for server, 1 for business and 0 for other errors; only kind 0 carries a
 * Throwable. The list result goes to onOralListLoaded, and onComplete clears loading.
 */
package oral.mvp2;

import android.app.Activity;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralListInfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.annotations.NonNull;

import java.util.List;

import http.ResultObserverCet;
import oral.OralListLoader;
import io.reactivex.disposables.Disposable;
import forum2.OralListView;

public class OralListPresenter {
    private Activity activity;
    private OralListLoader model;
    private OralListView view;
    private boolean showProgress;
    public OralListPresenter(Activity activity, boolean showProgress, OralListView view) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.view = view;
        model = new OralListLoader();
    }
    /**
     * Paging values are forwarded unchanged, with no range check here.
     */
    public void loadOralList(int type, long exerciseId, int pageNum, int pageSize, RxAppCompatActivity context) {
        view.showLoading();
        model.loadOralList(type,  exerciseId, pageNum, pageSize, context, new ResultObserverCet<BaseModle<List<OralListInfo>>>(activity,showProgress) {
            @Override
            public void onNetworkError() {
                view.onLoadError(null, 3);
            }

            @Override
            public void onServerError() {
                view.onLoadError(null, 2);
            }

            @Override
            public void onBusinessError(BaseModle<List<OralListInfo>> oralListInfoBaseModle) {
                view.onLoadError(null, 1);
            }

            @Override
            public void onError(Throwable e, BaseModle<List<OralListInfo>> oralListInfoBaseModle) {

                view.onLoadError(e, 0);
            }

            @Override
            public void onSuccess(BaseModle<List<OralListInfo>> oralListInfoBaseModle) {

                view.onOralListLoaded(oralListInfoBaseModle);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }

            // The Disposable is discarded, so this presenter cannot cancel an in-flight page
            // request.
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }
        });
    }
}
