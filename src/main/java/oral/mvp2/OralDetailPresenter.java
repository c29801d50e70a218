/*
 * Fetches one oral-practice detail record through OralDetailLoader and reports the outcome to an
 * OralDetailView. loadOralDetail shows a loading state, then hands the loader an observer whose
 * callbacks each forward to one view method. Failures reach the view as onLoadError with a numeric
 * kind: 3 for network, 2 for server, 1 for business and 0 for other errors. Only kind 0 carries a
 * Throwable. The loading state is cleared only in onComplete.
 */
package oral.mvp2;

import android.app.Activity;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralDetailInfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.annotations.NonNull;

import http.ResultObserverCet;
import oral.OralDetailLoader;
import io.reactivex.disposables.Disposable;
import forum2.OralDetailView;

/**
 * 口语详情数据获取类
 */

public class OralDetailPresenter {
    private Activity activity;
    private OralDetailLoader model;
    private OralDetailView view;
    private boolean showProgress;
    /**
     * The activity and the showProgress flag are passed to every ResultObserverCet this presenter
     * creates. One loader is created per presenter and reused for each call.
     */
    public OralDetailPresenter(Activity activity, boolean showProgress, OralDetailView view) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.view = view;
        model = new OralDetailLoader();
    }
    public void loadOralDetail(int oralId, RxAppCompatActivity context) {
        view.showLoading();
        model.loadDetail(oralId,  context, new ResultObserverCet<BaseModle<OralDetailInfo>>(activity,showProgress) {
            @Override
            public void onNetworkError() {
                view.onLoadError(null, 3);
            }

            @Override
            public void onServerError() {
                view.onLoadError(null, 2);
            }

            @Override
            public void onBusinessError(BaseModle<OralDetailInfo> OralDetailInfoBaseModle) {
                view.onLoadError(null, 1);
            }

            @Override
            public void onError(Throwable e,BaseModle<OralDetailInfo> baseModle) {
                view.onLoadError(e, 0);
            }

            @Override
            public void onSuccess(BaseModle<OralDetailInfo> oralListInfoBaseModle) {
                view.onOralDetailLoaded(oralListInfoBaseModle);
            }

            @Override
            public void onComplete() {

                view.hideLoading();
            }

            // The Disposable is not kept, so this presenter holds no handle to cancel the request.
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }
        });
    }
}
