/*
 * Requests the clock-in award for the current SKU and user, and reports progress, success or a
 * failure message to a dialog view. claimClockAward shows progress and sends the request through
 * an AwardStorage-backed source. The callback turns the outcome into either onClockSuccess or
 * showClockFailure, with a text chosen by failure cause. On subscribe, the request's Disposable is
 * passed to the view. Every view call is skipped when the view is null.
 */
package clockin;

import android.content.Context;

import com.evdanix.clockin.R;
import com.evdanix.clockin.entity.BaseAward;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import award.api.AwardSource;
import award.api.AwardStorage;
import clockview.ClockDialogView;

import kotlin.jvm.internal.Intrinsics;

public final class ClockDialogPresenter {
    /**
     * Always an AwardStorage, set in the constructor.
     */
    @NotNull
    private final AwardSource model;
    @Nullable
    private ClockDialogView view;

    /**
     * Starts the request and returns without waiting; the view is updated later from the callback.
     */
    public final void claimClockAward() {
        ClockDialogView view = ClockDialogPresenter.this.view;
        if (view != null) {
            view.showClockProgress();
        }
        int skuId = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        int userId = UserHelper.INSTANCE.getUSERID();
        this.model.requestAward(skuId, userId, new OnHttpResponseListenner2<BaseModle<BaseAward>>() {
            @Override
            public void onFailure(@Nullable BaseModle<BaseAward> awardBaseModle, @NotNull Throwable throwable) {
                String failureCause = HttpApiThrowableExtKt.getHttpApiFailureCause(throwable);
                HttpApiWrongState wrongState = HttpApiWrongState.INSTANCE;
                // Three outcomes: no network shows a localized no-network string, the wrong-state
                // cause shows the server's own stateInfo, and any other cause shows a generic
                // localized failure string.
                if (Intrinsics.areEqual(failureCause, wrongState.getFAILURE_CAUSE_NO_NET())) {
                    ClockDialogView view = ClockDialogPresenter.this.getView();
                    if (view != null) {
                        ClockDialogView contextView = ClockDialogPresenter.this.getView();
                        // The text is looked up through the view's context; if that context is
                        // null, showClockFailure receives null instead of a message.
                        Context context = contextView != null ? contextView.getViewContext() : null;
                        view.showClockFailure(context != null ? context.getString(R.string.clock_clock_failure_not_net) : null);
                    }
                } else if (Intrinsics.areEqual(failureCause, wrongState.getFAILURE_CAUSE_WRONGSTATE())) {
                    ClockDialogView view = ClockDialogPresenter.this.getView();
                    if (view != null) {
                        // The message is the response body's stateInfo, so a wrong-state failure
                        // with a null body passes null.
                        view.showClockFailure(awardBaseModle != null ? awardBaseModle.getStateInfo() : null);
                    }
                } else {
                    ClockDialogView view = ClockDialogPresenter.this.getView();
                    if (view != null) {
                        ClockDialogView contextView = ClockDialogPresenter.this.getView();
                        Context context = contextView != null ? contextView.getViewContext() : null;
                        view.showClockFailure(context != null ? context.getString(R.string.clock_clock_failure) : null);
                    }
                }
            }

            @Override
            public void onSuccsess(@Nullable BaseModle<BaseAward> awardBaseModle) {
                // Success does not inspect the response body; even a null body reports
                // onClockSuccess.
                ClockDialogView view = ClockDialogPresenter.this.getView();
                if (view != null) {
                    view.onClockSuccess();
                }
            }

            @Override
            public void onSubscribe(@NotNull io.reactivex.disposables.Disposable disposable) {
                ClockDialogView view = ClockDialogPresenter.this.getView();
                if (view != null) {
                    view.onClockSubscribe(disposable);
                }
            }
        });
    }

    @Nullable
    public final ClockDialogView getView() {
        return view;
    }

    /**
     * Stores the view as given and always builds a new AwardStorage as the model.
     */
    public ClockDialogPresenter(@NotNull ClockDialogView clockDialogFragmentView) {
        super();
        this.model = new AwardStorage();
        this.view = clockDialogFragmentView;
    }
}
