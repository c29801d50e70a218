/*
 * Loads the current user's record list page by page and forwards the outcome to an
 * EccRecordListView. loadRecords may show the empty state first. It then asks EccRecordRepository
 * for the items after lastItemId, using the default exam code and the logged-in user id. The
 * listener hands the subscription, error text or list back to the view. Each callback re-reads the
 * view field and does nothing when it is null.
 */
package ecc2;

import app.helper.ExamTypeHelper;

import com.evdanix.cet.entity.ecc.ECCRecordItem;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import ecc.EccRecordRepository;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

public final class EccRecordListPresenter {
    /**
     * One repository per presenter, created eagerly and never replaced.
     */
    private final EccRecordRepository repository = new EccRecordRepository();
    private EccRecordListView view;

    public EccRecordListPresenter(@NotNull EccRecordListView eccRecordListActivityView) {
        view = eccRecordListActivityView;
    }

    @Nullable
    public final EccRecordListView getView() {
        return view;
    }

    public final void loadRecords(@Nullable Long lastItemId) {

        // A null or negative id marks a first load. With null or -1, showEmpty runs before the
        // request, and the state stays until showRecords replaces it; 0 skips it.
        if (lastItemId == null || lastItemId < 0L) {

            EccRecordListView eccRecordListView = view;
            if (eccRecordListView != null) {
                eccRecordListView.showEmpty();
            }
        }

        repository.fetchRecordItems(ExamTypeHelper.getDefaultCode(), LoginUserInfoHelper.getInstance().getUserId(), lastItemId, new OnHttpResponseListenner2<List<ECCRecordItem>>() {
            @Override
            public void onFailure(@Nullable List<ECCRecordItem> t, @NotNull Throwable e) {
                EccRecordListView eccRecordListView = view;
                if (eccRecordListView != null) {
                    // The throwable is turned into displayable text before reaching the view.
                    eccRecordListView.showError(HttpApiThrowableExtKt.getHttpApiFailureCause(e));
                }
            }

            @Override
            public void onSuccsess(@Nullable List<ECCRecordItem> t) {
                EccRecordListView eccRecordListView = view;
                if (eccRecordListView != null) {
                    eccRecordListView.showRecords(t);
                }
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                EccRecordListView eccRecordListView = view;
                if (eccRecordListView != null) {
                    // The view keeps the request's Disposable so the subscription can be disposed
                    // along with the view's other subscriptions.
                    eccRecordListView.addDisposable(d);
                }
            }

        });
    }
}
