/*
 * Callback contract for a clock-in dialog that shows toasts, opens the share dialog, hides its
 * content and takes Rx subscriptions.
 */
package clockin2;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

public interface ClockDialogView {
    @Nullable
    Context getContext();

    void showToast(@Nullable String message);

    void showShareDialog();

    void hideContent();

    void addDisposable(@NotNull Disposable disposable);
}
