/*
 * Loads a special item and the question-bank specials of a course, and reports results or failures
 * to a SpecialView. The item request runs on the io scheduler, is observed on the main thread and
 * is bound to the given activity's lifecycle. ResultObserverCet receives the activity and the
 * showProgress flag given at construction. Each failure carries a kind code and FAIL_ITEM or
 * FAIL_TIKU, so the view can tell which of the two loads failed.
 */
package presenter;

import android.app.Activity;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.SpecialItemInfo;
import com.evdanix.qbank_transfer.QbankCallback;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbank_transfer.bean.SpecialListEntity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import app.http.RetrofitClients;
import contract.SpecialView;
import http.ResultObserverCet;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a special project (learn-app en-item) and the question-bank specials of its course, and
 * hands them to the SpecialView. Failures of the item report failState 1, of the list 2.
 */
public class SpecialPresenter {
    public static final int FAIL_ITEM = 1;
    public static final int FAIL_TIKU = 2;

    private final Activity activity;
    private final boolean showProgress;
    private final SpecialView view;

    public SpecialPresenter(Activity activity, boolean showProgress, SpecialView view) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.view = view;
    }

    /**
     * The context only binds the request to a lifecycle; progress handling uses the activity
     * passed at construction.
     */
    public void loadSpecialItem(int itemId, RxAppCompatActivity context) {
        RetrofitClients.englishService().getEnItem(itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(new ResultObserverCet<BaseModle<SpecialItemInfo>>(activity, showProgress) {
                    @Override
                    public void onNetworkError() {
                        // Kind codes for the item are 3 for network, 2 for server, 1 for a
                        // business error and 0 for any other error, which also carries its
                        // Throwable.
                        view.onLoadError(null, 3, FAIL_ITEM);
                    }

                    @Override
                    public void onServerError() {
                        view.onLoadError(null, 2, FAIL_ITEM);
                    }

                    @Override
                    public void onBusinessError(BaseModle<SpecialItemInfo> model) {
                        view.onLoadError(null, 1, FAIL_ITEM);
                    }

                    @Override
                    public void onError(Throwable e, BaseModle<SpecialItemInfo> model) {
                        view.onLoadError(e, 0, FAIL_ITEM);
                    }

                    @Override
                    public void onSuccess(BaseModle<SpecialItemInfo> model) {
                        view.onSpecialItemLoaded(model);
                    }
                });
    }

    public void loadTikuList(int courseId, RxAppCompatActivity context) {
        // The specials callback gives no error detail, so its failure is reported with kind 0, no
        // Throwable and FAIL_TIKU.
        QbankTransferHelper.getSpecials(context, courseId, new QbankCallback<List<SpecialListEntity>>() {
            @Override
            public void onSuccess(List<SpecialListEntity> list) {
                view.onTikuListLoaded(list);
            }

            @Override
            public void onError() {
                view.onLoadError(null, 0, FAIL_TIKU);
            }
        });
    }
}
