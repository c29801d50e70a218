/*
 * Receives the result of a paper request made by AbilityPaperPresenter and forwards it to that
 * presenter's current view. On success it passes the paper, and on subscription it passes the
 * Disposable. On failure it shows either an empty state, when the cause is no network, or a load
 * error carrying the failure cause.
 */
package ability.eval;

import com.evdanix.cet.entity.AbilityEvalutionPaper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import contract.ItemActivityView;

public final class PaperResultListener implements OnHttpResponseListenner2<AbilityEvalutionPaper> {
    /**
     * Each callback re-reads the view through this presenter, so it acts on the view as it is when
     * the response arrives and skips the update when there is none.
     */
    final AbilityPaperPresenter presenter;

    PaperResultListener(AbilityPaperPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccsess(@Nullable AbilityEvalutionPaper paper) {
        ItemActivityView view = presenter.getView();
        if (view != null) {
            // The paper may be null and is passed on without a check.
            view.showPaper(paper);
        }
    }

    @Override
    public void onSubscribe(@NotNull Disposable disposable) {
        ItemActivityView view = presenter.getView();
        if (view != null) {
            view.addDisposable2(disposable);
        }
    }

    @Override
    public void onFailure(@Nullable AbilityEvalutionPaper paper, @NotNull Throwable throwable) {
        // Unlike the analysis presenter, a no-network failure here leads to the empty state rather
        // than an error screen; Intrinsics.areEqual keeps a null cause from throwing.
        if (Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(throwable), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_NET())) {
            ItemActivityView view = presenter.getView();
            if (view != null) {
                view.showEmptyState();
                return;
            }
            return;
        }
        ItemActivityView view = presenter.getView();
        if (view != null) {
            // Any other failure passes its cause through, so the view can tell the kinds of error
            // apart.
            view.showLoadError(HttpApiThrowableExtKt.getHttpApiFailureCause(throwable));
        }
    }
}
