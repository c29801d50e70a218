/*
 * Loads one page of the oral list through OralListModel and forwards the result to OralListView.
 * The view shows its empty state before the request, the list on success and content on
 * completion. Errors use code 0 for a failure with a throwable, 1 for no result info, 2 for a
 * failed state and 3 for a network error. The size, page, channel, key, SKU and type arguments go
 * straight to the model.
 */
package oral.mvp;

import android.app.Activity;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralListInfo;
import com.trello.rxlifecycle2.components.support.RxFragment;

import app.http.ResultObserver;
import app.oral.OralListModel;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import view.OralListView;

import java.util.List;

public class OralListPresenter {

    private OralListView view;
    private OralListModel model;

    private Activity activity;
    private boolean showLoading;

    public OralListPresenter(Activity activity, boolean showLoading, OralListView view, RxFragment rxFragment) {
        this.activity = activity;
        this.showLoading = showLoading;
        this.view = view;
        model = new OralListModel();
    }

    public void loadOralList(int size, int page, Integer channelType, final String nativeKey, final int skuCurrent, int typeIdGlobal, final RxFragment rxFragment) {
        // Called before the request starts, so the view stays empty until an observer callback
        // updates it.
        view.onShowEmpty();
        model.loadOralList(size, page, channelType, nativeKey, skuCurrent, typeIdGlobal, rxFragment, new ResultObserver<BaseModle<List<OralListInfo>>>(activity, showLoading) {
            @Override
            public void onSuccess(BaseModle<List<OralListInfo>> oralCardModle) {
                view.showOralList(oralCardModle);
            }

            @Override
            public void onFailure(Throwable e, BaseModle<List<OralListInfo>> oralCardModle) {
                view.onShowError(e, 0);
            }

            @Override
            public void onNetworkError() {
                view.onShowError(null, 3);
            }

            @Override
            public void onStateFailed(BaseModle<List<OralListInfo>> model) {
                view.onShowError(null, 2);
            }

            @Override
            public void onNoResInfo() {
                view.onShowError(null, 1);
            }

            @Override
            public void onComplete() {
                view.onShowContent();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }


        });
    }
}
