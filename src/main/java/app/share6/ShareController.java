/*
 * Fetches command-share info for a user and item through ShareInfoFetcher and hands the outcome to
 * a ShareCommandListener. Success passes the whole response, and each kind of failure becomes
 * onShowError with its own code.
 */
package app.share6;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CommandShareInfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import app.http.ResultObserver;
import app.share5.ShareInfoFetcher;
import app.share7.ShareCommandListener;
import io.reactivex.disposables.Disposable;

public class ShareController {
    private ShareInfoFetcher model;

    private ShareCommandListener view;

    public ShareController(boolean clearSharedInfo, ShareCommandListener view) {
        this.view = view;
        model = new ShareInfoFetcher();
    }


    /**
     * Error codes: 0 for a thrown failure, the only case that passes the Throwable, 1 for a failed
     * state, 2 for a network error and 3 when no resource info came back. The activity is handed
     * to both the fetcher and the observer.
     */
    public void requestShare(int user_id, int id, RxAppCompatActivity activity) {
        model.fetchShareInfo(user_id, id, activity, new ResultObserver<BaseModle<CommandShareInfo>>(activity, true) {
            @Override
            public void onSuccess(BaseModle<CommandShareInfo> bodyResult) {
                view.onShareInfo(bodyResult);
            }

            @Override
            public void onFailure(Throwable e, BaseModle<CommandShareInfo> body) {
                view.onShowError(e, 0);
            }

            @Override
            public void onNetworkError() {
                view.onShowError(null, 2);
            }

            @Override
            public void onStateFailed(BaseModle<CommandShareInfo> bodyResult) {
                view.onShowError(null, 1);
            }

            @Override
            public void onNoResInfo() {
                view.onShowError(null, 3);
            }

            // Subscription and completion need no handling here.
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
            }

        });
    }
}
