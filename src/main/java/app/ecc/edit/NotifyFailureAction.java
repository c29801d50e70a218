/*
 * UI-thread callback that ParseEssayTask schedules when the result JSON yields no object; it
 * ignores its argument and shows the error state on the presenter's view if one is attached.
 */
package app.ecc.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import eccview.ECCResultActivityView;

import org.jetbrains.annotations.NotNull;

final class NotifyFailureAction extends Lambda implements Function1 {
    final ECCResultPresenter presenter;

    NotifyFailureAction(ECCResultPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    public final void showError(@NotNull ECCResultPresenter it) {
        ECCResultActivityView view = presenter.getView();
        if (view == null) {
            return;
        }
        view.showError();
    }

    @Override
    public Object invoke(Object p1) {
        showError((ECCResultPresenter) p1);
        return Unit.INSTANCE;
    }
}
