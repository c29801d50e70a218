/*
 * Submits a user's oral answer through OralResultLoader and reports back to an OralShareView.
 * submitAnswer shows a loading state, then passes every id, the status and the context to the
 * loader together with an observer. Each observer callback calls one view method. Errors arrive as
 * onLoadError with kind 3 for network, 2 for server, 1 for business and 0 for other errors; only
 * kinds 1 and 0 carry a Throwable. The string result goes to onSubmitResult, and loading is
 * cleared in onComplete.
 */
package oral.mvp2;

import android.app.Activity;

import com.evdanix.cet.entity.BaseModle;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.annotations.NonNull;

import http.ResultObserverCet;
import oral.OralResultLoader;
import io.reactivex.disposables.Disposable;
import forum2.OralShareView;

public class OralEvaluatePresenter {
    private Activity activity;
    private OralResultLoader model;
    private OralShareView view;
    private boolean showProgress;
    public OralEvaluatePresenter(Activity activity, boolean showProgress, OralShareView view) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.view = view;
        model = new OralResultLoader();
    }
    public void submitAnswer(long oralId, long userId, int userOralId, int status, long sharedUserId, RxAppCompatActivity context) {
        view.showLoading();
        model.loadResult(oralId, userId, userOralId, status,sharedUserId,  context, new ResultObserverCet<BaseModle<String>>(activity,showProgress) {
            @Override
            public void onNetworkError() {
                view.onLoadError(null, 3);
            }

            @Override
            public void onServerError() {
                view.onLoadError(null, 2);
            }

            @Override
            public void onBusinessError(BaseModle<String> baseModle) {
                // Joins the server's state text and result text with "///", so "a" and "b" become
                // "a///b" and the view receives both in one message.
                Throwable oralAnswerError = new Throwable(baseModle.getStateInfo()+"///"+baseModle.getResInfo());
                view.onLoadError(oralAnswerError, 1);
            }

            @Override
            public void onError(Throwable e,BaseModle<String> baseModle) {
                view.onLoadError(e, 0);
            }

            @Override
            public void onSuccess(BaseModle<String> baseModle) {
                view.onSubmitResult(baseModle);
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
