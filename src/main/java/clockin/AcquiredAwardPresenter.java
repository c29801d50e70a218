/*
 * Loads the awards that the current user has acquired under the current SKU, and drives a view
 * through loading, empty, offline, failed and content states. fetchAcquiredAwards is also reached
 * through loadAwards. It shows loading, reads both ids from the global helpers, and asks the model
 * for the list with a callback. The callback sorts failures by their HTTP failure cause, shows
 * content and then the list on success, and hands the request's Disposable to the view. The view
 * is nullable, so each view call is guarded and skipped when the view is null.
 */
package clockin;

import com.evdanix.clockin.entity.AcquiredAward;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;

import java.util.List;

import award.api.AcquiredAwardSource;
import award.api.AwardRepository;
import clockview.AcquiredAwardView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class AcquiredAwardPresenter {
    /**
     * Always an AwardRepository created in the constructor; it is the only data source this
     * presenter calls.
     */
    @NotNull
    private final AcquiredAwardSource model;
    @Nullable
    private AcquiredAwardView view;

    @Nullable
    public final AcquiredAwardView getView() {
        return this.view;
    }

    public final void loadAwards() {
        fetchAcquiredAwards();
    }

    /**
     * Returns right after starting the request; every later view change happens in the callback.
     */
    public final void fetchAcquiredAwards() {
        AcquiredAwardView view = AcquiredAwardPresenter.this.view;
        if (view != null) {
            view.showLoading();
        }
        int skuId = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        long userId = UserHelper.INSTANCE.getUSERID();
        this.model.getAcquiredAwards(skuId, userId, new OnHttpResponseListenner2<List<AcquiredAward>>() {
            public void onFailure(@Nullable List<AcquiredAward> data, @NotNull Throwable throwable) {
                // The cause is compared with null-safe equality, and any cause that matches
                // neither constant falls through to the load-failed state.
                String failureCause = HttpApiThrowableExtKt.getHttpApiFailureCause(throwable);
                HttpApiWrongState wrongState = HttpApiWrongState.INSTANCE;
                if (Intrinsics.areEqual(failureCause, wrongState.getFAILURE_CAUSE_NO_INFO())) {
                    AcquiredAwardView view = AcquiredAwardPresenter.this.getView();
                    if (view != null) {
                        view.showNoData();
                    }
                } else if (Intrinsics.areEqual(failureCause, wrongState.getFAILURE_CAUSE_NO_NET())) {
                    AcquiredAwardView view = AcquiredAwardPresenter.this.getView();
                    if (view != null) {
                        view.showNoNet();
                    }
                } else {
                    AcquiredAwardView view = AcquiredAwardPresenter.this.getView();
                    if (view != null) {
                        view.showLoadFailed();
                    }
                }
            }

            public void onSuccsess(@Nullable List<AcquiredAward> data) {
                // Only a null list counts as no data here; an empty but non-null list still takes
                // the content branch and is passed to showAcquiredAwards.
                if (data == null) {
                    AcquiredAwardView view = AcquiredAwardPresenter.this.getView();
                    if (view != null) {
                        view.showNoData();
                    }

                } else {
                    AcquiredAwardView view = AcquiredAwardPresenter.this.getView();
                    if (view != null) {
                        view.showContent();
                    }
                    view = AcquiredAwardPresenter.this.getView();
                    if (view != null) {
                        view.showAcquiredAwards(data);
                    }
                }
            }

            @Override
            public void onSubscribe(@NotNull io.reactivex.disposables.Disposable disposable) {
                // Gives the view the handle it needs to dispose the pending request.
                AcquiredAwardView view = AcquiredAwardPresenter.this.getView();
                if (view != null) {
                    view.onAwardsSubscribe(disposable);
                }
            }
        });
    }

    /**
     * Binds the given view at once and always builds its own AwardRepository, so no model can be
     * passed in.
     */
    public AcquiredAwardPresenter(@NotNull AcquiredAwardView acquiredAwardActivityView) {
        super();
        this.model = new AwardRepository();
        this.view = acquiredAwardActivityView;
    }
}
