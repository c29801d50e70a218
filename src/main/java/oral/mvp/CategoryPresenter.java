/*
 * Loads categories for a kind type through CategoryModel and maps each outcome of the
 * ResultObserver onto CategoryView. The view is switched to its empty state before the request,
 * and success shows the data. Errors are reported with a code: 0 for a failure with a throwable, 1
 * when there is no result info, 2 for a failed state and 3 for a network error. onComplete
 * switches the view to content.
 */
package oral.mvp;

import android.app.Activity;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CategeryInfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import app.http.ResultObserver;
import app.oral.CategoryModel;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import view.CategoryView;

import java.util.List;

public class CategoryPresenter {
    private CategoryView view;
    private CategoryModel model;
    private Activity activity;
    private boolean showLoading;

    /**
     * The activity and the showLoading flag are passed to each ResultObserver that loadCategories
     * creates.
     */
    public CategoryPresenter(Activity activity, boolean showLoading, CategoryView view, RxAppCompatActivity rxActivity, int skuCurrent) {
        this.activity = activity;
        this.showLoading = showLoading;
        this.view = view;
        model = new CategoryModel();
    }

    public void loadCategories(final int kindType, final RxAppCompatActivity rxActivity) {
        // Called before the request starts, so the view stays empty until an observer callback
        // updates it.
        view.onShowEmpty();
        model.loadCategories(kindType,rxActivity, new ResultObserver<BaseModle<List<CategeryInfo>>>(activity, showLoading) {
            @Override
            public void onSuccess(BaseModle<List<CategeryInfo>> oralCardModle) {
                view.showCategories(oralCardModle);
            }

            @Override
            public void onFailure(Throwable e, BaseModle<List<CategeryInfo>> oralCardModle) {
                view.onShowError(e, 0);
            }

            @Override
            public void onNetworkError() {
                view.onShowError(null, 3);
            }

            @Override
            public void onStateFailed(BaseModle<List<CategeryInfo>> model) {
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
