package clockview;

import android.content.Context;

import io.reactivex.disposables.Disposable;

/**
 * The clock-in dialog as ClockDialogPresenter drives it while claiming the day's award.
 */
public interface ClockDialogView {

    /** The claim has started. */
    void showClockProgress();

    /** The claim failed; the message may be null. */
    void showClockFailure(String message);

    /** The claim succeeded. */
    void onClockSuccess();

    /** The running claim, to be disposed with the view. */
    void onClockSubscribe(Disposable disposable);

    Context getViewContext();
}
