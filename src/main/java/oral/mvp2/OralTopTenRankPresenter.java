/*
 * Refreshes the top-ten ranking through OralDetailLoader.loadDetailTopTen and reports to an
 * OralDetailView. The observer maps each outcome to one view call: onLoadError with kind 3 for
 * network, 2 for server, 1 for business or 0 for other errors, and a success to
 * onTopTenRankLoaded. loadTopTenRank starts the request without calling showLoading, yet
 * onComplete still calls hideLoading.
 */
package oral.mvp2;

import android.app.Activity;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralDetailToptenInfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.annotations.NonNull;

import http.ResultObserverCet;
import oral.OralDetailLoader;
import io.reactivex.disposables.Disposable;
import forum2.OralDetailView;

/**
 * 排行榜数据刷新
 */

public class OralTopTenRankPresenter {
    private Activity activity;
    private OralDetailLoader model;
    private OralDetailView view;
    private boolean showProgress;
    /**
     * Uses the same view and loader types as OralDetailPresenter, so one OralDetailView can
     * receive both detail and ranking results.
     */
    public OralTopTenRankPresenter(Activity activity, boolean showProgress, OralDetailView view) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.view = view;
        model = new OralDetailLoader();
    }
    public void loadTopTenRank(int type,long oralId, RxAppCompatActivity context) {

        // Passes type and oralId straight to the loader. The result is the same
        // OralDetailToptenInfo type that OralTopTenPresenter receives.
        model.loadDetailTopTen(type,oralId,  context, new ResultObserverCet<BaseModle<OralDetailToptenInfo>>(activity,showProgress) {
            @Override
            public void onNetworkError() {
                view.onLoadError(null, 3);
            }

            @Override
            public void onServerError() {
                view.onLoadError(null, 2);
            }

            @Override
            public void onBusinessError(BaseModle<OralDetailToptenInfo> OralDetailToptenInfoBaseModle) {
                view.onLoadError(null, 1);
            }

            @Override
            public void onError(Throwable e,BaseModle<OralDetailToptenInfo> baseModle) {
                view.onLoadError(e, 0);
            }

            @Override
            public void onSuccess(BaseModle<OralDetailToptenInfo> oralListInfoBaseModle) {
                view.onTopTenRankLoaded(oralListInfoBaseModle);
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
