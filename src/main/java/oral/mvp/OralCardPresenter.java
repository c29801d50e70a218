/*
 * Loads oral cards and then a special item, chaining the two requests through OralCardModel and
 * reporting to OralCardView. The view shows its empty state when the card request subscribes.
 * Whatever the card outcome, the special item for the card type given at construction is requested
 * next, so the second request starts only after the first ends. Card errors use code 0 for a
 * throwable, 1 for no result info, 2 for a failed state and 3 for a network error. Every
 * special-item error uses code 4, after the view is first switched to content.
 */
package oral.mvp;

import android.app.Activity;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralCardInfo;
import com.evdanix.cet.entity.SpecialItemInfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import app.http.ResultObserver;
import app.oral.OralCardModel;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import view.OralCardView;

import java.util.List;

public class OralCardPresenter {
    private OralCardView view;
    private OralCardModel model;

    private Activity activity;
    private boolean showLoading;
    /**
     * Fixed at construction. loadOralCards uses it for the follow-up request, while
     * loadSpecialItem takes its own argument.
     */
    private int cardType;

    public OralCardPresenter(Activity activity, boolean showLoading, OralCardView view, RxAppCompatActivity rxActivity, int skuCurrent, int cardType) {
        this.activity = activity;
        this.showLoading = showLoading;
        this.view = view;
        model = new OralCardModel();
        this.cardType = cardType;
    }

    public void loadOralCards(final int skuCurrent, final RxAppCompatActivity rxActivity) {
        model.loadOralCards(skuCurrent, rxActivity, new ResultObserver<BaseModle<List<OralCardInfo>>>(activity, showLoading) {
            @Override
            public void onSuccess(BaseModle<List<OralCardInfo>> oralCardModle) {
                view.showOralCards(oralCardModle);
                // Each terminal branch below makes this same call, so the special item loads after
                // success and after each kind of failure.
                loadSpecialItem(cardType, rxActivity);
            }

            @Override
            public void onFailure(Throwable e, BaseModle<List<OralCardInfo>> oralCardModle) {
                view.onShowError(e, 0);
                loadSpecialItem(cardType, rxActivity);
            }

            @Override
            public void onNetworkError() {
                view.onShowError(null, 3);
                loadSpecialItem(cardType, rxActivity);
            }

            @Override
            public void onStateFailed(BaseModle<List<OralCardInfo>> model) {
                view.onShowError(null, 2);
                loadSpecialItem(cardType, rxActivity);
            }

            @Override
            public void onNoResInfo() {
                view.onShowError(null, 1);
                loadSpecialItem(cardType, rxActivity);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                view.onShowEmpty();
            }

        });
    }

    public void loadSpecialItem(int cardType, final RxAppCompatActivity rxActivity) {
        // This request always shows loading, whatever the showLoading flag is.
        model.loadSpecialItem(cardType, rxActivity, new ResultObserver<BaseModle<SpecialItemInfo>>(activity, true) {
            @Override
            public void onSuccess(BaseModle<SpecialItemInfo> oralCardModle) {
                view.showSpecialItem(oralCardModle);
            }

            @Override
            public void onFailure(Throwable e, BaseModle<SpecialItemInfo> oralCardModle) {
                // Switching to content first takes the view out of its empty state even when only
                // the special item fails.
                view.onShowContent();
                view.onShowError(e, 4);
            }

            @Override
            public void onNetworkError() {
                view.onShowContent();
                view.onShowError(null, 4);
            }

            @Override
            public void onStateFailed(BaseModle<SpecialItemInfo> model) {
                view.onShowContent();
                view.onShowError(null, 4);
            }

            @Override
            public void onNoResInfo() {
                view.onShowContent();
                view.onShowError(null, 4);
            }

            @Override
            public void onComplete() {
                view.onShowContent();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }


}
