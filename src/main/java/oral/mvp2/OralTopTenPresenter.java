/*
 * Loads the top-ten data for an oral entry and user through OralTopTenLoader and hands it to an
 * OralTopTenView. loadOralTopTen shows a loading state before starting the request, and its
 * observer maps each outcome to a single view call. The error kinds passed to onLoadError are 3
 * for network, 2 for server, 1 for business and 0 for other errors, with a Throwable only for kind
 * 0. A success goes to onOralTopTenLoaded, and onComplete hides the loading state.
 */
package oral.mvp2;

import android.app.Activity;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralDetailToptenInfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.annotations.NonNull;

import http.ResultObserverCet;
import oral.OralTopTenLoader;
import io.reactivex.disposables.Disposable;
import forum2.OralTopTenView;

public class OralTopTenPresenter {
    private Activity activity;
    private OralTopTenLoader model;
    private OralTopTenView view;
    private boolean showProgress;
    public OralTopTenPresenter(Activity activity, boolean showProgress, OralTopTenView view) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.view = view;
        model = new OralTopTenLoader();
    }
    public void loadOralTopTen(long oralId, long userId, RxAppCompatActivity context) {
        view.showLoading();
        model.loadTopTen(oralId,userId, context, new ResultObserverCet<BaseModle<OralDetailToptenInfo>>(activity,showProgress) {
            @Override
            public void onNetworkError() {
                view.onLoadError(null, 3);
            }

            @Override
            public void onServerError() {
                view.onLoadError(null, 2);
            }

            // The business-error body is ignored, so the view learns only kind 1 and not the
            // server's message.
            @Override
            public void onBusinessError(BaseModle<OralDetailToptenInfo> OralDetailToptenInfoBaseModle) {
                view.onLoadError(null, 1);
            }

            @Override
            public void onError(Throwable e, BaseModle<OralDetailToptenInfo> baseModle) {
                view.onLoadError(e, 0);
            }

            @Override
            public void onSuccess(BaseModle<OralDetailToptenInfo> oralListInfoBaseModle) {

                view.onOralTopTenLoaded(oralListInfoBaseModle);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }
        });
    }
}
