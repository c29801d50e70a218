package clockin2;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import q40.c_2;

public interface ClockDialogView {
    /**
     * May return null, so callers check it before use.
     */
    @Nullable
    Context getContext();

    void showToast(@Nullable String message);

    void showShareDialog();

    void hideContent();

    void addDisposable(@NotNull c_2 disposable);
}
